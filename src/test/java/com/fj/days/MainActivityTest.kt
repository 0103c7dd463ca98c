package com.fj.days

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.fj.days.data.DayEvent
import com.fj.days.data.EventStore
import com.fj.days.ui.DayAdapter
import com.fj.days.ui.SegmentedBar
import com.fj.days.util.DayUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val today = DayUtils.todayEpochDay()

    private fun event(id: Long, title: String, inDays: Long, countUp: Boolean = false, pinned: Boolean = false) =
        DayEvent(id, title, today + inDays, countUp, id.toInt(), pinned)

    private fun start(vararg events: DayEvent): MainActivity {
        EventStore(RuntimeEnvironment.getApplication()).save(events.toList())
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle() }
    }

    private fun shown(activity: MainActivity): List<String> =
        (activity.findViewById<RecyclerView>(R.id.list).adapter as DayAdapter).currentList.map { it.title }

    @Test
    fun addsAnEventThroughTheSheet() {
        val activity = start()
        activity.findViewById<View>(R.id.fab).performClick()
        val (_, sheet) = sheetOf(activity)
        assertEquals("新建日子", sheet.sheetTitle.text.toString())
        sheet.etTitle.setText("旅行")
        sheet.rowDate.performClick()
        settle()
        assertEquals(View.VISIBLE, sheet.datePanel.visibility)
        sheet.quickRow.getChildAt(2).performClick() // 一周后
        tapAt(sheet.segType, sheet.segType.width * 0.75f)
        sheet.colorRow.getChildAt(3).performClick()
        sheet.switchPin.isChecked = true
        sheet.etNote.setText("带相机")
        sheet.btnSave.performClick()
        settle()

        val stored = EventStore(activity).load().single()
        assertEquals(listOf("旅行", today + 7, true, 3, true, "带相机"),
            listOf(stored.title, stored.epochDay, stored.countUp, stored.colorIndex, stored.pinned, stored.note))
        assertEquals(listOf("旅行"), shown(activity))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.emptyRoot).visibility)
        assertNull(activity.supportFragmentManager.findFragmentByTag("edit"))
    }

    @Test
    fun emptyTitleShakesAndKeepsTheSheetOpen() {
        val activity = start()
        activity.findViewById<View>(R.id.fab).performClick()
        val (edit, sheet) = sheetOf(activity)
        // Frames come with the clock, so the shake can be seen while it runs.
        ShadowChoreographer.setPaused(true)
        sheet.etTitle.setText("   ")
        sheet.btnSave.performClick()
        settle(100)
        assertNotEquals(0f, sheet.etTitle.translationX)
        settle()
        assertEquals(0f, sheet.etTitle.translationX)
        assertTrue(edit.isAdded && edit.dialog!!.isShowing)
        assertTrue(EventStore(activity).load().isEmpty())
    }

    @Test
    fun cardsShowTheirEventPinnedFirstThenNearest() {
        val activity = start(
            event(1, "远", 30), event(2, "近", 3), event(3, "过去", -10),
            event(4, "纪念", -100, countUp = true, pinned = true)
        )
        assertEquals(listOf("纪念", "近", "过去", "远"), shown(activity))

        val first = activity.findViewById<RecyclerView>(R.id.list).getChildAt(0)
        assertEquals("纪念", first.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(DayUtils.short(today - 100), first.findViewById<TextView>(R.id.date).text.toString())
        assertEquals("100", first.findViewById<TextView>(R.id.number).text.toString())
        assertEquals("天", first.findViewById<TextView>(R.id.unit).text.toString())
        assertEquals(View.VISIBLE, first.findViewById<ImageView>(R.id.pin).visibility)
        val second = activity.findViewById<RecyclerView>(R.id.list).getChildAt(1)
        assertEquals(View.GONE, second.findViewById<ImageView>(R.id.pin).visibility)
    }

    @Test
    fun aCardTouchedDuringItsEntranceStillEndsWhole() {
        ShadowChoreographer.setPaused(true)
        EventStore(RuntimeEnvironment.getApplication()).save(listOf(event(1, "近", 3)))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle(150)
        val card = activity.findViewById<RecyclerView>(R.id.list).getChildAt(0)
        assertTrue(card.alpha < 1f)
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        card.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_CANCEL, 5f, 5f, 0))
        settle()
        assertEquals(listOf(1f, 0f, 1f), listOf(card.alpha, card.translationY, card.scaleX))
    }

    @Test
    fun segmentsFilterTheList() {
        val activity = start(event(1, "倒数", 5), event(2, "正数", -5, countUp = true))
        val seg = activity.findViewById<SegmentedBar>(R.id.seg)
        val expected = listOf(listOf("倒数"), listOf("正数"), listOf("倒数", "正数"))
        listOf(1, 2, 0).forEachIndexed { i, segment ->
            tapAt(seg, seg.width * (segment + 0.5f) / 3)
            settle()
            assertEquals(expected[i], shown(activity).sorted())
        }
    }

    @Test
    fun eventsSurviveARestart() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        first.get().supportFragmentManager.setFragmentResult(
            "sheet_edit_result", bundleOf("event_json" to EventStore.toJson(event(9, "生日", 20)))
        )
        settle()
        first.pause().stop().destroy()
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        assertEquals(listOf("生日"), shown(again))
    }
}
