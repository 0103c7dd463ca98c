/*
 * Shows day events in a RecyclerView whose diffing matches rows by id and rebinds them when any
 * field differs. playEntranceOnce opens a 560 ms window; holders bound inside it fade and slide in
 * once, staggered by position, while their progress bar fills from zero. Each holder remembers the
 * last id, number and progress it showed, so rebinding the same event cross-fades only a changed
 * number and leaves an unchanged bar alone.
 */
package com.fj.days.ui

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fj.days.data.DayEvent
import com.fj.days.databinding.ItemDayBinding
import com.fj.days.util.DayUtils
import com.fj.days.util.Palette
import com.fj.days.util.accentOf
import com.fj.days.util.fdp
import com.fj.days.util.isNight
import kotlin.math.abs

/**
 * List adapter for day events. After a submission, newly bound rows can play a
 * one-time entrance animation in sync with the progress bar animation.
 */
class DayAdapter(
    private val onClick: (DayEvent, View) -> Unit
) : ListAdapter<DayEvent, DayAdapter.Holder>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<DayEvent>() {
            override fun areItemsTheSame(a: DayEvent, b: DayEvent) = a.id == b.id
            override fun areContentsTheSame(a: DayEvent, b: DayEvent) = a == b
        }
    }

    /**
     * Uptime deadline in milliseconds; while it stays 0 no bind counts as an entrance.
     */
    private var entranceUntil = 0L

    /** Lets rows bound within the next 560 ms play their entrance animation. */
    fun playEntranceOnce() {
        entranceUntil = SystemClock.uptimeMillis() + 560L
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemDayBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(getItem(position), SystemClock.uptimeMillis() < entranceUntil)
    }

    inner class Holder(private val binding: ItemDayBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Set on the first bind and never reset, so a holder plays the entrance at most once, even
         * after being recycled for another event.
         */
        private var entered = false
        /**
         * The number cross-fade runs only when the id matches the last one shown and the number
         * differs.
         */
        private var lastValue = Long.MIN_VALUE
        private var lastId = -1L
        /**
         * -1 lies outside the 0..1 range progress() returns, so the first bind always sets the
         * bar.
         */
        private var lastProgress = -1f

        init {
            // Scale the card down slightly while pressed
            binding.root.setOnTouchListener { v, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        // Cancelling first stops a running release animation from fighting the
                        // press-down; the press then finishes any entrance it cut short.
                        v.animate().cancel()
                        v.animate().scaleX(0.972f).scaleY(0.972f).alpha(1f).translationY(0f)
                            .setStartDelay(0).setDuration(110)
                            .setInterpolator(DecelerateInterpolator()).start()
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                        v.animate().scaleX(1f).scaleY(1f).setStartDelay(0).setDuration(200)
                            .setInterpolator(DecelerateInterpolator(1.6f)).start()
                }
                false // Don't consume the event so ripple and clicks still work
            }
        }

        fun bind(e: DayEvent, allowEntrance: Boolean) {
            val ctx = binding.root.context
            val color = Palette.of(e.colorIndex)

            binding.title.text = e.title
            binding.date.text = DayUtils.short(e.epochDay)
            binding.pin.isVisible = e.pinned

            // abs drops the sign: a countdown event 5 days past has number() of -5 and displays 5.
            val num = abs(e.number())
            binding.number.setTextColor(color)
            binding.unit.text = e.unit()
            binding.unit.setTextColor(accentOf(color, 0.9f))

            if (lastId == e.id && lastValue != num) {
                // Same item with a new value: cross-fade the number in from slightly below.
                binding.number.animate().cancel()
                // Resetting alpha and offset after the cancel restarts the fade from below even if
                // an earlier one was mid-way.
                binding.number.alpha = 0f
                binding.number.translationY = ctx.fdp(9f)
                binding.number.text = num.toString()
                binding.number.animate().alpha(1f).translationY(0f)
                    .setDuration(260).setInterpolator(DecelerateInterpolator(1.8f)).start()
            } else {
                binding.number.text = num.toString()
            }
            lastValue = num
            lastId = e.id

            val progress = e.progress()
            // setColors returns early when nothing changed
            binding.progressLine.setColors(
                if (ctx.isNight()) 0x1FFFFFFF else 0x14000000,
                color
            )
            // Skipping an unchanged value keeps rebinds caused by other fields from restarting the
            // bar.
            if (progress != lastProgress) {
                binding.progressLine.setProgress(progress, allowEntrance && !entered)
                lastProgress = progress
            }

            binding.root.setOnClickListener {
                // The item is looked up at click time, so a row that moved since binding reports
                // its current event, and clicks while the row has no position are ignored.
                bindingAdapterPosition.takeIf { p -> p != RecyclerView.NO_POSITION }
                    ?.let { onClick(getItem(it), binding.root) }
            }

            if (allowEntrance && !entered) {
                entered = true
                binding.root.alpha = 0f
                binding.root.translationY = ctx.fdp(20f)
                binding.root.animate().alpha(1f).translationY(0f)
                    .setStartDelay((bindingAdapterPosition.coerceIn(0, 9) * 28L))
                    .setDuration(360).setInterpolator(DecelerateInterpolator(1.5f)).start()
            } else if (!entered) {
                // A first bind outside the window still marks the holder entered and clears
                // leftover alpha and offset, so later windows never animate it.
                entered = true
                binding.root.animate().cancel()
                binding.root.alpha = 1f
                binding.root.translationY = 0f
            }
        }
    }
}
