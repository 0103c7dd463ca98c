package com.fj.days

import com.fj.days.data.DayEvent
import com.fj.days.util.DayUtils
import com.fj.days.util.Palette
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.LocalDate
import java.time.ZoneId

/** The day arithmetic the list and the detail rest on. */
class RulesTest {

    private val today = DayUtils.todayEpochDay()

    private fun event(inDays: Long, countUp: Boolean, createdDaysAgo: Long = 0) = DayEvent(
        1, "x", today + inDays, countUp, 0,
        createdAt = LocalDate.ofEpochDay(today - createdDaysAgo).atStartOfDay(ZoneId.of("UTC")).toInstant().toEpochMilli()
    )

    @Test
    fun numberAndSortKeyCountFromToday() {
        assertEquals(listOf(5L, -5L, 5L, 0L),
            listOf(event(5, false), event(-5, false), event(-5, true), event(0, true)).map { it.number() })
        assertEquals(listOf(5L, 5L), listOf(event(5, false), event(-5, true)).map { it.sortKey() })
    }

    @Test
    fun captionsSayWhetherTheDayHasPassed() {
        assertEquals(listOf("已经 5 天", "还有 5 天", "还有 5 天", "已过 5 天", "就是今天"),
            listOf(event(-5, true), event(5, true), event(5, false), event(-5, false), event(0, true)).map { it.caption() })
    }

    @Test
    fun countUpProgressWrapsEveryYear() {
        assertEquals(0f, event(3, true).progress(), 0f)
        assertEquals(0f, event(0, true).progress(), 0f)
        assertEquals(35f / 365f, event(-400, true).progress(), 1e-6f)
    }

    @Test
    fun countdownProgressIsTheShareOfTheSpanSinceCreation() {
        assertEquals(0.5f, event(10, false, createdDaysAgo = 10).progress(), 1e-6f)
        // Created after the span ended: clamped to full.
        assertEquals(1f, event(-10, false, createdDaysAgo = 30).progress(), 0f)
        // No span: full once the day has passed, empty before.
        assertEquals(1f, event(-1, false, createdDaysAgo = 0).progress(), 0f)
        assertEquals(0f, event(0, false, createdDaysAgo = 0).progress(), 0f)
    }

    @Test
    fun datesAreWrittenWithTheirWeekday() {
        val friday = LocalDate.of(2021, 1, 1).toEpochDay()
        assertEquals("周五", DayUtils.week(friday))
        assertEquals("周一", DayUtils.week(LocalDate.of(2024, 1, 1).toEpochDay()))
        assertEquals("周日", DayUtils.week(LocalDate.of(2023, 12, 31).toEpochDay()))
        assertEquals("星期五", DayUtils.weekLong(friday))
        assertEquals("2021年1月1日 周五", DayUtils.full(friday))
        assertEquals("2021年1月1日 · 周五", DayUtils.short(friday))
        val thisYear = LocalDate.of(DayUtils.today().year, 3, 1)
        assertEquals("3月1日 · ${DayUtils.week(thisYear.toEpochDay())}", DayUtils.short(thisYear.toEpochDay()))
        assertEquals(listOf(29, 28, 31), listOf(DayUtils.monthLength(2024, 2), DayUtils.monthLength(2100, 2), DayUtils.monthLength(2023, 1)))
    }

    @Test
    fun paletteWrapsBothWays() {
        assertEquals(Palette.colors[7], Palette.of(-1))
        assertEquals(Palette.colors[0], Palette.of(8))
        assertEquals(Palette.colors[1], Palette.of(-15))
    }
}
