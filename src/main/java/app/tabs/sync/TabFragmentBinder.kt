/*
 * Holds the state that TabSelectionListener reads and writes, and registers that listener on the
 * tab layout at construction. tabTimestamp keeps the last first-visit selection so the listener
 * can spot a quick repeat. tapTimeout defaults to the system double-tap timeout.
 */
package app.tabs.sync

import android.view.ViewConfiguration
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

class TabFragmentBinder<T>(
    val fragmentManager: FragmentManager,
    val viewPager: ViewPager2,
    tabLayout: TabLayout,
    val tapTimeout: Int = doubleTapTimeout,
) where T: FirstVisitLoadable, T: ReturnRefreshable {

    var tabTimestamp: TabTimestamp? = null

    init {
        with(tabLayout) {
            val listener = TabSelectionListener(this@TabFragmentBinder)

            addOnTabSelectedListener(listener)
        }
    }

    companion object {
        val doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout()
    }
}
