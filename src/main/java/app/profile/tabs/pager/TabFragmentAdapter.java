/*
 * A PagerAdapter that keeps one fragment per tab position and restores them after recreation.
 * instantiateItem reuses a kept fragment or creates one through getItem and adds it, while
 * destroyItem saves the fragment's instance state and removes it. Both queue their work on one
 * shared FragmentTransaction, which finishUpdate commits. The fragments and savedStates lists are
 * indexed by position and padded with null; saveState and restoreState carry them through a
 * Bundle, and setPrimaryItem tracks which fragment shows its menu.
 */
package app.profile.tabs.pager;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.util.ScreenArgs;

import java.util.ArrayList;
import java.util.Iterator;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

public abstract class TabFragmentAdapter<F extends Fragment> extends PagerAdapter {
    public final FragmentManager fragmentManager;
    public final String[] titles;
    public F currentFragment = null;
    // save & restore content
    public ArrayList<F> fragments = new ArrayList<>();
    /**
     * savedStates holds one Fragment.SavedState per destroyed position, with null where none was
     * saved. fragments holds live instances by position, with null where a page was destroyed or
     * never created.
     */
    public ArrayList<Fragment.SavedState> savedStates = new ArrayList<>();
    // fragment transaction
    public FragmentTransaction curTransaction = null;

    public TabFragmentAdapter(FragmentManager fm, String[] titles) {
        this.fragmentManager = fm;
        this.titles = titles;
    }

    /**
     * Creates the Fragment for a specified position.
     */
    public abstract F getItem(int position);

    /**
     * Returns the Fragment kept for a specified position.
     *
     * @return kept fragment or null if none
     */
    public F getCachedItem(int position) {
        // Positions past the list end and slots cleared by destroyItem both return null, which
        // makes instantiateItem create a new fragment.
        if (position < this.fragments.size()) {
            return this.fragments.get(position);
        }
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object item) {
        Fragment fragment = (Fragment) item;

        if (this.curTransaction == null) {
            this.curTransaction = this.fragmentManager.beginTransaction();
        }
        // Pads with nulls so set(position) is valid. For example, with two entries and position 4,
        // three nulls are added first.
        while (this.savedStates.size() <= position) {
            this.savedStates.add(null);
        }
        // State can be saved only for an added fragment. Otherwise the slot is set to null, so
        // instantiateItem later starts that tab without state.
        this.savedStates.set(position, fragment.isAdded() ? this.fragmentManager.saveFragmentInstanceState(fragment) : null);
        this.fragments.set(position, null);

        this.curTransaction.remove(fragment);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // A view id is required because instantiateItem adds fragments with container.getId() as
        // their container.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Parcelable saveState() {
        Bundle state = null;
        // Append saved state to Pager state bundle
        if (this.savedStates.size() > 0) {
            state = new Bundle();
            Fragment.SavedState[] savedStates = new Fragment.SavedState[this.savedStates.size()];
            this.savedStates.toArray(savedStates);
            state.putParcelableArray("state:states", savedStates);
        }
        // Append fragment states to Pager state bundle
        for (int i = 0; i < this.fragments.size(); i++) {
            Fragment f = this.fragments.get(i);
            if (f != null && f.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }
                String key = ScreenArgs.concat("state:f", i);
                this.fragmentManager.putFragment(state, key, f);
            }
        }

        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            // Let subclass restore its data from state bundle if necessary
            onRestoreState(bundle);

            // Restore saved states
            Parcelable[] fss = bundle.getParcelableArray("state:states");
            // Both lists are emptied before rebuilding so that no entries from before the restore
            // remain.
            this.savedStates.clear();
            this.fragments.clear();
            if (fss != null) {
                for (int i = 0; i < fss.length; i++) {
                    this.savedStates.add((Fragment.SavedState) fss[i]);
                }
            }
            // Restore fragments
            Iterator<String> keys = bundle.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                // "state:states" does not match this prefix, so only fragment keys are parsed.
                // substring(7) drops the seven-character "state:f", so "state:f2" gives index 2.
                if (key.startsWith("state:f")) {
                    int index = Integer.parseInt(key.substring(7));
                    Fragment f = this.fragmentManager.getFragment(bundle, key);
                    if (f != null) {
                        // do not show hidden fragments
                        f.setMenuVisibility(false);
                        while (this.fragments.size() <= index) this.fragments.add(null);
                        ArrayList<F> list = this.fragments;
                        // Restored fragments return to their saved positions, with null padding in
                        // the gaps.
                        list.set(index, (F) f);
                    }
                }
            }
        }
    }

    /**
     * Called to restore subclass-specific data from saved Pager state bundle.
     * Override this to implement own restoring of Adapter state.
     *
     * This method is not called if the state Bundle is null.
     *
     * @param state
     *         Bundle for saved state.
     */
    @Override
    public int getCount() {
        return this.titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles[position];
    }

    /** The fragment of the tab: the one kept, else a new one with its saved state, added to the pager. */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        F cached = getCachedItem(position);
        if (cached != null) {
            return cached;
        }
        if (this.curTransaction == null) {
            this.curTransaction = this.fragmentManager.beginTransaction();
        }
        F fragment = getItem(position);
        // Saved state has to be set before the fragment is added, since setInitialSavedState
        // refuses a fragment that is already attached.
        if (position < this.savedStates.size() && this.savedStates.get(position) != null) {
            fragment.setInitialSavedState(this.savedStates.get(position));
        }
        // Every page starts with its menu hidden; setPrimaryItem then shows it for the current
        // page only.
        fragment.setMenuVisibility(false);
        while (this.fragments.size() <= position) {
            this.fragments.add(null);
        }
        this.fragments.set(position, fragment);
        this.curTransaction.add(container.getId(), fragment);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setPrimaryItem(ViewGroup container, int position, Object item) {
        F fragment = (F) item;
        // Menu visibility flips only on a change of page: the previous fragment is hidden before
        // the new one is shown.
        if (fragment != this.currentFragment) {
            if (this.currentFragment != null) {
                this.currentFragment.setMenuVisibility(false);
            }
            fragment.setMenuVisibility(true);
            this.currentFragment = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (this.curTransaction != null) {
            // Applies the queued adds and removes at once, even after the host's state has been
            // saved. Clearing the field makes the next update open a new transaction.
            this.curTransaction.commitNowAllowingStateLoss();
            this.curTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object item) {
        return ((Fragment) item).getView() == view;
    }

    /**
     * Empty hook that restoreState calls with the restored Bundle before either list is rebuilt.
     */
    public void onRestoreState(Bundle state) {
    }
}
