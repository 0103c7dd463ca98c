/*
 * Shows the home list of saved day events, filtered by a segment control and sorted with pinned
 * events first, and opens an edit sheet or a detail screen from it. onCreate loads events from
 * EventStore into the in-memory list `all`, wires insets, list, segments, the add button and the
 * sheet result listener, then refreshes with an entrance animation. Segment changes, edit-sheet
 * results and later resumes all rebuild the visible list through refresh, which filters and sorts
 * `all` and toggles the empty state. Sheet results are upserted into `all` and the whole list is
 * saved back to the store before refreshing.
 */
package com.fj.days

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fj.days.data.DayEvent
import com.fj.days.data.EventStore
import com.fj.days.databinding.ActivityMainBinding
import com.fj.days.ui.DayAdapter
import com.fj.days.ui.SheetEdit
import com.fj.days.util.DayUtils
import com.fj.days.util.dp
import com.fj.days.util.isNight

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding

    private lateinit var store: EventStore
    private lateinit var adapter: DayAdapter
    private lateinit var emptyRoot: View
    private lateinit var emptyIcon: View
    /**
     * Running empty-state animation, or null when stopped; startBreathing uses null as its guard
     * against building a second set.
     */
    private var breathing: AnimatorSet? = null

    /**
     * In-memory copy of the stored events: replaced by store loads on create and on later resumes,
     * and changed in place by sheet results before being saved whole.
     */
    private var all: MutableList<DayEvent> = ArrayList()
    /**
     * Segment index read by refresh: 0 shows every event, 1 only events with countUp false, 2 only
     * events with countUp true.
     */
    private var filter = 0
    /** Counts resumes; the first one follows onCreate, which already refreshed the list. */
    private var resumeCount = 0
    /**
     * Keeps the list's item animator so refresh can restore it after removing it for the entrance
     * animation.
     */
    private var listAnimator: RecyclerView.ItemAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Edge-to-edge; light bar icons follow the night mode
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = !this@MainActivity.isNight()
            isAppearanceLightNavigationBars = !this@MainActivity.isNight()
        }

        store = EventStore(this)
        all = store.load()
        emptyRoot = findViewById(R.id.emptyRoot)
        emptyIcon = findViewById(R.id.emptyIcon)
        binding.dateLabel.text = DayUtils.todayLine()

        setupInsets()
        setupList()
        setupSegments()
        setupFab()
        setupResultListener()

        refresh(entrance = true)
    }

    override fun onResume() {
        super.onResume()
        resumeCount++
        if (resumeCount > 1) { // first is onCreate
            // Later resumes reload from the store so the list reflects whatever was saved while
            // this screen was not in front.
            all = store.load()
            refresh(entrance = false)
        }
    }

    private fun setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val sb = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.header.setPadding(
                binding.header.paddingLeft,
                sb.top + dp(4f),
                binding.header.paddingRight,
                binding.header.paddingBottom
            )
            // The extra 92dp of bottom padding lets the last card scroll clear of the floating add
            // button.
            binding.list.setPadding(
                binding.list.paddingLeft,
                binding.list.paddingTop,
                binding.list.paddingRight,
                sb.bottom + dp(92f)
            )
            (binding.fab.layoutParams as FrameLayout.LayoutParams).bottomMargin =
                dp(22f) + sb.bottom
            // The header's height changes with the padding just set, so the list's top padding is
            // measured after a post; if the header still needs layout, a listener waits for the
            // new height and removes itself so it runs only once.
            binding.root.post {
                if (!binding.header.isLaidOut || binding.header.isLayoutRequested) {
                    binding.header.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View, l: Int, t: Int, r: Int, b: Int,
                            oL: Int, oT: Int, oR: Int, oB: Int
                        ) {
                            v.removeOnLayoutChangeListener(this)
                            binding.list.setPadding(
                                binding.list.paddingLeft,
                                binding.header.height + dp(2f),
                                binding.list.paddingRight,
                                binding.list.paddingBottom
                            )
                        }
                    })
                } else {
                    binding.list.setPadding(
                        binding.list.paddingLeft,
                        binding.header.height + dp(2f),
                        binding.list.paddingRight,
                        binding.list.paddingBottom
                    )
                }
            }
            // Insets are returned unconsumed, so child views still receive them.
            insets
        }
    }

    private fun setupList() {
        adapter = DayAdapter(onClick = { ev, card -> openDetail(ev, card) })
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.setHasFixedSize(true)
        binding.list.adapter = adapter
        // The saved reference is the same object tuned below, so restoring it later brings back
        // these durations.
        listAnimator = binding.list.itemAnimator
        binding.list.itemAnimator?.apply {
            addDuration = 170
            removeDuration = 150
            moveDuration = 200
            changeDuration = 0
        }

        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Starts at -1, outside the 0 to 1 range, so the first scroll always applies its
            // progress.
            private var lastT = -1f
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                val y = rv.computeVerticalScrollOffset().toFloat()
                // Progress runs from 0 to 1 over the first 46dp of scroll: at 23dp t is 0.5, so
                // the header line is half opaque and the title scales to 0.98.
                val t = (y / dp(46f)).coerceIn(0f, 1f)
                if (t == lastT) return // skip when the progress hasn't changed
                lastT = t
                binding.headerLine.alpha = t
                binding.bigTitle.scaleX = 1f - 0.04f * t
                binding.bigTitle.scaleY = 1f - 0.04f * t
            }
        })
    }

    private fun setupSegments() {
        // Label order matches the filter values used in refresh: 0 all, 1 countdown, 2 count-up.
        binding.seg.labels = listOf(getString(R.string.seg_all), getString(R.string.seg_countdown), getString(R.string.seg_up))
        binding.seg.setSelection(0, animate = false)
        binding.seg.onSelected = {
            filter = it
            refresh(false)
        }
    }

    private fun setupFab() {
        binding.fab.setOnClickListener { showEditor(null) }
    }

    private fun setupResultListener() {
        supportFragmentManager.setFragmentResultListener(SheetEdit.REQUEST, this) { _, b ->
            val json = b.getString(SheetEdit.KEY_JSON) ?: return@setFragmentResultListener
            val ev = EventStore.fromJson(json) ?: return@setFragmentResultListener
            // Upsert: replace if id exists, else append.
            val idx = all.indexOfFirst { it.id == ev.id }
            if (idx >= 0) all[idx] = ev else all.add(ev)
            // The whole list is saved, including events hidden by the current filter.
            store.save(all)
            refresh(false)
        }
    }

    private fun showEditor(existing: DayEvent?) {
        SheetEdit.newInstance(existing).show(supportFragmentManager, "edit")
    }

    private fun openDetail(ev: DayEvent, card: View) {
        // Reset the animated scale and set the name before the card becomes the shared element.
        card.animate().cancel()
        card.scaleX = 1f
        card.scaleY = 1f
        card.transitionName = TRANSITION_CARD
        val opts = ActivityOptionsCompat.makeSceneTransitionAnimation(this, card, TRANSITION_CARD)
        startActivity(Intent(this, DetailActivity::class.java).putExtra(DetailActivity.EXTRA_ID, ev.id), opts.toBundle())
    }

    private fun refresh(entrance: Boolean) {
        // With filter 1, pinned countdowns come first, then the other countdowns, each group
        // ordered by sortKey; compareByDescending on a Boolean puts true first.
        val filtered = all.filter {
            when (filter) {
                1 -> !it.countUp
                2 -> it.countUp
                else -> true
            }
        }
            .sortedWith(compareByDescending<DayEvent> { it.pinned }.thenBy { it.sortKey() })

        // Disable item animations while the entrance animation plays.
        if (entrance) {
            adapter.playEntranceOnce()
            binding.list.itemAnimator = null
        }
        adapter.submitList(filtered)
        if (entrance) {
            // After 620 ms the saved animator is put back so later list updates animate again.
            binding.list.postDelayed({ binding.list.itemAnimator = listAnimator }, 620)
        }

        // Emptiness is judged on the filtered list, so a segment with no matches shows the empty
        // state even when other events exist.
        val isEmpty = filtered.isEmpty()
        emptyRoot.visibility = if (isEmpty) View.VISIBLE else View.GONE
        if (isEmpty) startBreathing() else stopBreathing()
    }

    private fun startBreathing() {
        // Returning early keeps repeated empty refreshes from stacking extra animation sets.
        if (breathing != null) return
        // Each animator runs 2200 ms forward and then reverses, repeating without end, so one full
        // breath takes 4.4 s.
        val sx = ObjectAnimator.ofFloat(emptyIcon, View.SCALE_X, 1f, 1.07f)
        val sy = ObjectAnimator.ofFloat(emptyIcon, View.SCALE_Y, 1f, 1.07f)
        val a = ObjectAnimator.ofFloat(emptyIcon, View.ALPHA, 0.2f, 0.34f)
        listOf(sx, sy, a).forEach {
            it.duration = 2200
            it.repeatMode = ValueAnimator.REVERSE
            it.repeatCount = ValueAnimator.INFINITE
            it.interpolator = LinearInterpolator()
        }
        breathing = AnimatorSet().apply { playTogether(sx, sy, a); start() }
    }

    private fun stopBreathing() {
        // Cancelling stops the infinite animators, and clearing the field lets startBreathing
        // build a fresh set next time.
        breathing?.cancel()
        breathing = null
    }

    override fun onDestroy() {
        // Stopping first keeps the infinite animation from outliving the activity.
        stopBreathing()
        super.onDestroy()
    }

    companion object {
        /** Shared-element name for the home card. */
        const val TRANSITION_CARD = "day_card"
    }
}
