/*
 * Shows a group's discussion thread lists in a two-page ViewPager2 whose tabs are in the parent
 * activity's TabLayout. onAttach injects first, then onViewCreated reads the group id and starting
 * tab from the arguments, installs DiscussionThreadsPagerAdapter and labels the tabs from a string
 * array. onTimeChanged forwards timeouts to an activity-scoped TimeoutViewModel, and
 * onPageSelected switches pages with a smooth scroll.
 */
package app.thread.tabs

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import app.R
import app.common.coroutine.bind
import app.common.coroutine.inject
import app.common.coroutine.setup
import app.common.coroutine.setupWithPager
import app.navigation.TimeoutViewModel
import app.pager.callback.PageSelectionListener
import app.pager.callback.PagerHost
import app.pager.callback.TimestampListener

import javax.inject.Inject

class DiscussionThreadsFragment : Fragment(R.layout.fragment_viewpager2),
  TimestampListener, PageSelectionListener, PagerHost {

  override lateinit var viewPager: ViewPager2
  private lateinit var pagerAdapter: FragmentStateAdapter

  @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
  /**
   * Shared by fragments of the same activity that request this type, and built lazily with
   * viewModelFactory, so injection must already have run.
   */
  private val viewModel: TimeoutViewModel by activityViewModels { viewModelFactory }

  override fun onTimeChanged(timeout: Long) {
    viewModel.postTimeout(timeout)
  }

  override fun setFragmentManager(pagerFragmentManager: FragmentManager) {
    bind(pagerFragmentManager)
  }

  override fun onPageSelected(position: Int) {
    viewPager.setCurrentItem(position)
  }

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach, so viewModelFactory is set before anything resolves
    // viewModel.
    inject()
    super.onAttach(context)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    // The !! throws only when arguments is null; a bundle that lacks the key yields 0.
    val groupId = arguments?.getLong(ARG_GROUP_ID)!!
    val tabLabels = resources.getStringArray(R.array.tab_titles_group_discussion_threads)
    pagerAdapter = DiscussionThreadsPagerAdapter(this, groupId)
    viewPager = view.findViewById(R.id.pager)
    viewPager.adapter = pagerAdapter
    viewPager.setup()
    val tabLayout = activity?.findViewById<TabLayout>(R.id.tab_layout) ?: error(
        "No tab_layout found in parent activity !"
    )
    // Labels are indexed by position, so the array needs at least two entries; with autoRefresh
    // false, tabs are not rebuilt on adapter data changes.
    TabLayoutMediator(tabLayout, viewPager, false) { tab, position ->
      tab.text = tabLabels[position]
    }.attach()
    tabLayout.setupWithPager(childFragmentManager, viewPager)
    // Only on first creation, so a recreated fragment keeps the page that the pager restored.
    if (savedInstanceState == null) {
      val selectedTab = arguments?.getInt(ARG_SELECTED_TAB) ?: 0
      viewPager.setCurrentItem(selectedTab, false)
    }
  }

  companion object {
    private const val ARG_GROUP_ID = "arg:group_id"
    private const val ARG_SELECTED_TAB = "arg:selected_tab"
  }
}
