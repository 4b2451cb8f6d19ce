/*
 * Tabbed profile screen whose pager adapter passes the user id to each tab page. The id comes from
 * the arguments on first creation and from saved state afterwards. setUserId pushes a changed id
 * into the adapter and every page it holds, the current page first. Tabs are shown only for a
 * known id, one above -1.
 */
package app.threads.list;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.belnerex.pelando.R;

import app.content.editor.EmptyViewFragment;
import app.core.Refreshable;
import app.content.editor.TabbedPagerFragment;
import app.profile.tabs.UserTabsAdapter;
import app.profile.tabs.pager.TabFragmentAdapter;

public class UserProfileFragment extends TabbedPagerFragment {

    public long userId = -1L;

    /**
     * The adapter gets the id known at creation time; later changes reach it through setUserId.
     */
    @Override public TabFragmentAdapter createAdapter() {
        pagerAdapter = new UserTabsAdapter(getChildFragmentManager(),
                getResources().getStringArray(R.array.tab_titles_user_profile), userId);
        return pagerAdapter;
    }

    @Override public void notifyCurrentFragment() {
        EmptyViewFragment currentPage = (EmptyViewFragment) (pagerAdapter != null ? pagerAdapter.currentFragment : null);

        // the statistics page is not reported as shown
        if (!(currentPage instanceof UserStatisticsFragment)) {
            super.notifyFragmentShown(currentPage);
        }
    }

    @Override public boolean shouldShowTabs() {
        return super.shouldShowTabs() && this.userId > -1L;
    }

    /**
     * Does nothing when the id is unchanged. A changed id always updates pager visibility, but
     * pages are rebound only for a known id, an existing adapter and an adapter still holding
     * another id.
     */
    public void setUserId(long userId) {
        if (this.userId != userId) {
            this.userId = userId;
            updatePagerVisibility();
            if (userId > -1L && pagerAdapter != null) {
                UserTabsAdapter userTabsAdapter = (UserTabsAdapter) pagerAdapter;
                if (userTabsAdapter.userId != userId) {
                    userTabsAdapter.userId = userId;
                    if (userTabsAdapter.currentFragment != null) {
                        userTabsAdapter.bindUserId((EmptyViewFragment) userTabsAdapter.currentFragment, userId);
                    }
                    for (Object page : userTabsAdapter.fragments) {
                        EmptyViewFragment fragment = (EmptyViewFragment) page;
                        // Skips empty slots and the current page, which was already bound above,
                        // so no page is bound twice.
                        if (fragment != null && fragment != userTabsAdapter.currentFragment) {
                            userTabsAdapter.bindUserId(fragment, userId);
                        }
                    }
                }
            }
        }
    }

    /**
     * The profile's refresh menu item: the page on screen refreshes as a swipe on it would.
     */
    public void refresh() {
        Object currentPage = pagerAdapter != null ? pagerAdapter.currentFragment : null;
        if (currentPage instanceof Refreshable) {
            ((Refreshable) currentPage).onRefresh();
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            userId = getArguments().getLong("arg:user_id", -1L);
        } else {
            userId = savedInstanceState.getLong("state:user_id", -1L);
        }
    }

    /**
     * The id saved here is read back by onCreate when the fragment is recreated.
     */
    @Override public void onSaveInstanceState(Bundle outState) {
        outState.putLong("state:user_id", userId);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        updatePagerVisibility();
        // The selected_tab argument applies only on first creation; on restore the pager keeps the
        // page it had.
        if (savedInstanceState == null) {
            viewPager.setCurrentItem(getArguments().getInt("arg:selected_tab", 0));
        }
    }
}
