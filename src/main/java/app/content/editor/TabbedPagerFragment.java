/*
 * Hosts a ViewPager whose tabs live in the enclosing TabLayoutActivity, not in this fragment's
 * layout. onViewCreated finds the pager and calls updatePagerVisibility, which either attaches the
 * lazily created adapter or detaches it and hides the tab strip while the activity reports an
 * empty state. onActivityCreated then links the activity's TabLayout to the pager and installs the
 * tap and press listeners on each tab view. notifyCurrentFragment and selectTab afterwards act on
 * the adapter's current fragment and on the tabs.
 */
package app.content.editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.core.EmptyStateListener;
import app.core.Refreshable;
import app.profile.tabs.pager.TabFragmentAdapter;
import app.ui.base.TabLayoutActivity;

import com.google.android.material.tabs.TabLayout;
import com.belnerex.pelando.R;

public abstract class TabbedPagerFragment<F extends Fragment, PA extends TabFragmentAdapter<F>> extends Fragment {
    public TabLayout tabLayout;

    public ViewPager viewPager;

    public PA pagerAdapter;

    public void notifyCurrentFragment() {
        // With no adapter (the pager is hidden for the empty state) or no current page, this does
        // nothing.
        Fragment current = pagerAdapter != null ? pagerAdapter.currentFragment : null;
        if (current != null) {
            notifyFragmentShown((F) current);
        }
    }

    public void notifyFragmentShown(F fragment) {
        if (fragment instanceof Refreshable) {
            ((Refreshable) fragment).onRefresh();
        }
    }

    public void selectTab(int index) {
        // tabLayout is assigned only at the end of onActivityCreated, so this must not be called
        // earlier; the pager still moves even when the index has no tab.
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null) {
            tab.select();
        }

        viewPager.setCurrentItem(index);
    }

    /**
     * As tabs are hosted inside an Activity, fragments must be aware of the empty state (if active)
     *
     * @return Whether tabs and ViewPager children should be shown
     */
    public boolean shouldShowTabs() {
        // requireActivity throws if the fragment is not attached.
        FragmentActivity activity = requireActivity();
        if (activity instanceof EmptyStateListener) {
            EmptyStateListener empty = (EmptyStateListener) activity;
            return !empty.isEmptyStateShown();
        } else {
            return true;
        }
    }

    public void updatePagerVisibility() {
        TabLayoutActivity activity = (TabLayoutActivity) getActivity();
        HorizontalScrollView tabs = activity.tabLayout;
        boolean shown = shouldShowTabs();
        if (shown) {
            // The current index is read before the adapter is set and applied again after it, so
            // showing the pager again keeps the same page, e.g. page 2 stays on page 2.
            int tab = viewPager.getCurrentItem();
            // The adapter is created on the first shown pass and reused afterwards; while hidden
            // the pager holds no adapter at all.
            viewPager.setAdapter(pagerAdapter != null ? pagerAdapter : (pagerAdapter = createAdapter()));
            viewPager.setCurrentItem(tab);
            tabs.setVisibility(View.VISIBLE);
        } else {
            viewPager.setAdapter(null);
            tabs.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        TabLayoutActivity activity = (TabLayoutActivity) getActivity();
        // onViewCreated has already run, so the pager exists when the activity's tabs are linked
        // to it.
        ViewPager viewPager = this.viewPager;
        activity.tabLayout.setupWithViewPager(viewPager);

        HorizontalScrollView tabStrip = activity.tabLayout;
        // The first child of the tab strip is used as the row of tab views; when it is absent, no
        // gesture or press listener is installed.
        LinearLayout layout = (LinearLayout) tabStrip.getChildAt(0);
        if (layout != null) {
            activity.tabGestureListener = new TabLayoutActivity.TabTapGestureListener(activity.appBarLayout, layout, viewPager);
            TabLayoutActivity.TabPressHighlightListener pressListener = new TabLayoutActivity.TabPressHighlightListener(activity.getBaseContext(), activity.tabGestureListener);
            // One press listener instance is shared by all tab views, and it feeds the single
            // gesture listener stored on the activity.
            for (int i = 0, size = layout.getChildCount(); i < size; i++) {
                LinearLayout tabView = (LinearLayout) layout.getChildAt(i);
                tabView.setOnTouchListener(pressListener);
            }
        }

        tabLayout = activity.tabLayout;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_viewpager, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        viewPager = view.findViewById(R.id.viewpager);
        updatePagerVisibility();
    }

    public abstract PA createAdapter();
}
