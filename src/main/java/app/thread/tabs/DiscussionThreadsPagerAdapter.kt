/*
 * Supplies the two ThreadListFragment pages for a group's discussion tabs, each filtered to that
 * group and reported under the same screen name.
 */
package app.thread.tabs

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import app.domain.model.ThreadListTab
import app.domain.model.ThreadListWhereabouts

import com.pelnono.presentation.model.Criteria
import com.pelnono.presentation.thread.ThreadListFragment

class DiscussionThreadsPagerAdapter(
    parentFragment: Fragment,
    private val groupId: Long
) : FragmentStateAdapter(parentFragment) {
    /**
     * Fixed at two; this must match the cases in createFragment and the number of tab labels the
     * host fragment uses.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        // Position 0 builds the NEW list and position 1 the DISCUSSED list; any other position
        // throws IllegalStateException.
        return when (position) {
            0 -> ThreadListFragment.newInstance(
                criteria = Criteria(
                    groupId = groupId,
                    tab = ThreadListTab.NEW,
                    whereabouts = ThreadListWhereabouts.GROUP,
                ),
                screenName = "discussions_groups"
            )
            1 -> ThreadListFragment.newInstance(
                criteria = Criteria(
                    groupId = groupId,
                    tab = ThreadListTab.DISCUSSED,
                    whereabouts = ThreadListWhereabouts.GROUP,
                ),
                screenName = "discussions_groups"
            )
            else -> throw IllegalStateException("Invalid position: $position")
        }
    }

    companion object
}
