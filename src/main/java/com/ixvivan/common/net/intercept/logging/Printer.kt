/*
 * Heuristic that a buffer holds readable UTF-8 text, reading at most 16 code points from a copy of
 * its first 64 bytes, so the buffer itself is not consumed.
 */
package com.ixvivan.common.net.intercept.logging

import java.io.EOFException

import okio.Buffer

fun Buffer.isProbablyUtf8(): Boolean {
    try {
        val prefix = Buffer()
        val byteCount = if (size < 64) size else 64
        copyTo(prefix, 0, byteCount)
        for (i in 0..15) {
            if (prefix.exhausted()) {
                break
            }
            val codePoint = prefix.readUtf8CodePoint()
            // A control character that is not whitespace marks the content as binary.
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }
        return true
    } catch (e: EOFException) {
        return false // Truncated UTF-8 sequence.
    }
}
