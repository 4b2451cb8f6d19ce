/*
 * Exposes a ViewPager2 and takes a FragmentManager through setFragmentManager.
 */
package app.pager.callback

import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2

interface PagerHost {
    val viewPager: ViewPager2
    fun setFragmentManager(fragmentManager: FragmentManager)
}
