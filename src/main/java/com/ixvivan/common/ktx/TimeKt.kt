package com.ixvivan.common.ktx

import com.ixvivan.common.utils.DateUtils

/**
 * 时间与日期扩展函数
 * 提供围绕 Long 类型的时间操作（通常用于处理毫秒时间戳或秒级时间）
 */

/**
 * 判断给定的时间戳是否是**今天**。
 */
fun Long.isToday(): Boolean = DateUtils.isToday(this)

/**
 * 判断当前 Long 时间戳是否与另一个时间戳属于**同一天**。
 */
infix fun Long.isSameDay(other: Long): Boolean = DateUtils.isSameDay(this, other)

/**
 * 获取时间戳该天的开始毫秒值 (00:00:00.000)
 */
fun Long.startOfDay(): Long = DateUtils.getStartOfDay(this)

/**
 * 获取时间戳该天的结束毫秒值 (23:59:59.999)
 */
fun Long.endOfDay(): Long = DateUtils.getEndOfDay(this)

/**
 * 按指定格式格式化时间戳
 * @see DateUtils.formatTimestamp
 */
fun Long.toDateStr(format: String): String =
    DateUtils.formatTimestamp(this, format)

/**
 * 友好的时间展示
 */
fun String?.toRelativeTime(): String = DateUtils.toRelativeTime(this)

/**
 * 友好的相对时间展示
 * @param fallbackPattern 超出指定时间范围时格式化的日期格式，默认 "yyyy-MM-dd HH:mm:ss"
 * @see DateUtils.getRelativeTime
 */
fun Long.toRelativeTime(fallbackPattern: String = "yyyy-MM-dd HH:mm:ss"): String =
    DateUtils.getRelativeTime(this, fallbackPattern)

/**
 * 将秒级 Long 时间数值格式化成标准时长字符串 (例如 12:30:31)
 */
fun Long.secondsToHMS(): String = DateUtils.formatSecondsToHMS(this)

/**
 * 将该时间戳折算为离今天日期差的天数值 (+1 明天/-1 昨天/0 今天)
 */
fun Long.daysFromToday(): Long = DateUtils.daysFromToday(this)

/**
 * 获取时间戳对应的星期名称
 */
fun Long.toWeekDayName(): String = DateUtils.getWeekDayName(this)
