/*
 * Declares the Api interface, which has no members of its own.
 */
package com.weldevik.langjing.api

interface Api {
}
