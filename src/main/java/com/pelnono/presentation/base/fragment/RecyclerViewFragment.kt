/*
 * A base fragment that sets up a vertical list and keeps the first visible item and its edge
 * offset across state saves. onViewCreated finds the list and app bar, then onActivityCreated
 * installs the layout manager and reads any saved values. restoreScrollPosition applies those
 * values once the adapter holds enough items. loadOnFirstVisit jumps near the top before
 * smooth-scrolling to item 0, so a long list is not animated through every row.
 */
package com.pelnono.presentation.base.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resource.IdRes
import app.resource.LayoutIds
import app.tabs.sync.FirstVisitLoadable
import com.google.android.material.appbar.AppBarLayout

abstract class RecyclerViewFragment(@LayoutRes layoutRes: Int = LayoutIds.fragment_recycler_view)
    : Fragment(layoutRes), FirstVisitLoadable {

    companion object {
        private const val KEY_SAVED_POSITION = "state:saved_position"
        private const val KEY_SAVED_POSITION_OFFSET = "state:saved_position_offset"
        private const val NO_POSITION = -1
        private const val AUTO_SCROLL_THRESHOLD = 10
    }


    lateinit var recyclerView: RecyclerView
    lateinit var layoutManager: LinearLayoutManager
    /**
     * Stays null when the activity is gone or has no view with this id, so app-bar calls are
     * skipped.
     */
    var _appBarLayout: AppBarLayout? = null

    private var _savedPositionOffset: Int = 0
    /**
     * NO_POSITION means no restore is pending.
     */
    private var _savedPosition: Int = NO_POSITION

    override fun loadOnFirstVisit() {
        // Example: if the first visible item is 50, the list jumps to 10 and the smooth scroll
        // then animates across only ten rows.
        if (layoutManager.findFirstVisibleItemPosition() > AUTO_SCROLL_THRESHOLD) {
            layoutManager.scrollToPosition(AUTO_SCROLL_THRESHOLD)
        } else if (layoutManager.findLastVisibleItemPosition() < -AUTO_SCROLL_THRESHOLD) {
            layoutManager.scrollToPosition(-AUTO_SCROLL_THRESHOLD)
        }

        recyclerView.smoothScrollToPosition(0)
        _appBarLayout?.setExpanded(true, true)
    }

    val scrollToTopAction: () -> Unit = {
        // Re-applies position 0 when the first completely visible child sits at adapter position 0
        val firstChildPosition: Int = layoutManager.findFirstCompletelyVisibleItemPosition()

        if (firstChildPosition == 0) {
            layoutManager.scrollToPosition(0)
        }
    }

    fun restoreScrollPosition() {
        recyclerView.adapter?.let {
            // Adapter must have an non-zero amount of items before we attempt to restore position
            if (it.itemCount > 0) {
                // A saved position past the end is kept for a later call, for example 30 while
                // there are only 20 items. Clearing it after use makes the restore happen only
                // once.
                if (_savedPosition != NO_POSITION && _savedPosition < it.itemCount) {
                    layoutManager.scrollToPositionWithOffset(_savedPosition, _savedPositionOffset)
                    _savedPosition = NO_POSITION
                    _savedPositionOffset = 0
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // layoutManager is lateinit, so using it before this point throws.
        layoutManager = object : LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false) {
            override fun supportsPredictiveItemAnimations(): Boolean = false
        }

        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        if (savedInstanceState != null) {
            _savedPosition = savedInstanceState.getInt(KEY_SAVED_POSITION, NO_POSITION)
            _savedPositionOffset = savedInstanceState.getInt(KEY_SAVED_POSITION_OFFSET, 0)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // An empty list returns NO_POSITION, and then nothing is saved.
        val position = layoutManager.findFirstVisibleItemPosition()
        if (position != NO_POSITION) {
            outState.putInt(KEY_SAVED_POSITION, position)
            val targetView = layoutManager.findViewByPosition(position)

            // With reverseLayout set the offset is measured from the bottom edge, otherwise from the top edge
            val topOffset = when {
                layoutManager.reverseLayout -> {
                    val view = targetView
                    // A missing view counts as edge 0. Example: height 1000, paddingBottom 20,
                    // view bottom 900 gives 80.
                    val bottom = view?.bottom ?: 0
                    recyclerView.height - recyclerView.paddingBottom - bottom
                }
                else -> (targetView?.top ?: 0) - recyclerView.paddingTop
            }
            // Without reverseLayout, a view top of 50 with paddingTop 20 gives 30, later passed to
            // scrollToPositionWithOffset.
            outState.putInt(KEY_SAVED_POSITION_OFFSET, topOffset)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Initialize RecyclerView dependencies
        recyclerView = view.findViewById(IdRes.recycler_view)
        // Must run before onActivityCreated, which uses recyclerView.
        _appBarLayout = activity?.findViewById(IdRes.appbar_layout)
    }
}
