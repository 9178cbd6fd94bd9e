/*
 * Exception carrying a non-success HTTP status code and its raw error body.
 */
package com.ixvivan.common.net

@PublishedApi
internal class SimpleHttpException(
    val httpCode: Int,
    val body: String
) : Exception("HTTP $httpCode")
