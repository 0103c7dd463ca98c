/*
 * Context helpers for dp-to-pixel conversion, night-mode detection, and building colors and
 * drawables. In accentOf, an alpha of 0.2 becomes 51.
 */
package com.fj.days.util

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

/** dp → px */
fun Context.dp(value: Float): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

/**
 * This is the unrounded counterpart of dp, suited to fractional values such as a corner radius.
 */
fun Context.fdp(value: Float): Float = value * resources.displayMetrics.density

/** 当前是否夜间模式 */
fun Context.isNight(): Boolean =
    (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES

/** 强调色：保留颜色的 RGB，透明度换成 alpha（0..1，超出范围截断） */
fun accentOf(color: Int, alpha: Float): Int =
    Color.argb(
        (alpha * 255f).toInt().coerceIn(0, 255),
        Color.red(color),
        Color.green(color),
        Color.blue(color)
    )

/**
 * Builds a solid-filled rectangle whose four corners share one radius, converted to pixels with
 * fdp.
 */
fun roundShape(color: Int, radiusDp: Float, context: Context): GradientDrawable {
    return GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = context.fdp(radiusDp)
        setColor(color)
    }
}
