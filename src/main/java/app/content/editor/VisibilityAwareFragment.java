/*
 * Tracks whether this list fragment is the shown page of a parent pager, using the
 * setUserVisibleHint calls and the parent TabbedPagerFragment's current fragment. The first hint
 * sets inViewPager, which is kept across recreation through saved state. Inside a pager,
 * isCurrentPage is cleared right after super.onStart, so a true value is seen only while the
 * superclass start runs.
 */
package app.content.editor;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.list.cursor.CursorListAdapter;

/**
 * Tracks whether this fragment is the page shown by a parent pager.
 */
public abstract class VisibilityAwareFragment<RV extends RecyclerView, A extends CursorListAdapter> extends DecoratedListFragment<RV, A> {
    public boolean isCurrentPage = false;
    public boolean hasStarted = false;

    public boolean hasVisibleContext = false;

    public boolean inViewPager = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            inViewPager = savedInstanceState.getBoolean("state:is_in_view_pager");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("state:is_in_view_pager", inViewPager);
    }

    @Override
    public void onStart() {
        // Recomputed only when a pager page restarts without ever having had a visible hint with a
        // context; it counts as current when no parent TabbedPagerFragment can be asked.
        if (hasStarted && inViewPager && !hasVisibleContext) {
            Fragment parent = getParentFragment();
            isCurrentPage = parent == null || !(parent instanceof TabbedPagerFragment) || ((TabbedPagerFragment<?, ?>) parent).pagerAdapter.currentFragment == this;
        }

        super.onStart();

        if (inViewPager && isCurrentPage) {
            isCurrentPage = false;
        }

        if (!hasStarted) {
            hasStarted = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (!inViewPager) {
            inViewPager = true;
        }

        if (isVisibleToUser) {
            Context ctx = getContext();
            if (ctx != null) {
                isCurrentPage = false;
                hasVisibleContext = true;
            } else {
                // With no context the fragment is not attached yet, so the flag is set for the
                // next onStart to pick up.
                isCurrentPage = true;
            }
        }
    }
}
