/*
 * Builds two FeedbackThreadListFragment pages that differ only in their sort order argument.
 */
package app.profile.tabs;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.threads.list.FeedbackThreadListFragment;

import app.profile.tabs.pager.TabFragmentAdapter;

public class ThreadsPagerAdapter extends TabFragmentAdapter  {

    public ThreadsPagerAdapter(FragmentManager fm, String[] tabTitles) {
        super(fm, tabTitles);
    }

    @Override
    public Fragment getItem(int position) {

        int orderBy;

        // Position 0 passes order 0 and position 1 passes order 2; any other position throws, so
        // only two pages can be built.
        switch (position) {
            case 0:
                orderBy = 0;
                break;
            case 1:
                orderBy = 2;
                break;
            default:
                throw new IllegalArgumentException("Unknown item, position = " + position);
        }

        Fragment fragment = new FeedbackThreadListFragment();

        // Only the order is passed; no group, thread type or query argument is set for these
        // pages.
        Bundle args = new Bundle(1);
        args.putInt("arg:order_by", orderBy);
        fragment.setArguments(args);

        return fragment;
    }
}
