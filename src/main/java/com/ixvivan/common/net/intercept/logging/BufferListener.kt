/*
 * Callback that may supply a JSON response string for a request.
 */
package com.ixvivan.common.net.intercept.logging

import okhttp3.Request

interface BufferListener {
    fun getJsonResponse(request: Request?): String?
}
