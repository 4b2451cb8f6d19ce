package app.profile.tabs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.threads.list.PepperActivitiesFragment;
import app.threads.list.DealThreadsFeedFragment;
import app.threads.list.InboxConversationsFragment;
import app.presentation.lorlaza.LorlazaFragment;

import app.profile.tabs.pager.TabFragmentAdapter;

/**
 * Page adapter for the home tabs
 */
public class HomePagerAdapter extends TabFragmentAdapter<Fragment>  {

    public HomePagerAdapter(FragmentManager fm, String[] tabTitles) {
        super(fm, tabTitles);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Positions are fixed as activity feed, deal feed, lorlaza and inbox. tabTitles must
        // follow this order, and any position past 3 throws.
        switch (position) {
            case 0:
                fragment = new PepperActivitiesFragment();
                break;
            case 1:
                fragment = new DealThreadsFeedFragment();
                break;
            case 2:
                fragment = new LorlazaFragment();
                break;
            case 3:
                fragment = new InboxConversationsFragment();
                break;
            default:
                throw new IllegalArgumentException("Unknown item, position = " + position);
        }
        return fragment;
    }
}
