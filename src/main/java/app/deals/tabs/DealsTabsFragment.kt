/*
 * Builds a four-page pager of thread lists for the deals area and binds it to a tab bar that the
 * host activity owns. The arguments set by newInstance pick the starting page and the time frame
 * of the fourth list. The link between tabs and pages is made for each view in onViewCreated and
 * undone in onDestroyView.
 */
package app.deals.tabs

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.R
import app.common.coroutine.CoroutineUtils
import app.domain.model.ThreadListTab
import app.domain.model.ThreadListWhereabouts
import app.navigation.TimeoutViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelnono.presentation.model.Criteria
import com.pelnono.presentation.thread.ThreadListFragment
import com.pelnono.presentation.thread.hottest.TimeFrame
import javax.inject.Inject

/**
 * The main screen's deal lists, one tab each (highlights, hot, new, hottest), in a pager whose tabs
 * sit in the host activity's tab_layout. The lists follow the group and time frame that the host
 * posts to the shared TimeoutViewModel.
 */
class DealsTabsFragment : Fragment(R.layout.fragment_viewpager2) {

    /**
     * Set in onViewCreated; reading it earlier throws, as with any lateinit property.
     */
    lateinit var viewPager: ViewPager2

    /**
     * Non-null only while the view exists, so onDestroyView can detach it once.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /** Shared with the host activity. */
    @JvmField
    val viewModel: Lazy<TimeoutViewModel> = activityViewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach so that viewModelFactory is set before anything,
        // the lazy viewModel included, reads it.
        CoroutineUtils.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument and the null that newInstance stores for a null time frame both fall
        // back to a day.
        val timeFrame = arguments?.getParcelable<TimeFrame>(ARG_TIME_FRAME) ?: TimeFrame.DAY
        // Page order; the titles are read by the same position, so the string array needs at least
        // four entries in this order.
        val tabs = listOf(ThreadListTab.FEED, ThreadListTab.HOT, ThreadListTab.NEW, hottestTab(timeFrame))
        val titles = resources.getStringArray(R.array.tab_titles_deal_threads)

        viewPager = view.findViewById(R.id.pager)
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = tabs.size

            // Each page is a new ThreadListFragment for its tab; FragmentStateAdapter(this) keeps
            // the pages in this fragment's child fragment manager and recreates them there as
            // needed.
            override fun createFragment(position: Int): Fragment = ThreadListFragment.newInstance(
                Criteria(tab = tabs[position], whereabouts = ThreadListWhereabouts.DEALS), SCREEN_NAME)
        }
        // The tab bar belongs to the activity, so a host without tab_layout makes this view fail
        // with IllegalStateException.
        val tabLayout = activity?.findViewById<TabLayout>(R.id.tab_layout)
            ?: error("No tab_layout found in parent activity !")
        tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager, false) { tab, position -> tab.text = titles[position] }
            .also { it.attach() }

        // After recreation the pager restores its own page.
        if (savedInstanceState == null) {
            // Example: newInstance(3, TimeFrame.WEEK) opens on the hottest list over a week; with
            // no tab argument the pager opens on page 1, the hot list.
            viewPager.setCurrentItem(arguments?.getInt(ARG_TAB, DEFAULT_TAB) ?: DEFAULT_TAB, false)
        }
    }

    override fun onDestroyView() {
        // The mediator is tied to the activity's tab bar, which outlives this view, so it is
        // detached here to drop its listeners from the old pager.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_TAB = "arg:user_defined_start_tab_position"
        private const val ARG_TIME_FRAME = "arg:time_frame"
        private const val DEFAULT_TAB = 1
        private const val SCREEN_NAME = "main_list"

        /**
         * The when must cover every TimeFrame, so a new time frame does not compile until it gets
         * a tab here.
         */
        private fun hottestTab(timeFrame: TimeFrame): ThreadListTab = when (timeFrame) {
            TimeFrame.DAY -> ThreadListTab.HOTTEST_DAY
            TimeFrame.WEEK -> ThreadListTab.HOTTEST_WEEK
            TimeFrame.MONTH -> ThreadListTab.HOTTEST_MONTH
            TimeFrame.OVERALL -> ThreadListTab.HOTTEST_OVERALL
        }

        /** The pager opening on [tab], its hottest list over [timeFrame] (a day where null). */
        @JvmStatic
        fun newInstance(tab: Int, timeFrame: TimeFrame?): DealsTabsFragment = DealsTabsFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_TAB, tab)
                putParcelable(ARG_TIME_FRAME, timeFrame)
            }
        }
    }
}
