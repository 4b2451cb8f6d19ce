/*
 * Shows feedback threads as tabs in a ViewPager, with the tab titles taken from a string array
 * resource. On first creation it opens the tab given by the selected-tab argument, and falls back
 * to the first tab.
 */
package app.threads.list;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.belnerex.pelando.R;

import app.content.editor.TabbedPagerFragment;
import app.profile.tabs.ThreadsPagerAdapter;
import app.profile.tabs.pager.TabFragmentAdapter;

public class FeedbackThreadsFragment extends TabbedPagerFragment
{
    @Override
    public TabFragmentAdapter createAdapter()
    {
        return new ThreadsPagerAdapter(getChildFragmentManager(), getResources().getStringArray(R.array.tab_titles_feedback_threads));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);

        updatePagerVisibility();

        // The argument is applied only on first creation; on recreation it is not reapplied.
        if (savedInstanceState == null)
        {
            viewPager.setCurrentItem(getArguments().getInt("arg:selected_tab", 0));
        }
    }
}
