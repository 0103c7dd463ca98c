/*
 * Keeps every event as one JSON array string under a single preferences key, and converts single
 * events to and from JSON strings. The write and read helpers hold the one field-to-key mapping
 * shared by save, load, toJson and fromJson, so a key must match in both.
 */
package com.fj.days.data

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject

/** Minimal persistent layer backed by SharedPreferences and JSONArray. */
class EventStore(context: Context) {

    companion object {
        private const val KEY = "events"

        private fun write(e: DayEvent): JSONObject = JSONObject()
            .put("id", e.id).put("title", e.title).put("day", e.epochDay)
            .put("up", e.countUp).put("color", e.colorIndex)
            .put("pin", e.pinned).put("note", e.note).put("created", e.createdAt)

        /**
         * Missing keys fall back to 0, false or an empty string, so createdAt becomes 0 rather
         * than the constructor default.
         */
        private fun read(o: JSONObject): DayEvent = DayEvent(
            id = o.optLong("id"),
            title = o.optString("title"),
            epochDay = o.optLong("day"),
            countUp = o.optBoolean("up"),
            colorIndex = o.optInt("color"),
            pinned = o.optBoolean("pin"),
            note = o.optString("note"),
            createdAt = o.optLong("created")
        )

        fun toJson(e: DayEvent): String = write(e).toString()

        fun fromJson(json: String): DayEvent? =
            runCatching { read(JSONObject(json)) }.getOrNull()
    }

    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("days_v1", Context.MODE_PRIVATE)

    fun load(): MutableList<DayEvent> {
        val raw = prefs.getString(KEY, null) ?: return mutableListOf()
        // A single malformed element makes load return an empty list, not the elements that did
        // parse.
        return runCatching {
            val arr = JSONArray(raw)
            MutableList(arr.length()) { i -> read(arr.getJSONObject(i)) }
        }.getOrDefault(mutableListOf())
    }

    fun save(events: List<DayEvent>) {
        val arr = JSONArray()
        events.forEach { arr.put(write(it)) }
        // Each save replaces the whole stored array.
        prefs.edit().putString(KEY, arr.toString()).apply()
    }
}
