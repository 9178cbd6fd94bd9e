/*
 * Immutable picture-selection settings: the media type defaults to the library's image type,
 * counts to 0–9, camera and compression off, and every video limit to zero.
 */
package com.ixvivan.pictureselector

import com.luck.picture.lib.config.SelectMimeType

data class PicSelectConfig(
    val mimeType: Int = SelectMimeType.TYPE_IMAGE,
    /** 上限 */
    val maxCount: Int = 9,
    /** 下限 */
    val minCount: Int = 0,
    val showCamera: Boolean = false,
    val enableCompress: Boolean = false,
    /** 视频单段上限(秒) */
    val maxVideoDurationSec: Int = 0,
    /** 视频单段下限(秒) */
    val minVideoDurationSec: Int = 0,
    /** 视频条数上限 */
    val maxVideoCount: Int = 0,
)
