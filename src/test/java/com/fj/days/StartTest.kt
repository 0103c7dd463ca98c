package com.fj.days

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import com.fj.days.ui.SegmentedBar
import com.fj.days.util.DayUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.io.File

/** Starts the app from its launcher intent and saves the first screen as target/main-screen.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    @Test
    fun launcherIntentOpensTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(launch.component!!.className) as Class<MainActivity>
        // Frames come with the clock, so the breathing animation can be seen half-way.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(screen, launch).setup().get()
        settle(1000)

        assertEquals(DayUtils.todayLine(), activity.findViewById<TextView>(R.id.dateLabel).text.toString())
        assertEquals(listOf("全部", "倒数", "正数"), activity.findViewById<SegmentedBar>(R.id.seg).labels)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.fab).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyRoot).visibility)
        // The empty icon breathes: it has grown from its resting scale.
        assertTrue(activity.findViewById<View>(R.id.emptyIcon).scaleX > 1f)

        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/main-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(png.length() > 0)
    }
}
