/*
 * Builds two thread-list pages for a group, each a new GroupThreadsFragment given the group, a
 * sort order chosen by position and a thread type id of 0; saving and restoring the group come
 * from GroupPagerAdapter.
 */
package app.profile.tabs;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnono.apps.android.api.object.PepperGroup;

import app.threads.list.DealListFragment;
import app.threads.list.GroupThreadsFragment;

/**
 * Page adapter for group threads
 */
public class GroupThreadsPagerAdapter extends GroupPagerAdapter<DealListFragment> {

    public GroupThreadsPagerAdapter(FragmentManager fm, String[] tabTitles, PepperGroup group) {
        super(fm, tabTitles, 0, group);
    }

    @Override
    public DealListFragment getItem(int position) {

        int orderBy;

        // Position 0 uses order 1 and position 1 uses order 0; any other position throws.
        switch (position) {
            case 0:
                orderBy = 1;
                break;
            case 1:
                orderBy = 0;
                break;
            default:
                throw new IllegalArgumentException("Unknown item, position = " + position);
        }

        PepperGroup g = group;

        DealListFragment fragment;

        fragment = new GroupThreadsFragment();
        Bundle args = new Bundle(3);
        args.putParcelable("arg:group", g);
        args.putInt("arg:order_by", orderBy);
        // Fixed at 0 here instead of being taken from the inherited threadTypeId field.
        args.putLong("arg:thread_type_id", 0L);
        fragment.setArguments(args);

        return fragment;
    }
}
