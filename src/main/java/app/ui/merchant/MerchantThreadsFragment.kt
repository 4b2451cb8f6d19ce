package app.ui.merchant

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
import app.common.coroutine.bindFragmentManager
import app.common.coroutine.inject
import app.common.coroutine.setupPager
import app.common.coroutine.setupTabLayout
import app.R
import app.navigation.TimeoutViewModel
import app.pager.callback.PageSelectionListener
import app.pager.callback.PagerHost
import javax.inject.Inject

/**
 * UI controller of the view displaying threads posted by a particular merchant.
 */
internal class MerchantThreadsFragment :
    Fragment(R.layout.fragment_viewpager2), PageSelectionListener, PagerHost {


    /* PROPERTIES */
    /* ---------- */

    /** @see PagerHost.viewPager */
    override lateinit var viewPager: ViewPager2

    /** Adapter of the inner pager containing both the deals and vouchers list. */
    private lateinit var pagerAdapter: FragmentStateAdapter

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /** View model shared with the parent activity. */
    val viewModel: TimeoutViewModel by activityViewModels { viewModelFactory }


    /* CALLBACKS */
    /* --------- */

    override fun setFragmentManager(pagerFragmentManager: FragmentManager) {
        bindFragmentManager(this, pagerFragmentManager)
    }


    override fun onPageSelected(position: Int) {
        viewPager.currentItem = position
    }


    /* UI INITIALIZATION */
    /* ----------------- */

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactory is set before the lazy
        // viewModel delegate can read it.
        inject()
        super.onAttach(context)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If there is no arguments bundle this throws. If the key is missing, Bundle.getLong
        // returns 0 instead.
        val merchantId = arguments?.getLong(ARG_MERCHANT_ID)!!
        // Titles are read by pager position, so the array needs at least two entries: deals first,
        // then vouchers.
        val tabTitles = resources.getStringArray(R.array.tab_titles_merchant_threads)

        // instantiate and set up pager adapter
        pagerAdapter = MerchantPagerAdapter(parentFragment = this, merchantId = merchantId)
        viewPager = view.findViewById(R.id.pager)
        viewPager.adapter = pagerAdapter
        setupPager(viewPager)

        // link pager with tab layout found in activity
        val tabLayout = activity?.findViewById<TabLayout>(R.id.tab_layout) ?: error("No tab_layout found in parent activity !")
        // With autoRefresh set to false, the tabs are built once at attach and are not rebuilt if
        // the adapter's data changes later.
        val tabLayoutMediator =
            TabLayoutMediator(tabLayout, viewPager, false) { tab: TabLayout.Tab, position: Int -> tab.text = tabTitles[position] }
        tabLayoutMediator.attach()
        // This runs after the mediator is attached, so the tabs already exist for this setup.
        setupTabLayout(tabLayout, childFragmentManager, viewPager)

        // restore state from saved instance or navigation option
        if (null == savedInstanceState) {
            // The elvis fallback only applies when there are no arguments. A missing key inside
            // the bundle also yields 0, the deals page.
            val selectedTab = arguments?.getInt(ARG_SELECTED_TAB) ?: 0
            // This passes no smooth scroll, so the requested page opens directly without animating
            // through the others. On recreation ViewPager2 restores its own page, so this is
            // skipped.
            viewPager.setCurrentItem(selectedTab, false)
        }
    }


    companion object {

        /**
         * Required argument: the merchant whose threads fill both pages.
         */
        const val ARG_MERCHANT_ID: String = "arg:merchant_id"

        /**
         * Optional argument: the page opened first, where 0 is deals and 1 is vouchers.
         */
        const val ARG_SELECTED_TAB: String = "arg:selected_tab"
    }

}// End of class.
