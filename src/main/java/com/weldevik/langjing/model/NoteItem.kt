/*
 * Immutable note record; the title and the image list default to empty.
 */
package com.weldevik.langjing.model

import androidx.annotation.Keep

@Keep
data class NoteItem(
    val id: Long,
    val title: String = "", // 默认为空字符串
    val content: String,
    val createTime: Long,
    val images: List<String> = emptyList()
)
