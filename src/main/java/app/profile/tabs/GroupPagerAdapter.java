/*
 * Holds the group and thread type id shared by group-based tab adapters and saves them with the
 * pager's fragment state. saveState bundles the group, the thread type id, any saved fragment
 * states and a FragmentManager reference for each live fragment under an index-based key.
 * onRestoreState reads only the group and thread type id back, and building pages is left to
 * subclasses.
 */
package app.profile.tabs;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnono.apps.android.api.object.PepperGroup;

import app.profile.tabs.pager.TabFragmentAdapter;

/**
 * Page adapter for group threads
 */
public abstract class GroupPagerAdapter<F extends Fragment> extends TabFragmentAdapter<F> {

    public PepperGroup group = null;
    public long threadTypeId = -1;

    public GroupPagerAdapter(FragmentManager fm, String[] tabTitles, long threadTypeId, PepperGroup group) {
        super(fm, tabTitles);
        this.threadTypeId = threadTypeId;
        this.group = group;
    }

    @Override
    public Parcelable saveState() {
        Bundle bundle = new Bundle(3);
        bundle.putParcelable("state:group", group);
        bundle.putLong("state:thread_type_id", threadTypeId);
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
                // The key carries the page index, so a fragment stored as state:f1 is the one at
                // position 1.
                fragmentManager.putFragment(bundle, "state:f" + i, f);
            }
        }
        return bundle;
    }

    @Override
    public void onRestoreState(Bundle savedState) {
        this.group = savedState.getParcelable("state:group");
        // A bundle without this key yields 0, not the field's starting value of -1.
        this.threadTypeId = savedState.getLong("state:thread_type_id", 0);
    }
}
