/*
 * Maps any integer to one of eight fixed ARGB colors.
 */
package com.fj.days.util

/** 按索引取色板里的颜色，索引按色板长度循环（负数也可） */
object Palette {
    val colors = intArrayOf(
        0xFF3482FF.toInt(),
        0xFF00B8C4.toInt(),
        0xFF8C6BFF.toInt(),
        0xFFF0629B.toInt(),
        0xFFFF8A3D.toInt(),
        0xFF2FBF71.toInt(),
        0xFFF0553F.toInt(),
        0xFF6E7480.toInt(),
    )

    fun of(index: Int): Int {
        val n = colors.size
        // Adding n before the second modulo lifts negative remainders. For example, -1 gives (-1 %
        // 8 + 8) % 8 = 7, the last color.
        return colors[((index % n) + n) % n]
    }
}
