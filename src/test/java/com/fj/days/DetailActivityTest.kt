package com.fj.days

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fj.days.data.DayEvent
import com.fj.days.data.EventStore
import com.fj.days.ui.DayAdapter
import com.fj.days.util.DayUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class DetailActivityTest {

    private val today = DayUtils.todayEpochDay()
    private val trip = DayEvent(7, "旅行", today + 12, false, 2, note = "带相机",
        createdAt = LocalDate.of(2026, 3, 5).atStartOfDay().atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli())

    private fun detail(id: Long) =
        Robolectric.buildActivity(DetailActivity::class.java, Intent().putExtra("event_id", id)).setup()

    private fun text(activity: DetailActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun cardOpensTheDetailWithItsFields() {
        EventStore(RuntimeEnvironment.getApplication()).save(listOf(trip))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        main.findViewById<RecyclerView>(R.id.list).getChildAt(0).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()
        settle(1500)
        assertEquals("旅行", text(activity, R.id.title))
        assertEquals("12", text(activity, R.id.bigNumber))
        assertEquals(DayUtils.full(today + 12), text(activity, R.id.subLine))
        assertEquals(DayUtils.short(today + 12), text(activity, R.id.dateValue))
        assertEquals("倒数日", text(activity, R.id.typeValue))
        assertEquals("2026年3月5日", text(activity, R.id.createdValue))
        assertEquals("带相机", text(activity, R.id.noteValue))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cardNote).visibility)

        // The hh:mm:ss counter is live.
        val clock = listOf(R.id.hours, R.id.minutes, R.id.seconds).joinToString(":") { text(activity, it) }
        assertTrue(clock.matches(Regex("\\d\\d:\\d\\d:\\d\\d")))
        Thread.sleep(1100)
        settle(1000)
        assertNotEquals(clock, listOf(R.id.hours, R.id.minutes, R.id.seconds).joinToString(":") { text(activity, it) })

        activity.findViewById<View>(R.id.btnBack).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun emptyNoteHidesTheNoteCard() {
        EventStore(RuntimeEnvironment.getApplication()).save(listOf(trip.copy(note = "  ")))
        val activity = detail(7).get()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.cardNote).visibility)
    }

    @Test
    fun unknownIdClosesTheScreen() {
        EventStore(RuntimeEnvironment.getApplication()).save(listOf(trip))
        assertTrue(detail(99).get().isFinishing)
    }

    @Test
    fun editButtonUpdatesTheStoreTheDetailAndTheList() {
        EventStore(RuntimeEnvironment.getApplication()).save(listOf(trip))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.pause().stop()
        val activity = detail(7).get()
        activity.findViewById<View>(R.id.fabEdit).performClick()
        val (_, sheet) = sheetOf(activity)
        assertEquals("编辑日子", sheet.sheetTitle.text.toString())
        assertEquals("旅行", sheet.etTitle.text.toString())
        sheet.etTitle.setText("出差")
        sheet.btnSave.performClick()
        settle()

        assertEquals("出差", text(activity, R.id.title))
        assertEquals(listOf(trip.copy(title = "出差")), EventStore(activity).load())
        main.restart().start().resume()
        settle()
        val list = main.get().findViewById<RecyclerView>(R.id.list).adapter as DayAdapter
        assertEquals(listOf("出差"), list.currentList.map { it.title })
    }

    @Test
    fun moreMenuEditsAndDeletes() {
        EventStore(RuntimeEnvironment.getApplication()).save(listOf(trip))
        val activity = detail(7).get()
        fun choose(itemId: Int) {
            activity.findViewById<View>(R.id.btnMore).performClick()
            val menu = ShadowPopupMenu.getLatestPopupMenu()
            shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(itemId))
            settle()
        }
        choose(1)
        val (edit, sheet) = sheetOf(activity)
        assertEquals("编辑日子", sheet.sheetTitle.text.toString())
        edit.dismiss()
        settle()

        choose(2)
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertFalse(activity.isFinishing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertTrue(EventStore(activity).load().isEmpty())
        assertTrue(activity.isFinishing)
    }
}
