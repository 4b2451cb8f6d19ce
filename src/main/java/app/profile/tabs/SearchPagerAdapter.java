/*
 * Builds the two result pages of a search for one query. Position 0 is a SearchThreadsFragment
 * with a full argument set: the query, fixed order, thread type and search type values, no group
 * or merchant name, and the expired, local and clearance switches all on. Position 1 is a
 * SearchDiscussionsFragment with search type 1, thread type 5, the query and expired results
 * shown; any other position throws.
 */
package app.profile.tabs;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.threads.list.SearchThreadsFragment;
import app.threads.list.SearchDiscussionsFragment;

import app.profile.tabs.pager.TabFragmentAdapter;

/**
 * Page adapter for search results
 */
public class SearchPagerAdapter extends TabFragmentAdapter  {

    /**
     * Final and set once, so both pages of one adapter always search the same text.
     */
    public final String query;

    public SearchPagerAdapter(FragmentManager fm, String[] tabTitles, String query) {
        super(fm, tabTitles);
        this.query = query;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0: {
                fragment = new SearchThreadsFragment();
                // The capacity of 10 matches the ten arguments put below.
                Bundle args = new Bundle(10);
                args.putInt("arg:order_by", 0);
                args.putLong("arg:thread_type_id", 0L);
                args.putLong("arg:search_type", 0L);
                args.putString("arg:query", query);
                args.putParcelable("arg:group", null);
                args.putLong("arg:merchant_id", -1L);
                args.putString("arg:merchant_name", null);
                args.putBoolean("arg:show_expired", true);
                args.putBoolean("arg:show_local", true);
                args.putBoolean("arg:show_clearance", true);
                fragment.setArguments(args);
                break;
            }
            case 1: {
                fragment = new SearchDiscussionsFragment();
                Bundle args = new Bundle(4);
                args.putLong("arg:search_type", 1L);
                args.putLong("arg:thread_type_id", 5L);
                args.putString("arg:query", query);
                args.putBoolean("arg:show_expired", true);
                fragment.setArguments(args);
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown item, position = " + position);
        }
        return fragment;
    }
}
