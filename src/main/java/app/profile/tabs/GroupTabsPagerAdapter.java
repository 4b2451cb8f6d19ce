/*
 * Builds the two discussion pages of a group and keeps the group across state saves. Each page is
 * a new GroupDiscussionFragment given the group and a sort order picked by position. saveState
 * writes the group, saved fragment states and live fragment references, and onRestoreState reads
 * only the group back.
 */
package app.profile.tabs;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnono.apps.android.api.object.PepperGroup;

import app.threads.list.GroupDiscussionFragment;
import app.profile.tabs.pager.TabFragmentAdapter;

/**
 * Page adapter for group threads
 */
public class GroupTabsPagerAdapter extends TabFragmentAdapter<Fragment> {

    public PepperGroup group = null;

    public GroupTabsPagerAdapter(FragmentManager fm, String[] tabTitles, PepperGroup group) {
        super(fm, tabTitles);
        this.group = group;
    }

    @Override
    public Parcelable saveState() {
        // Unlike GroupPagerAdapter, no thread type id is saved, since this adapter has no such
        // field.
        Bundle bundle = new Bundle(2);
        bundle.putParcelable("state:group", group);
        // States to be restored when fragment is created
        if (savedStates.size() > 0) {
            Fragment.SavedState[] states = new Fragment.SavedState[savedStates.size()];
            savedStates.toArray(states);
            bundle.putParcelableArray("state:states", states);
        }
        // Store references to the current fragments
        for (int i = 0; i < fragments.size(); ++i) {
            Fragment f = fragments.get(i);
            if (f != null) {
                fragmentManager.putFragment(bundle, "state:f" + i, f);
            }
        }
        return bundle;
    }

    @Override
    public Fragment getItem(int position) {

        int orderBy;

        // Position 0 uses order 0 and position 1 uses order 2; any other position throws
        // IllegalArgumentException.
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

        // The group is read when the page is built, so a page created after onRestoreState gets
        // the restored group.
        PepperGroup g = group;

        Fragment fragment = new GroupDiscussionFragment();
        Bundle args = new Bundle(2);
        args.putInt("arg:order_by", orderBy);
        args.putParcelable("arg:group", g);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onRestoreState(Bundle savedState) {
        this.group = savedState.getParcelable("state:group");

    }
}
