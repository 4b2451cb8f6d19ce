package app.common.coroutine

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import app.tabs.sync.TabFragmentBinder
import com.google.android.material.tabs.TabLayout

/**
 * The tag under which a FragmentStateAdapter adds the fragment of the current page: "f" and the
 * page's item id.
 */
val ViewPager2.currentFragmentTag: String
    get() = "f" + (adapter?.getItemId(currentItem) ?: currentItem.toLong())

/**
 * Keeps the neighbouring page alive, so switching tabs does not reload its list.
 */
fun ViewPager2.setup() {
    offscreenPageLimit = 1
}

fun setupPager(viewPager: ViewPager2) = viewPager.setup()

/**
 * Selecting a tab loads its page on the first visit and refreshes it on a quick return
 * (TabFragmentBinder), the pages being found by tag in the pager's FragmentManager.
 */
fun TabLayout.setupWithPager(fragmentManager: FragmentManager, viewPager: ViewPager2) {
    TabFragmentBinder<Nothing>(fragmentManager, viewPager, this)
}

fun setupTabLayout(tabLayout: TabLayout, fragmentManager: FragmentManager, viewPager: ViewPager2) =
    tabLayout.setupWithPager(fragmentManager, viewPager)

/**
 * Builds the pages anew (CoroutineUtils.refreshChildFragments), from the FragmentManager that
 * holds them.
 */
fun Fragment.bind(pagerFragmentManager: FragmentManager) =
    CoroutineUtils.refreshChildFragments(this, pagerFragmentManager)

fun bindFragmentManager(host: Fragment, pagerFragmentManager: FragmentManager) =
    host.bind(pagerFragmentManager)
