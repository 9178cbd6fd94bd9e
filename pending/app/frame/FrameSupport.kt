/*
 * Holds a mutable shared FrameConfig, an all-null FrameConfig constant and an empty suspend check.
 */
package app.frame

import config.FrameConfig

object FrameSupport {

    @JvmField
    var sharedConfig: FrameConfig? = null

    @JvmField
    val EMPTY_VALUE = FrameConfig(null, null, null)

    /**
     * Does nothing at present.
     */
    @JvmStatic
    suspend fun checkFrame() {
    }
}
