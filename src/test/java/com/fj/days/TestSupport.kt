package com.fj.days

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.fj.days.databinding.SheetEditBinding
import com.fj.days.ui.SheetEdit
import com.fj.days.ui.WheelView
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Lets the main looper, its animations and the list's background diffing run for a while. */
fun settle(millis: Long = 600) {
    repeat((millis / 50).toInt()) {
        Thread.sleep(2)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
}

private fun touch(view: View, action: Int, x: Float, y: Float, time: Long) {
    val event = MotionEvent.obtain(0, time, action, x, y, 0)
    view.dispatchTouchEvent(event)
    event.recycle()
}

/** A finger tap at x inside the view, as a segment control receives it. */
fun tapAt(view: View, x: Float) {
    touch(view, MotionEvent.ACTION_DOWN, x, view.height / 2f, 0)
    touch(view, MotionEvent.ACTION_UP, x, view.height / 2f, 50)
}

/** Drags the wheel slowly (no fling) until the given index is in its middle band. */
fun dragTo(wheel: WheelView, index: Int) {
    val rowHeight = 40f * wheel.resources.displayMetrics.density
    val dy = (index - wheel.selectedIndex) * rowHeight
    val y = 500f
    touch(wheel, MotionEvent.ACTION_DOWN, 10f, y, 0)
    touch(wheel, MotionEvent.ACTION_MOVE, 10f, y - dy, 1000)
    touch(wheel, MotionEvent.ACTION_UP, 10f, y - dy, 1000)
    settle(300)
}

/** The sheet that the activity shows under the tag "edit", with its views. */
fun sheetOf(activity: FragmentActivity): Pair<SheetEdit, SheetEditBinding> {
    settle()
    val sheet = activity.supportFragmentManager.findFragmentByTag("edit") as SheetEdit
    return sheet to SheetEditBinding.bind(sheet.requireView())
}
