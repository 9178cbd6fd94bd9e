/*
 * Date and time helpers built on Calendar and SimpleDateFormat in the default time zone and
 * locale. Day-level checks cut Calendars to local midnight with the clearTime extension, often
 * through todayCalendar, and then compare or subtract them. Formatting and parsing build a fresh
 * SimpleDateFormat for each call. toRelativeTime turns second or millisecond timestamps, or local
 * ISO-style strings, into milliseconds and reuses getRelativeTime for the wording.
 */
package com.ixvivan.common.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * 全局日期时间工具类。
 */
object DateUtils {

    // ─────────────────────────────────────────────────────────────
    //  私有内部扩展
    // ─────────────────────────────────────────────────────────────

    /** 将 Calendar 的时分秒毫秒清零，得到当天零点 */
    private fun Calendar.clearTime() {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    /**
     * 获取"今天零点"的 Calendar 实例。
     */
    private fun todayCalendar(): Calendar = Calendar.getInstance().also { it.clearTime() }

    // ─────────────────────────────────────────────────────────────
    //  日期比较
    // ─────────────────────────────────────────────────────────────

    /**
     * 将传入的"年-月-日"与今天比较。
     * @return 1=未来，0=今天，-1=过去。
     */
    fun compareDateToToday(year: Int, month: Int, day: Int): Int {
        // The month is 1-based and is shifted to Calendar's 0-based field. Both sides are cut to
        // midnight, so only the date counts. The lenient Calendar rolls out-of-range values; for
        // example, (2024, 1, 32) is treated as 1 February 2024.
        val today    = todayCalendar()
        val selected = Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month - 1)
            set(Calendar.DAY_OF_MONTH, day)
            clearTime()
        }
        return when {
            selected.before(today) -> -1
            selected.after(today)  ->  1
            else                   ->  0
        }
    }

    /** 判断指定年月日是否在今天之后 */
    fun isAfterToday(year: Int, month: Int, day: Int): Boolean =
        compareDateToToday(year, month, day) == 1

    // ─────────────────────────────────────────────────────────────
    //  时间戳运算
    // ─────────────────────────────────────────────────────────────

    /** 将任意毫秒时间戳转为指定格式的字符串，例如 formatTimestamp(ts, "yyyy-MM-dd") */
    fun formatTimestamp(millis: Long, format: String): String =
        SimpleDateFormat(format, Locale.getDefault()).format(Date(millis))

    /**
     * 将"yyyy-MM-dd HH:mm:ss"或自定义格式的字符串转换为时间戳（毫秒）。
     * @param dateStr 日期时间字符串，如 "2023-01-15 14:30:25"
     * @param format  格式模板，如 "yyyy-MM-dd HH:mm:ss"
     * @return 毫秒时间戳，解析结果为空时返回当前时间戳
     * @throws ParseException 字符串无法按格式解析时
     */
    @Throws(ParseException::class)
    fun parseToStamp(dateStr: String, format: String): Long {
        // A new formatter is made per call, so none is shared between callers. Parsing reads from
        // the start of the string and ignores trailing text. It throws ParseException when nothing
        // at the start matches.
        val date = SimpleDateFormat(format, Locale.getDefault()).parse(dateStr)
        return date?.time ?: System.currentTimeMillis()
    }

    /** 判断给定时间戳是否为今天 */
    fun isToday(timestamp: Long): Boolean {
        val todayCal = todayCalendar()
        val tsCal    = Calendar.getInstance().apply {
            this.timeInMillis = timestamp
            clearTime()
        }
        // Both Calendars come from getInstance with the same zone and settings, so equality comes
        // down to the same local midnight.
        return tsCal == todayCal
    }

    /** 判断两个时间戳是否在同一天 */
    fun isSameDay(ts1: Long, ts2: Long): Boolean {
        val cal1 = Calendar.getInstance().apply { timeInMillis = ts1; clearTime() }
        val cal2 = Calendar.getInstance().apply { timeInMillis = ts2; clearTime() }
        return cal1 == cal2
    }

    /**
     * 相对于当前时间，返回刚刚、x 分钟前、x 小时前、昨天、x 天前、x 个月前，超过一年时返回 "yyyy-MM-dd" 格式的日期。
     * @param millis           毫秒时间戳
     * @param fallbackPattern  时间晚于当前时间时使用的日期格式
     */
    fun getRelativeTime(millis: Long, fallbackPattern: String = "yyyy-MM-dd HH:mm:ss"): String {
        val now  = System.currentTimeMillis()
        val diff = now - millis
        // A future timestamp is not described relatively but formatted with fallbackPattern.
        if (diff < 0) return formatTimestamp(millis, fallbackPattern)

        val minute = 60L * 1000
        val hour   = 60L * minute
        val day    = 24L * hour
        val month  = 30L * day   // 近似
        val year   = 365L * day  // 近似

        // Buckets use elapsed time, not calendar days, and division truncates. Examples: 90
        // minutes gives 1小时前, 30 hours gives 昨天, 45 days gives 1个月前, and 400 days gives a
        // yyyy-MM-dd date.
        return when {
            diff < minute           -> "刚刚"
            diff < hour             -> "${diff / minute}分钟前"
            diff < day              -> "${diff / hour}小时前"
            diff < day * 2          -> "昨天"
            diff < month            -> "${diff / day}天前"
            diff < year             -> "${diff / month}个月前"
            else                    -> formatTimestamp(millis, "yyyy-MM-dd")
        }
    }

    // ─────────────────────────────────────────────────────────────
    //  日历 / 月份
    // ─────────────────────────────────────────────────────────────

    /**
     * 生成从指定年月起连续 [count] 个月的 Pair(年, 月) 列表。
     * @param year  起始年
     * @param month 起始月（1-12）
     * @param count 生成月份数量，默认 12
     */
    fun getMonthsFrom(year: Int, month: Int, count: Int = 12): List<Pair<Int, Int>> =
        Calendar.getInstance().run {
            set(Calendar.YEAR, year); set(Calendar.MONTH, month - 1); set(Calendar.DAY_OF_MONTH, 1)
            (0 until count).map {
                // The first pass keeps the start month, and each later pass adds one. Starting on
                // day 1 makes every step land on the first of the next month. For example, (2024,
                // 11, 3) gives (2024, 11), (2024, 12), (2025, 1).
                if (it > 0) add(Calendar.MONTH, 1)
                get(Calendar.YEAR) to (get(Calendar.MONTH) + 1)
            }
        }

    /**
     * 获取本周（周一至周日）每天零点的时间戳列表，共 7 个元素。
     */
    fun getCurrentWeekTimestamps(): List<Long> =
        Calendar.getInstance().run {
            // The week start is set before DAY_OF_WEEK because the week fields that resolve the
            // jump to Monday depend on it.
            firstDayOfWeek = Calendar.MONDAY
            set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
            // Time is cleared after moving to Monday. Each later step adds one calendar day, which
            // keeps local midnight across daylight-saving changes.
            clearTime()
            (0..6).map {
                if (it > 0) add(Calendar.DAY_OF_YEAR, 1)
                timeInMillis
            }
        }

    /** 获取指定年月的天数 */
    fun getDaysInMonth(year: Int, month: Int): Int =
        Calendar.getInstance().run {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month - 1)
            set(Calendar.DAY_OF_MONTH, 1)
            // The actual maximum covers leap years: (2024, 2) gives 29, and (2023, 2) gives 28.
            getActualMaximum(Calendar.DAY_OF_MONTH)
        }

    /** 将时间戳转换为对应星期几的中文描述 */
    fun getWeekDayName(timestamp: Long): String {
        val cal = Calendar.getInstance().apply { time = Date(timestamp) }
        // DAY_OF_WEEK is read in the default time zone, so the name reflects the local date of the
        // timestamp.
        return when (cal.get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY    -> "周日"
            Calendar.MONDAY    -> "周一"
            Calendar.TUESDAY   -> "周二"
            Calendar.WEDNESDAY -> "周三"
            Calendar.THURSDAY  -> "周四"
            Calendar.FRIDAY    -> "周五"
            Calendar.SATURDAY  -> "周六"
            else               -> ""
        }
    }

    // ─────────────────────────────────────────────────────────────
    //  时间戳 ↔ 特定粒度运算
    // ─────────────────────────────────────────────────────────────

    /** 获取指定时间戳所在天的 00:00:00.000 */
    fun getStartOfDay(timestamp: Long): Long =
        Calendar.getInstance().run {
            this.timeInMillis = timestamp
            clearTime()
            timeInMillis
        }

    /** 获取指定时间戳所在天的 23:59:59.999 */
    fun getEndOfDay(timestamp: Long): Long =
        Calendar.getInstance().run {
            // Only the time fields are overwritten, so the date stays that of the timestamp in the
            // default zone.
            this.timeInMillis = timestamp
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
            set(Calendar.MILLISECOND, 999)
            timeInMillis
        }

    /** 以毫秒计算目标时间距今天的天数差（正数=未来，0=今天，负数=过去） */
    fun daysFromToday(timestamp: Long): Long {
        val target = getStartOfDay(timestamp)
        val today  = todayCalendar().timeInMillis
        // Both ends are at midnight, so any time tomorrow gives 1 and any time yesterday gives -1.
        // The difference is rounded to whole days, so a daylight-saving shift does not change it.
        return Math.round((target - today).toDouble() / TimeUnit.DAYS.toMillis(1))
    }

    /**
     * 以 "HH : mm : ss" 格式展示秒数总时长。
     *
     * @param seconds 总秒数
     * @return 格式化字符串，例如
     *         * 59975 → “ 16 : 39 : 35 ”
     *         * 3661  → “ 01 : 01 : 01 ”
     */
    fun formatSecondsToHMS(seconds: Long): String {
        // Hours are not wrapped at 24, and %02d only pads. So 90000 seconds gives 25 : 00 : 00,
        // and 360000 gives 100 : 00 : 00.
        val hours = TimeUnit.SECONDS.toHours(seconds)
        val mins  = TimeUnit.SECONDS.toMinutes(seconds) % 60
        val secs  = seconds % 60
        return String.format("%02d : %02d : %02d", hours, mins, secs)
    }

    /**
     * Uses the same split as formatSecondsToHMS for Int input, but returns each part as its own
     * zero-padded string; for example, 3725 gives 01, 02 and 05.
     */
    fun secondsToHMSParts(seconds: Int): List<String> {
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val secs = seconds % 60
        return listOf(
            hours.toString().padStart(2, '0'),
            minutes.toString().padStart(2, '0'),
            secs.toString().padStart(2, '0')
        )
    }


    /**
     * 将时间戳或日期时间字符串转换为相对时间描述
     * 
     * @param timeStr 可以是时间戳（秒或毫秒）、ISO日期时间字符串等
     * @return 相对时间描述，如"刚刚"、"5分钟前"等
     */
    fun toRelativeTime(timeStr: String?): String {
        // Null, empty or whitespace-only input gives an empty string.
        if (timeStr.isNullOrBlank()) {
            return ""
        }
        
        // 尝试解析为时间戳
        val timestamp = timeStr.toLongOrNull()
        if (timestamp != null) {
            // 如果是秒级时间戳，转换为毫秒
            val millis = if (timestamp < 1000000000000L) {
                timestamp * 1000
            } else {
                timestamp
            }
            return getRelativeTime(millis)
        }
        
        // 尝试解析为ISO日期时间格式（如：2024-01-15T14:30:00）
        return try {
            // The pattern has no zone, so the text is read as local time. Text after the seconds
            // is ignored by the parse.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val date = sdf.parse(timeStr)
            if (date != null) {
                getRelativeTime(date.time)
            } else {
                // 无法解析，返回原始字符串
                timeStr
            }
        } catch (e: Exception) {
            // 解析失败，返回原始字符串的日期部分
            if (timeStr.contains("T")) {
                // Text that fails to parse keeps only the part before the first T. For example,
                // 2024-01-15T14:30, which lacks seconds, yields 2024-01-15.
                timeStr.split("T")[0]
            } else {
                timeStr
            }
        }
    }
}
