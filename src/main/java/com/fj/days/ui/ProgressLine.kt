/*
 * Draws a rounded track across the full view and a rounded fill from the left whose width is the
 * view width times a value in 0..1. setProgress either sets the value at once or runs a 560 ms
 * animator from 0 to the target that redraws on each update; every call cancels the previous
 * animator first.
 */
package com.fj.days.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import com.fj.days.R

/** Thin rounded progress bar; can animate from zero up to the new value. */
class ProgressLine @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var trackColor = ContextCompat.getColor(context, R.color.divider)
    private var fillColor = ContextCompat.getColor(context, R.color.accent)
    private var value = 0f
    private var animator: ValueAnimator? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    fun setColors(track: Int, fill: Int) {
        if (trackColor == track && fillColor == fill) return
        trackColor = track
        fillColor = fill
        invalidate()
    }

    fun setProgress(target: Float, animate: Boolean) {
        animator?.cancel()
        animator = null
        val clamped = target.coerceIn(0f, 1f)
        // Without a laid-out, nonzero width there is nothing to animate across, so the value is
        // stored and shown on the next draw.
        if (!animate || !isLaidOut || width == 0) {
            value = clamped
            invalidate()
            return
        }
        // Starts from 0, not the current value, so an animated call on a half-full bar drops back
        // to empty first.
        animator = ValueAnimator.ofFloat(0f, clamped).apply {
            duration = 560
            interpolator = DecelerateInterpolator(1.8f)
            addUpdateListener {
                value = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val h = height.toFloat()
        if (h <= 0 || width <= 0) return
        val corner = h / 2f
        paint.color = trackColor
        rect.set(0f, 0f, width.toFloat(), h)
        canvas.drawRoundRect(rect, corner, corner, paint)
        val fillWidth = width * value
        // Fills under half a pixel are skipped; for example 0.001 on a 300 px bar is 0.3 px.
        if (fillWidth < 0.5f) return
        paint.color = fillColor
        rect.set(0f, 0f, fillWidth, h)
        canvas.drawRoundRect(rect, corner, corner, paint)
    }

    override fun onDetachedFromWindow() {
        // Jumps to the target so no update reaches a view that is no longer attached.
        animator?.end()
        animator = null
        super.onDetachedFromWindow()
    }
}
