/*
 * Shows the detail screen for one stored DayEvent. onCreate looks up the event by the id passed in
 * the intent, and bind fills the views: either directly, or through a staggered entrance that runs
 * once, on the window's enter-animation callback or a 420 ms fallback. A main-looper ticker
 * refreshes the hour, minute and second fields every second between onResume and onPause.
 * SheetEdit sends edits back as a JSON fragment result, which replaces the matching stored entry
 * and rebinds without animation. Delete removes the entry and closes with the return transition.
 */
package com.fj.days

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.transition.ChangeBounds
import android.transition.ChangeTransform
import android.transition.Fade
import android.transition.TransitionSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.PopupMenu

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

import com.fj.days.data.DayEvent
import com.fj.days.data.EventStore
import com.fj.days.databinding.ActivityDetailBinding
import com.fj.days.ui.SheetEdit
import com.fj.days.util.DayUtils
import com.fj.days.util.Palette
import com.fj.days.util.dp
import com.fj.days.util.fdp
import com.fj.days.util.isNight
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import java.time.Duration
import java.util.Locale
import kotlin.math.abs

class DetailActivity : AppCompatActivity() {

    companion object { const val EXTRA_ID = "event_id" }

    private lateinit var binding: ActivityDetailBinding
    private lateinit var store: EventStore
    /**
     * Stays null until onCreate finds a match; the ticker and the menu return early while it is
     * null.
     */
    private var event: DayEvent? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the runnable posted by startEntrance, so onEnterAnimationComplete can cancel the
     * delayed post and run it at once.
     */
    private var pendingEntrance: Runnable? = null
    /**
     * Makes the entrance run at most once, even when both the fallback post and the enter callback
     * reach it.
     */
    private var entrancePlayed = false

    /**
     * Reposts itself every 1000 ms. onPause removes it, so it runs only while resumed and each
     * resume starts exactly one loop.
     */
    private val ticker = object : Runnable {
        override fun run() {
            updateCountdown()
            handler.postDelayed(this, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The same set serves for both enter and return, so the card animates back along the same
        // curve.
        window.sharedElementEnterTransition = shareTransition()
        window.sharedElementReturnTransition = shareTransition()
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = !this@DetailActivity.isNight()
            isAppearanceLightNavigationBars = !this@DetailActivity.isNight()
        }
        binding = ActivityDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must match the name MainActivity gives its card, or the shared-element transition has no
        // pair.
        binding.cardBg.transitionName = MainActivity.TRANSITION_CARD

        store = EventStore(this)
        val id = intent.getLongExtra(EXTRA_ID, -1)
        // A missing extra gives -1. When no event has that id, the activity finishes and returns
        // before listeners or bindings are set up.
        val e = store.load().firstOrNull { it.id == id } ?: run { finish(); return }
        event = e

        setupInsets(); setupActions(); setupResultListener()
        bind(e, animate = true)
    }

    override fun onResume() { super.onResume(); handler.post(ticker) }
    override fun onPause() { handler.removeCallbacks(ticker); super.onPause() }

    private fun setupInsets() {
        // The decor no longer fits system windows, so bar insets are added by hand: extra top
        // padding on the top bar, and 84dp beyond the bottom inset on the scroll view.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val sys = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.topBar.updatePadding(top = sys.top + dp(6f))
            binding.scroll.updatePadding(bottom = sys.bottom + dp(84f))
            insets
        }
    }

    private fun setupActions() {
        binding.btnBack.setOnClickListener { finishAfterTransition() }
        binding.fabEdit.setOnClickListener { showEditor() }
        binding.btnMore.setOnClickListener { showMenu(it) }
    }

    private fun setupResultListener() {
        // Bound to this activity's lifecycle. A missing or unparseable JSON string is ignored. If
        // no stored id matches, map saves the list unchanged, yet the screen still shows the
        // update.
        supportFragmentManager.setFragmentResultListener(SheetEdit.REQUEST, this) { _, bundle ->
            val json = bundle.getString(SheetEdit.KEY_JSON) ?: return@setFragmentResultListener
            val updated = EventStore.fromJson(json) ?: return@setFragmentResultListener
            val list = store.load().map { if (it.id == updated.id) updated else it }
            store.save(list)
            event = updated
            bind(updated, animate = false)
        }
    }

    private fun showEditor() {
        event?.let { SheetEdit.newInstance(it).show(supportFragmentManager, "edit") }
    }

    private fun showMenu(anchor: View) {
        val e = event ?: return
        PopupMenu(this, anchor).apply {
            // Item ids 1 and 2 are the ones the when below dispatches on.
            menu.add(0, 1, 0, getString(R.string.edit))
            menu.add(0, 2, 1, getString(R.string.delete))
            setOnMenuItemClickListener { mi ->
                when (mi.itemId) {
                    1 -> showEditor()
                    2 -> confirmDelete(e)
                }
                true
            }
        }.show()
    }

    private fun confirmDelete(e: DayEvent) {
        MaterialAlertDialogBuilder(this)
            .setTitle("删除「" + e.title + "」？")
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.delete) { _, _ ->
                store.save(store.load().filterNot { it.id == e.id })
                finishAfterTransition()
            }
            .show()
    }

    private fun bind(e: DayEvent, animate: Boolean) {
        val base = Palette.of(e.colorIndex)
        binding.cardBg.setCardBackgroundColor(ColorStateList.valueOf(base))
        // Runs from the colour lightened by 12% at top-left to the colour darkened by 10% at
        // bottom-right.
        binding.cardInner.background = GradientDrawable(
            GradientDrawable.Orientation.TL_BR,
            intArrayOf(lighten(base, 0.12f), darken(base, 0.10f))
        )
        binding.cardBg.clipToOutline = true

        binding.title.text = e.title
        binding.pin.visibility = if (e.pinned) View.VISIBLE else View.GONE
        binding.unit.text = e.unit()
        binding.subLine.text = DayUtils.full(e.epochDay)
        binding.dateValue.text = DayUtils.short(e.epochDay)
        binding.typeValue.text = getString(if (e.countUp) R.string.type_countup else R.string.type_countdown)
        binding.countdownLabel.text = if (e.countUp) "已过去" else getString(R.string.label_countdown)

        val created = java.time.Instant.ofEpochMilli(e.createdAt)
            .atZone(java.time.ZoneId.systemDefault()).toLocalDate()
            .format(java.time.format.DateTimeFormatter.ofPattern("yyyy年M月d日"))
        binding.createdValue.text = created

        if (e.note.isBlank()) binding.cardNote.visibility = View.GONE
        else { binding.cardNote.visibility = View.VISIBLE; binding.noteValue.text = e.note }

        // abs makes both countdowns and count-ups show a positive figure. When animating, the text
        // starts at "0" and animateNumber counts it up.
        val target = abs(e.number())
        binding.bigNumber.text = if (animate) "0" else target.toString()

        // 进度条配色
        binding.progressLine.setColors(0x47FFFFFF, 0xFFFFFFFF.toInt())
        updateCountdown()

        // Without animation the progress is set at once; otherwise the entrance sets it later.
        if (animate) startEntrance(e, target) else binding.progressLine.setProgress(e.progress(), false)
    }

    /** 非共享元素内容的错峰入场 */
    private fun startEntrance(e: DayEvent, target: Long) {
        // List order sets the stagger: item i waits i*46 ms, so cardInfo starts at 184 ms and
        // settles at 524 ms.
        val items = listOf<View>(binding.title, binding.bigNumber, binding.subLine, binding.cardCountdown, binding.cardInfo)
        // Items start invisible and 14dp low; the entrance fades and slides them into place.
        items.forEach { it.alpha = 0f; it.translationY = fdp(14f) }
        val run = Runnable {
            if (entrancePlayed) return@Runnable
            entrancePlayed = true
            items.forEachIndexed { i, v ->
                v.animate().alpha(1f).translationY(0f)
                    .setStartDelay(i * 46L).setDuration(340)
                    .setInterpolator(DecelerateInterpolator(1.6f)).start()
            }
            binding.progressLine.setProgress(e.progress(), true)
            animateNumber(target)
        }
        binding.root.postDelayed(run, 420L)  // 等共享元素落地再入场
        // Stored after posting so the enter callback can remove this exact runnable.
        pendingEntrance = run
    }

    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        // If the enter animation finishes before 420 ms, the fallback is cancelled and the
        // entrance runs now.
        pendingEntrance?.let { binding.root.removeCallbacks(it); it.run() }
    }

    private fun animateNumber(target: Long) {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 620; interpolator = DecelerateInterpolator(2f)
            // Scales the 0..1 fraction by target and truncates; for target 365 at 0.5 this shows
            // 182.
            addUpdateListener { binding.bigNumber.text = (target * it.animatedValue as Float).toLong().toString() }
        }.start()
    }

    private fun updateCountdown() {
        val e = event ?: return
        val target = java.time.LocalDate.ofEpochDay(e.epochDay).atStartOfDay()
        val now = java.time.LocalDateTime.now()
        // Seconds between now and midnight starting the event day, made absolute so past and
        // future dates both count positive.
        val s = abs(Duration.between(now, target).seconds)
        // Hours wrap at 24, so whole days are dropped: s = 90061 (1d 1h 1m 1s) shows 01:01:01.
        binding.hours.text = "%02d".format(Locale.US, (s / 3600) % 24)
        binding.minutes.text = "%02d".format(Locale.US, (s % 3600) / 60)
        binding.seconds.text = "%02d".format(Locale.US, s % 60)
    }

    /**
     * Bounds, transform and fade-in run together for 380 ms on a cubic-bezier path curve.
     */
    private fun shareTransition(): TransitionSet = TransitionSet().apply {
        ordering = TransitionSet.ORDERING_TOGETHER
        addTransition(ChangeBounds())
        addTransition(ChangeTransform())
        addTransition(Fade(Fade.IN))
        duration = 380
        interpolator = android.view.animation.PathInterpolator(0.32f, 0f, 0.16f, 1f)
    }

    /**
     * Moves each channel toward 255 by fraction r: channel 100 with r = 0.12 gives 100 + 155*0.12
     * = 118.6, truncated to 118. Color.rgb returns an opaque colour.
     */
    private fun lighten(c: Int, r: Float) = Color.rgb(
        (Color.red(c) + (255 - Color.red(c)) * r).toInt(),
        (Color.green(c) + (255 - Color.green(c)) * r).toInt(),
        (Color.blue(c) + (255 - Color.blue(c)) * r).toInt())
    /**
     * Scales each channel toward 0: channel 100 with r = 0.10 gives 90. The result is opaque.
     */
    private fun darken(c: Int, r: Float) = Color.rgb(
        (Color.red(c) * (1 - r)).toInt(), (Color.green(c) * (1 - r)).toInt(), (Color.blue(c) * (1 - r)).toInt())
}
