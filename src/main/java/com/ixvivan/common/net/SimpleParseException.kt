package com.ixvivan.common.net

/**
 * Wraps a decoding failure together with the raw response body text.
 */
@PublishedApi
internal class SimpleParseException(
    val body: String,
    cause: Throwable
) : Exception(cause)
