package com.fj.days.data

import com.fj.days.util.DayUtils

/**
 * A dated event.
 * countUp=true  → counts the days since that day
 * countUp=false → counts down to that day
 */
data class DayEvent(
    val id: Long,
    val title: String,
    val epochDay: Long,
    val countUp: Boolean,
    val colorIndex: Int,
    val pinned: Boolean = false,
    val note: String = "",
    val createdAt: Long = System.currentTimeMillis()
) {
    /** positive = still in the future, negative = already passed, 0 = today. */
    val offset: Long get() = DayUtils.daysBetween(DayUtils.todayEpochDay(), epochDay)

    /** The number to display. */
    fun number(): Long = if (countUp) -offset else offset

    fun unit(): String = "天"

    /** Human-readable caption for the offset. */
    fun caption(): String = when {
        offset == 0L -> "就是今天"
        countUp && offset < 0 -> "已经 ${-offset} 天"
        countUp -> "还有 $offset 天"
        offset > 0 -> "还有 $offset 天"
        else -> "已过 ${-offset} 天"
    }

    /**
     * Progress in [0,1]: position within the current year when counting up,
     * elapsed share of the span since creation when counting down.
     */
    fun progress(): Float = if (countUp) {
        val days = -offset
        // Counting up wraps every 365 days, ignoring leap years. For example, 400 days since gives
        // 35/365 ≈ 0.096.
        if (days <= 0) 0f else (days % 365).toFloat() / 365f
    } else {
        // Truncates the creation time in milliseconds to whole days since the epoch.
        val created = createdAt / 86_400_000L
        val total = epochDay - created
        // The event falls on or before its creation day, so there is no span: the bar is full once
        // the day has passed, otherwise empty.
        if (total <= 0) {
            if (offset < 0) 1f else 0f
        } else {
            ((DayUtils.todayEpochDay() - created).toFloat() / total).coerceIn(0f, 1f)
        }
    }

    /** Sort key: distance in days from today. */
    fun sortKey(): Long = if (offset < 0) -offset else offset
}
