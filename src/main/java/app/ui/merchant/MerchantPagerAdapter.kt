/*
 * Supplies a two-page ViewPager2 adapter for one merchant, where each page is a thread list built
 * from a Criteria holding that merchant's id, the merchant whereabouts and a tab.
 */
package app.ui.merchant

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.domain.model.ThreadListTab
import app.domain.model.ThreadListWhereabouts
import com.pelnono.presentation.model.Criteria
import com.pelnono.presentation.thread.ThreadListFragment

/**
 * Concrete implementation of the merchant details pager adapter.
 */
internal class MerchantPagerAdapter(
    parentFragment: Fragment,
    private val merchantId: Long,
) : FragmentStateAdapter(parentFragment) {


    /* CONCRETE METHODS */
    /* ---------------- */

    override fun getItemCount(): Int = 2

    /**
     * The two branches must stay in step with getItemCount returning 2; any other position throws
     * IllegalStateException.
     */
    override fun createFragment(position: Int) = when(position) {
        // Position 0 lists deals and position 1 lists vouchers.
        0 -> ThreadListFragment.newInstance(Criteria(tab = ThreadListTab.DEALS, merchantId = merchantId, whereabouts = ThreadListWhereabouts.MERCHANT), TAG)
        1 -> ThreadListFragment.newInstance(Criteria(tab = ThreadListTab.VOUCHERS, merchantId = merchantId, whereabouts = ThreadListWhereabouts.MERCHANT), TAG)
        else -> throw IllegalStateException()
    }


    companion object {
        /**
         * Both pages receive this same tag as the second argument to newInstance.
         */
        private const val TAG: String = "merchant"
    }

}// End of Class.
