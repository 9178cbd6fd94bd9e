package com.ixvivan.common.ktx

/**
 * 昵称展示逻辑：昵称为 null 或全空格时取默认文案。
 *
 * @param default 当昵称为空或全空格时的兜底文案
 * @return 处理后的最终展示昵称
 */
@JvmOverloads
fun String?.displayNickname(default: String = ""): String {
    return this?.takeIf { it.isNotBlank() } ?: default
}

/**
 * 掩盖处理，为 null 或全空格时返回 null
 * 例如 maskMiddle(3, 4) 将 "12345678901" 脱密为 "123****8901"
 */
@JvmOverloads
fun String?.maskMiddle(head: Int = 3, tail: Int = 4, mask: String = "****"): String? {
    if (this.isNullOrBlank()) return null
    // Too short to hide anything: "1234567" with the defaults (3 + 4) is returned unmasked.
    if (this.length <= head + tail) return this
    val start = this.take(head)
    val end = this.takeLast(tail)
    return "$start$mask$end"
}
