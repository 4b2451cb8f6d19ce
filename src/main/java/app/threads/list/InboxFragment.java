/*
 * Builds the inbox pager from the inbox tab titles, opens it on the tab given in the arguments on
 * first creation, and keeps selectedTab in step with the current page through a page-change
 * listener.
 */
package app.threads.list;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belnerex.pelando.R;

import app.content.editor.TabbedPagerFragment;
import app.profile.tabs.HomePagerAdapter;

/**
 * The notification lists in tabs (activities, keyword alerts, the newsletter, the inbox); it keeps
 * the tab shown in selectedTab, which its activity reads.
 */
public class InboxFragment extends TabbedPagerFragment<Fragment, HomePagerAdapter> {

    public int selectedTab;

    @Override
    public HomePagerAdapter createAdapter() {
        return new HomePagerAdapter(getChildFragmentManager(), getResources().getStringArray(R.array.tab_titles_inbox));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is added after super.onViewCreated, which is where the pager is set up.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectedTab = position;
            }
        });
        // After recreation the pager keeps its restored page; a fresh start applies the argument,
        // using tab 0 when there are no arguments or no key.
        if (savedInstanceState == null) {
            viewPager.setCurrentItem(getArguments() != null ? getArguments().getInt("arg:selected_tab", 0) : 0);
        }
        // Read directly so selectedTab matches the pager even when no page-selected callback has
        // reported the current page.
        selectedTab = viewPager.getCurrentItem();
    }
}
