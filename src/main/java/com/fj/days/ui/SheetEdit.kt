/*
 * Shows a bottom-sheet form that creates a new DayEvent, or edits one passed in as JSON. The
 * chosen day, color index and count direction live in fields. The type selector, date wheels,
 * quick chips and color dots write those fields, and save() reads them. Tapping the date row
 * animates a three-wheel date panel open or closed, and every wheel change is folded back into
 * selectedDay. Saving checks the title, returns the event as JSON through a fragment result under
 * REQUEST and KEY_JSON, and then dismisses. The binding is only usable between onCreateView and
 * onDestroyView.
 */
package com.fj.days.ui

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.fj.days.R
import com.fj.days.data.DayEvent
import com.fj.days.data.EventStore
import com.fj.days.databinding.SheetEditBinding
import com.fj.days.util.DayUtils
import com.fj.days.util.Palette
import com.fj.days.util.dp
import com.fj.days.util.fdp
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.time.LocalDate

class SheetEdit : BottomSheetDialogFragment() {

    private var _binding: SheetEditBinding? = null
    /**
     * Throws once onDestroyView has nulled _binding, so no callback may touch it after that point.
     */
    private val binding get() = _binding!!

    /**
     * Stays null in create mode; otherwise it holds the parsed event, whose id and createdAt are
     * carried into the saved copy.
     */
    private var editing: DayEvent? = null
    /**
     * Single source of truth for the date: applyToWheels and onWheelChanged write it, and save()
     * reads it. It defaults to today for a new event.
     */
    private var selectedDay: Long = DayUtils.todayEpochDay()
    /**
     * Index into Palette.colors; 0 selects the first dot by default.
     */
    private var selectedColor: Int = 0
    private var countUp: Boolean = false
    private val colorDots: MutableList<FrameLayout> = mutableListOf()
    /**
     * Kept so that a new toggle or onDestroyView can cancel a running height animation.
     */
    private var panelAnimator: ValueAnimator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SheetEditBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val dlg = dialog as? BottomSheetDialog
        val behavior = dlg?.behavior
        // 一步到位全展开，关闭自带半展开过渡
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        // With skipCollapsed, dragging the sheet down dismisses it instead of stopping at a
        // collapsed height.
        behavior?.skipCollapsed = true
        dlg?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // 处理系统底部导航栏：把 sheet 整体上抬，避免被遮住
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // Only the bottom padding is replaced by the navigation-bar inset; returning insets
            // unconsumed leaves them visible to child views.
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom)
            insets
        }

        // Without the argument, editing stays null and the form keeps its defaults.
        editing = arguments?.getString(ARG_JSON)?.let { EventStore.fromJson(it) }
        editing?.let {
            binding.sheetTitle.text = getString(R.string.sheet_edit)
            binding.etTitle.setText(it.title)
            // Puts the cursor after the existing title text.
            binding.etTitle.setSelection(it.title.length)
            binding.etNote.setText(it.note)
            binding.switchPin.isChecked = it.pinned
            // These fields must be set before the selector, wheels and color dots are built below,
            // because those read them.
            selectedDay = it.epochDay
            selectedColor = it.colorIndex
            countUp = it.countUp
        }

        binding.segType.labels = listOf(getString(R.string.type_countdown), getString(R.string.type_countup))
        // Index 0 is countdown and 1 is count-up; animate=false avoids a transition when the sheet
        // opens.
        binding.segType.setSelection(if (countUp) 1 else 0, animate = false)
        binding.segType.onSelected = { countUp = it == 1 }

        setupDatePanel()
        buildColors()

        binding.btnClose.setOnClickListener { dismiss() }
        // 日期行整行可点 -> 展开/收起日期面板
        binding.rowDate.setOnClickListener { toggleDatePanel() }
        binding.btnSave.setOnClickListener { save() }
    }

    // ---- 日期面板（三列滚轮） ----
    private fun setupDatePanel() {
        // The year index is year - 1900, so 2024 sits at index 124; onWheelChanged reverses this.
        binding.wheelYear.items = (1900..2100).map { it.toString() }
        binding.wheelMonth.items = (1..12).map { "${it}月" }
        // Aligning the wheels happens before the onChanged callbacks are attached.
        applyToWheels(selectedDay)
        binding.wheelYear.onChanged = { onWheelChanged() }
        binding.wheelMonth.onChanged = { onWheelChanged() }
        binding.wheelDay.onChanged = { onWheelChanged() }
        buildQuickChips()
    }

    // 用指定 epochDay 对齐三列滚轮与显示
    private fun applyToWheels(epochDay: Long) {
        val d = DayUtils.from(epochDay)
        binding.wheelYear.setSelected(d.year - 1900)
        binding.wheelMonth.setSelected(d.monthValue - 1)
        // The day list is rebuilt to the month length before selecting, so index dayOfMonth - 1
        // exists, e.g. 29 items for February 2024.
        binding.wheelDay.items = (1..d.lengthOfMonth()).map { it.toString() }
        binding.wheelDay.setSelected(d.dayOfMonth - 1)
        // Writes selectedDay directly, so quick chips that call this stay consistent without
        // relying on wheel callbacks.
        selectedDay = epochDay
        binding.valueDate.text = DayUtils.full(epochDay)
    }

    // 滚轮任一列变化：处理大小月/闰年，防止选到无效日期
    private fun onWheelChanged() {
        val year = 1900 + binding.wheelYear.selectedIndex
        val month = binding.wheelMonth.selectedIndex + 1
        val maxDay = DayUtils.monthLength(year, month)
        if (binding.wheelDay.items.size != maxDay) {
            // Example: day 31 is chosen, then the month moves to February 2023. The list size 31
            // is not 28, so keptDay 31 is coerced to 28, the list is rebuilt and index 27 is
            // selected.
            val keptDay = (binding.wheelDay.selectedIndex + 1).coerceIn(1, maxDay)
            binding.wheelDay.items = (1..maxDay).map { it.toString() }
            binding.wheelDay.setSelected(keptDay - 1)
        }
        // The clamp is repeated so that LocalDate.of never receives a day past the month's end.
        val day = (binding.wheelDay.selectedIndex + 1).coerceIn(1, maxDay)
        selectedDay = LocalDate.of(year, month, day).toEpochDay()
        binding.valueDate.text = DayUtils.full(selectedDay)
    }

    private fun toggleDatePanel() {
        val panel = binding.datePanel
        // Both GONE and INVISIBLE count as hidden, so a tap in either state opens the panel.
        val show = panel.visibility != View.VISIBLE
        // 箭头用 animate，不触发 layout，保持流畅
        binding.chevron.animate().rotation(if (show) 90f else 0f).setDuration(220).setInterpolator(DecelerateInterpolator()).start()
        // Cancelling also delivers onAnimationEnd, so an interrupted close still ends with the
        // panel GONE and WRAP_CONTENT before the open branch shows it again.
        panelAnimator?.cancel()
        if (show) {
            panel.visibility = View.VISIBLE
            // Posted so that the now-visible panel has been laid out and panel.width is valid for
            // measuring.
            panel.post {
                // 测内容自然高度，手动从 0 增长
                panel.measure(
                    View.MeasureSpec.makeMeasureSpec(panel.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                val target = panel.measuredHeight
                // Starts from 0 so the first frame does not flash the full height.
                panel.layoutParams = panel.layoutParams.apply { height = 0 }
                panelAnimator = ValueAnimator.ofInt(0, target).apply {
                    duration = 210
                    interpolator = DecelerateInterpolator(2f)
                    addUpdateListener {
                        val h = it.animatedValue as Int
                        panel.layoutParams = panel.layoutParams.apply {
                            // On the last frame the height switches to WRAP_CONTENT, so later
                            // content changes are not clipped to a fixed pixel height.
                            height = if (h >= target) ViewGroup.LayoutParams.WRAP_CONTENT else h
                        }
                    }
                    addListener(object : android.animation.Animator.AnimatorListener {
                        override fun onAnimationStart(a: android.animation.Animator) {}
                        override fun onAnimationEnd(a: android.animation.Animator) {
                            // 展开后把内容往上滚，让滚轮进入可见区
                            binding.sheetScroll.smoothScrollBy(0, requireContext().dp(170f))
                        }
                        override fun onAnimationCancel(a: android.animation.Animator) {}
                        override fun onAnimationRepeat(a: android.animation.Animator) {}
                    })
                    start()
                }
            }
        } else {
            // 关闭：高度 → 0，结束后 GONE
            val start = panel.height
            panelAnimator = ValueAnimator.ofInt(start, 0).apply {
                duration = 170
                interpolator = DecelerateInterpolator(2.2f)
                addUpdateListener {
                    val h = it.animatedValue as Int
                    panel.layoutParams = panel.layoutParams.apply { height = h }
                }
                addListener(object : android.animation.Animator.AnimatorListener {
                    override fun onAnimationStart(a: android.animation.Animator) {}
                    override fun onAnimationEnd(a: android.animation.Animator) {
                        // After hiding, the height goes back to WRAP_CONTENT, so a later measure
                        // sees the natural size.
                        panel.visibility = View.GONE
                        panel.layoutParams = panel.layoutParams.apply {
                            height = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                    }
                    override fun onAnimationCancel(a: android.animation.Animator) {}
                    override fun onAnimationRepeat(a: android.animation.Animator) {}
                })
                start()
            }
        }
    }

    private fun buildQuickChips() {
        val ctx = requireContext()
        // Clearing first stops repeated calls from piling up duplicate chips.
        binding.quickRow.removeAllViews()
        // Targets are computed from today once, at build time; plusMonths clamps, so Jan 31 yields
        // the last day of February.
        val today = DayUtils.today()
        val items = listOf(
            "今天" to today,
            "明天" to today.plusDays(1),
            "一周后" to today.plusWeeks(1),
            "一个月后" to today.plusMonths(1),
            "一年后" to today.plusYears(1)
        )
        val padH = ctx.dp(14f); val padV = ctx.dp(8f); val gap = ctx.dp(8f)
        items.forEach { (label, date) ->
            val chip = android.widget.TextView(ctx).apply {
                text = label
                textSize = 13f
                setTextColor(ContextCompat.getColor(ctx, R.color.text_primary))
                background = ContextCompat.getDrawable(ctx, R.drawable.bg_pill_ghost)
                setPadding(padH, padV, padH, padV)
                val lp = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                lp.marginEnd = gap
                layoutParams = lp
                // Routing through applyToWheels moves the wheels, the date label and selectedDay
                // together.
                setOnClickListener { applyToWheels(date.toEpochDay()) }
            }
            binding.quickRow.addView(chip)
        }
    }

    // ---- 颜色 ----
    private fun buildColors() {
        val ctx = requireContext()
        val size = ctx.dp(22f)
        val gap = ctx.dp(6f)
        binding.colorRow.removeAllViews()
        colorDots.clear()
        // One dot per palette entry; the index is captured for the click handler.
        Palette.colors.forEachIndexed { i, _ ->
            val dot = FrameLayout(ctx).apply {
                layoutParams = LinearLayout.LayoutParams(size, size).apply { marginEnd = gap }
            }
            val check = ImageView(ctx).apply {
                setImageResource(R.drawable.ic_check)
                setColorFilter(Color.WHITE)
                scaleType = ImageView.ScaleType.FIT_CENTER
                // Hidden until refreshColors reveals it on the selected dot.
                alpha = 0f
                layoutParams = FrameLayout.LayoutParams(ctx.dp(12f), ctx.dp(12f)).apply {
                    gravity = Gravity.CENTER
                }
            }
            dot.addView(check)
            // Only the index changes here; refreshColors redraws every dot from it.
            dot.setOnClickListener {
                selectedColor = i
                refreshColors()
            }
            binding.colorRow.addView(dot)
            colorDots.add(dot)
        }
        refreshColors()
    }

    private fun refreshColors() {
        // Each dot's background is rebuilt on every call. The selected dot gets a 2dp stroke in
        // the bg color, a 1.12 scale and a visible check.
        colorDots.forEachIndexed { i, dot ->
            val color = Palette.of(i)
            val selected = i == selectedColor
            dot.background = android.graphics.drawable.GradientDrawable().apply {
                shape = android.graphics.drawable.GradientDrawable.OVAL
                setColor(color)
                if (selected) setStroke(requireContext().fdp(2f).toInt(), ContextCompat.getColor(requireContext(), R.color.bg))
            }
            dot.scaleX = if (selected) 1.12f else 1f
            dot.scaleY = if (selected) 1.12f else 1f
            // Child 0 is the check ImageView that buildColors added.
            dot.getChildAt(0)?.alpha = if (selected) 1f else 0f
        }
    }

    // ---- 保存 ----
    private fun save() {
        // The title is trimmed first, so a whitespace-only title is rejected like an empty one.
        val title = binding.etTitle.text.toString().trim()
        if (title.isEmpty()) {
            shake(binding.etTitle)
            return
        }
        // An edited event keeps its id and createdAt; a new one takes System.nanoTime() as its id
        // and the current wall-clock time.
        val event = DayEvent(
            id = editing?.id ?: System.nanoTime(),
            title = title,
            epochDay = selectedDay,
            countUp = countUp,
            colorIndex = selectedColor,
            pinned = binding.switchPin.isChecked,
            note = binding.etNote.text.toString().trim(),
            createdAt = editing?.createdAt ?: System.currentTimeMillis()
        )
        // The caller listens on REQUEST and reads the event JSON from KEY_JSON.
        parentFragmentManager.setFragmentResult(REQUEST, Bundle().apply { putString(KEY_JSON, EventStore.toJson(event)) })
        dismiss()
    }

    private fun shake(v: View) {
        // Cancelling and resetting means a repeated tap restarts the shake from rest.
        v.animate().cancel()
        v.translationX = 0f
        // Offsets run 9, -7, 4, then 0 dp, with three 56 ms steps and a final 72 ms, about 240 ms
        // in total.
        v.animate().translationX(requireContext().fdp(9f)).setDuration(56).withEndAction {
            v.animate().translationX(requireContext().fdp(-7f)).setDuration(56).withEndAction {
                v.animate().translationX(requireContext().fdp(4f)).setDuration(56).withEndAction {
                    v.animate().translationX(0f).setDuration(72).start()
                }.start()
            }.start()
        }.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling must happen before the binding is nulled, because cancel runs onAnimationEnd
        // and the open listener uses binding.sheetScroll.
        panelAnimator?.cancel()
        panelAnimator = null
        _binding = null
    }

    companion object {
        /**
         * Public so the host can register a result listener and read the event JSON.
         */
        const val REQUEST = "sheet_edit_result"
        const val KEY_JSON = "event_json"
        private const val ARG_JSON = "event"

        fun newInstance(event: DayEvent? = null): SheetEdit {
            return SheetEdit().apply {
                // With no event the Bundle stays empty, and the sheet opens in create mode.
                arguments = Bundle().apply { event?.let { putString(ARG_JSON, EventStore.toJson(it)) } }
            }
        }
    }
}
