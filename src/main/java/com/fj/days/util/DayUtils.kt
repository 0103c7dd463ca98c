/*
 * Converts epoch-day numbers to LocalDate and formats them as Chinese date and weekday labels.
 * Every formatter goes through from() and week(), and short() and todayLine() also read the system
 * clock's current date.
 */
package com.fj.days.util

import java.time.LocalDate
import java.time.temporal.ChronoUnit

/**
 * 日期换算工具（以 epochDay 为单位）
 */
object DayUtils {

    private val WEEK = arrayOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")

    fun today(): LocalDate = LocalDate.now()

    fun todayEpochDay(): Long = LocalDate.now().toEpochDay()

    fun from(epochDay: Long): LocalDate = LocalDate.ofEpochDay(epochDay)

    /**
     * dayOfWeek.value runs from 1 (Monday) to 7 (Sunday), so subtracting 1 indexes WEEK from 0 to
     * 6. For example, a Friday gives 5, which is index 4.
     */
    fun week(epochDay: Long): String =
        WEEK[from(epochDay).dayOfWeek.value - 1]

    fun weekLong(epochDay: Long): String {
        val w = week(epochDay)            // "周五"
        val n = w.substring(1)            // "五"
        return "星期$n"
    }

    /** to 晚于 from 时为正，早于时为负，同一天为 0 */
    fun daysBetween(fromEpochDay: Long, toEpochDay: Long): Long =
        ChronoUnit.DAYS.between(from(fromEpochDay), from(toEpochDay))

    fun full(epochDay: Long): String {
        val d = from(epochDay)
        return "${d.year}年${d.monthValue}月${d.dayOfMonth}日 ${week(epochDay)}"
    }

    fun short(epochDay: Long): String {
        val d = from(epochDay)
        val now = today()
        // The year is omitted only when the date falls in the current calendar year.
        val y = if (d.year == now.year) "" else "${d.year}年"
        return "$y${d.monthValue}月${d.dayOfMonth}日 · ${week(epochDay)}"
    }

    fun todayLine(): String {
        val t = today()
        return "${t.monthValue}月${t.dayOfMonth}日 · ${weekLong(t.toEpochDay())}"
    }

    fun dayOfMonth(epochDay: Long): Int = from(epochDay).dayOfMonth

    /**
     * month must be between 1 and 12, or LocalDate.of throws a DateTimeException.
     */
    fun monthLength(year: Int, month: Int): Int =
        LocalDate.of(year, month, 1).lengthOfMonth()
}
