// Stand-in for the channel-package reader library that no registry here serves: reads the channel
// JSON that channel-packaging tools write into an APK's signing block (the ID-value pair with ID
// 0x71777777); a package without that block gives null.
package reader

import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

object FileTextReader {
    private const val CHANNEL_BLOCK_ID = 0x71777777
    private const val EOCD_MIN_SIZE = 22
    private const val EOCD_SIGNATURE = 0x06054b50
    private const val SIG_BLOCK_MAGIC = "APK Sig Block 42"

    fun readContent(apk: File): String? = runCatching {
        RandomAccessFile(apk, "r").use { raf ->
            val cdOffset = centralDirectoryOffset(raf) ?: return null
            val tail = read(raf, cdOffset - 24, 24)
            if (String(tail.array(), 8, 16, Charsets.US_ASCII) != SIG_BLOCK_MAGIC) return null
            val blockSize = tail.getLong(0)
            val pairs = read(raf, cdOffset - blockSize + 8 - 24 + 16, (blockSize - 24).toInt())
            // ID-value pairs: an 8-byte length, then a 4-byte ID and the value.
            while (pairs.remaining() >= 12) {
                val length = pairs.long.toInt()
                val id = pairs.int
                if (id == CHANNEL_BLOCK_ID) {
                    return String(pairs.array(), pairs.position(), length - 4, Charsets.UTF_8)
                }
                pairs.position(pairs.position() + length - 4)
            }
            null
        }
    }.getOrNull()

    private fun centralDirectoryOffset(raf: RandomAccessFile): Long? {
        val searchSize = minOf(raf.length(), 0xFFFFL + EOCD_MIN_SIZE).toInt()
        val end = read(raf, raf.length() - searchSize, searchSize)
        for (i in searchSize - EOCD_MIN_SIZE downTo 0) {
            if (end.getInt(i) == EOCD_SIGNATURE) return end.getInt(i + 16).toLong() and 0xFFFFFFFFL
        }
        return null
    }

    private fun read(raf: RandomAccessFile, offset: Long, size: Int): ByteBuffer {
        val bytes = ByteArray(size)
        raf.seek(offset)
        raf.readFully(bytes)
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
    }
}
