/*
 * Hosts a tabbed pager of discussion threads for one group. The group comes from the fragment
 * arguments on first creation and from saved state after recreation, and createAdapter passes it
 * with the tab titles to the pager adapter. The starting tab is taken from the arguments only on
 * first creation.
 */
package app.threads.list;

import android.os.Bundle;
import android.view.View;

import com.pelnono.apps.android.api.object.PepperGroup;
import com.belnerex.pelando.R;

import app.profile.tabs.GroupTabsPagerAdapter;
import app.profile.tabs.pager.TabFragmentAdapter;
import app.content.editor.TabbedPagerFragment;

public class DiscussionThreadsTabFragment extends TabbedPagerFragment {

    /**
     * Null until onCreate fills it, so createAdapter relies on onCreate having run first.
     */
    public PepperGroup group = null;

    @Override
    public TabFragmentAdapter createAdapter() {
        return new GroupTabsPagerAdapter(getChildFragmentManager(),
                getResources().getStringArray(R.array.tab_titles_discussion_threads), group);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null saved state means first creation, so the group comes from arg:group. Otherwise it
        // comes back from state:group, written in onSaveInstanceState.
        if (savedInstanceState == null) {
            group = getArguments().getParcelable("arg:group");
        }
        else {
            group = savedInstanceState.getParcelable("state:group");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("state:group", group);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // viewPager is assigned before updatePagerVisibility and setCurrentItem run.
        this.viewPager = view.findViewById(R.id.viewpager);

        super.updatePagerVisibility();

        // arg:selected_tab, defaulting to 0, is applied only on first creation, so a recreated
        // fragment does not reset the tab.
        if (savedInstanceState == null) {
            viewPager.setCurrentItem(getArguments().getInt("arg:selected_tab", 0));
        }
    }
}
