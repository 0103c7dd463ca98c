package com.fj.days

import com.fj.days.data.DayEvent
import com.fj.days.data.EventStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EventStoreTest {

    private val context = RuntimeEnvironment.getApplication()
    private val events = listOf(
        DayEvent(1, "生日", 20_000, false, 3, pinned = true, note = "蛋糕", createdAt = 1_700_000_000_000),
        DayEvent(2, "入职", 19_000, true, -2)
    )

    private fun stored(json: String) =
        context.getSharedPreferences("days_v1", 0).edit().putString("events", json).commit()

    @Test
    fun savedEventsLoadBackInAnotherStore() {
        EventStore(context).save(events)
        assertEquals(events, EventStore(context).load())
        assertEquals(events[0], EventStore.fromJson(EventStore.toJson(events[0])))
    }

    @Test
    fun missingFieldsTakeTheirDefaults() {
        stored("""[{"id":5,"title":"旧"}]""")
        assertEquals(listOf(DayEvent(5, "旧", 0, false, 0, false, "", 0)), EventStore(context).load())
    }

    @Test
    fun malformedDataGivesNothing() {
        assertNull(EventStore.fromJson("{not json"))
        stored("not json")
        assertTrue(EventStore(context).load().isEmpty())
        // One element that is not an object discards the whole list.
        stored("""[{"id":1,"title":"好"}, 3]""")
        assertTrue(EventStore(context).load().isEmpty())
    }
}
