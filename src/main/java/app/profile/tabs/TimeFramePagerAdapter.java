/*
 * Builds deal-list pages whose kind follows a per-position array of order types. A page whose
 * order type is 4 becomes a HottestDealsFragment given the adapter's time frame. Every other order
 * type becomes a MainDealThreadsFragment given the order, group, thread type id and whether that
 * page counts as the starting tab.
 */
package app.profile.tabs;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnono.apps.android.api.object.PepperGroup;

import app.threads.list.BaseListFragment;
import app.threads.list.HottestDealsFragment;
import app.threads.list.MainDealThreadsFragment;

public class TimeFramePagerAdapter extends GroupPagerAdapter<BaseListFragment> {

    /**
     * One entry per tab, indexed by position; a position at or past its length throws
     * ArrayIndexOutOfBoundsException in getItem.
     */
    public final int[] orderTypes;
    public final int selectedTabIndex;
    public final int timeFrame;

    public TimeFramePagerAdapter(FragmentManager fm, String[] tabTitles, int[] orderTypes, long threadTypeId,
                                 PepperGroup group, int selectedTabIndex, int timeFrame) {
        super(fm, tabTitles, threadTypeId, group);
        this.orderTypes = orderTypes;
        this.selectedTabIndex = selectedTabIndex;
        this.timeFrame = timeFrame;
    }

    @Override
    public BaseListFragment getItem(int position) {
        int orderBy = orderTypes[position];
        BaseListFragment fragment;
        // Order type 4 is listed per time frame
        if (orderBy == 4) {
            fragment = new HottestDealsFragment();
            Bundle args = new Bundle(2);
            args.putInt("arg:order_by", 4);
            args.putInt("arg:time_frame", timeFrame);
            fragment.setArguments(args);
        } else {
            long threadTypeId = this.threadTypeId;
            PepperGroup g = group;
            int selectedTabIndexTemp = selectedTabIndex;
            // True at the selected index, and when the selected index is 0 also at position 1:
            // with selectedTabIndex 0, positions 0 and 1 are both marked, while with 2 only
            // position 2 is.
            boolean isSelectedTabStartingTab = position == selectedTabIndexTemp ||
                    (selectedTabIndexTemp == 0 && position == 1);
            fragment = new MainDealThreadsFragment();
            Bundle args = new Bundle(4);
            args.putInt("arg:order_by", orderBy);
            args.putParcelable("arg:group", g);
            args.putLong("arg:thread_type_id", threadTypeId);
            args.putBoolean("arg:is_selected_tab_the_user_defined_start_tab", isSelectedTabStartingTab);
            fragment.setArguments(args);
        }
        return fragment;
    }
}
