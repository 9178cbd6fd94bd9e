package com.ixvivan.common.utils

import java.io.File
import java.security.MessageDigest

object MD5Utils {
    fun encode(text: String): String? = encode(text.toByteArray())

    fun encode(bytes: ByteArray): String? =
        runCatching { MessageDigest.getInstance("MD5").digest(bytes).toHex() }.getOrNull()

    /** The file's MD5, read in chunks; null when it can't be read. */
    fun encode(file: File): String? = runCatching {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                digest.update(buffer, 0, n)
            }
        }
        digest.digest().toHex()
    }.getOrNull()

    /** Whether the file's MD5 equals [expectedMd5], ignoring case. */
    fun verify(file: File, expectedMd5: String): Boolean =
        encode(file)?.equals(expectedMd5, ignoreCase = true) == true

    private fun ByteArray.toHex() = joinToString("") { "%02x".format(it) }
}
