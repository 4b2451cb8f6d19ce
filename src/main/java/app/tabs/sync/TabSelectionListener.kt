/*
 * On each tab selection, finds the fragment tagged with the ViewPager2's current fragment tag. It
 * refreshes the fragment on a quick repeat; otherwise it loads the fragment and records the tag
 * and the time.
 */
package app.tabs.sync

import app.common.coroutine.currentFragmentTag
import com.google.android.material.tabs.TabLayout
import java.lang.System.currentTimeMillis

class TabSelectionListener<T>(private val binder: TabFragmentBinder<T>):
        TabLayout.OnTabSelectedListener where T: FirstVisitLoadable, T:ReturnRefreshable {

    override fun onTabReselected(tab: TabLayout.Tab) {}
    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabSelected(tab: TabLayout.Tab) = with(binder) {

        val fragment = fragmentManager.findFragmentByTag(viewPager.currentFragmentTag)
        // Selecting the same tab again within the timeout counts as a return visit
        val returnVisit = tabTimestamp?.tag == viewPager.currentFragmentTag
                && currentTimeMillis() - (tabTimestamp?.timestamp ?: 0L) < tapTimeout

        // Example: with tapTimeout 300 and a record for the same tag at 1000, a selection at 1200
        // gives 200 < 300, so the fragment refreshes and the record clears. A fragment lacking the
        // matching interface is skipped.
        tabTimestamp = if (returnVisit) {
            (fragment as? ReturnRefreshable)?.refreshOnReturn()
            null
        } else {
            (fragment as? FirstVisitLoadable)?.loadOnFirstVisit()
            TabTimestamp(viewPager.currentFragmentTag, currentTimeMillis())
        }
    }
}
