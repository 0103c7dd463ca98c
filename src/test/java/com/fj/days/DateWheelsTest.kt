package com.fj.days

import android.view.MotionEvent
import android.view.View
import com.fj.days.data.EventStore
import com.fj.days.databinding.SheetEditBinding
import com.fj.days.util.DayUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class DateWheelsTest {

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun openDatePanel(): SheetEditBinding {
        activity.findViewById<View>(R.id.fab).performClick()
        val (_, sheet) = sheetOf(activity)
        sheet.rowDate.performClick()
        settle()
        return sheet
    }

    private fun shows(sheet: SheetEditBinding, date: LocalDate) {
        assertEquals(DayUtils.full(date.toEpochDay()), sheet.valueDate.text.toString())
        assertEquals(listOf(date.year - 1900, date.monthValue - 1, date.dayOfMonth - 1),
            listOf(sheet.wheelYear.selectedIndex, sheet.wheelMonth.selectedIndex, sheet.wheelDay.selectedIndex))
    }

    @Test
    fun wheelsClampTheDayToTheMonth() {
        val sheet = openDatePanel()
        dragTo(sheet.wheelYear, 2023 - 1900)
        dragTo(sheet.wheelMonth, 0)
        dragTo(sheet.wheelDay, 30)
        shows(sheet, LocalDate.of(2023, 1, 31))
        dragTo(sheet.wheelMonth, 1)
        shows(sheet, LocalDate.of(2023, 2, 28))
        assertEquals(28, sheet.wheelDay.items.size)
        dragTo(sheet.wheelYear, 2024 - 1900)
        assertEquals(29, sheet.wheelDay.items.size)
        dragTo(sheet.wheelDay, 28)
        shows(sheet, LocalDate.of(2024, 2, 29))

        sheet.etTitle.setText("闰日")
        sheet.btnSave.performClick()
        settle()
        assertEquals(LocalDate.of(2024, 2, 29).toEpochDay(), EventStore(activity).load().single().epochDay)
    }

    @Test
    fun quickChipsSetTheWheels() {
        val sheet = openDatePanel()
        sheet.quickRow.getChildAt(3).performClick() // 一个月后
        shows(sheet, DayUtils.today().plusMonths(1))
    }

    @Test
    fun aFlingRunsOnAndSettlesOnOneItem() {
        val sheet = openDatePanel()
        val wheel = sheet.wheelYear
        val start = wheel.selectedIndex
        val row = 40f * wheel.resources.displayMetrics.density
        // Two rows up in 40 ms: a fling that carries the wheel further than the finger went.
        listOf(MotionEvent.ACTION_DOWN to 0L, MotionEvent.ACTION_MOVE to 20L, MotionEvent.ACTION_UP to 40L)
            .forEachIndexed { i, (action, time) ->
                val event = MotionEvent.obtain(0, time, action, 10f, 300f - i * row, 0)
                wheel.dispatchTouchEvent(event)
                event.recycle()
            }
        settle(2000)
        assertTrue(wheel.selectedIndex > start + 2)
        assertEquals("${1900 + wheel.selectedIndex}", sheet.valueDate.text.substring(0, 4))
    }
}
