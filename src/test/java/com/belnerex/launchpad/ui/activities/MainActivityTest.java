package com.belnerex.launchpad.ui.activities;

import static com.belnerex.launchpad.OldScreens.shows;
import static com.belnerex.launchpad.OldScreens.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import com.belnerex.launchpad.OldProcess;
import com.belnerex.launchpad.ui.fragments.SearchThreadsFragment;
import com.belnerex.pelando.start.AppStart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The older version's main screen fetches the deals from the API stand-in, stores them and lists them; its search tab lists the matches. */
@RunWith(AppStart.StandInRunner.class)
@Config(application = OldProcess.class)
public class MainActivityTest {

    @Test
    public void listsTheDealsItFetches() throws Exception {
        View root = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        assertTrue(waitFor(root, () -> shows(root, "Northwind 14\" laptop, 16 GB RAM")));
    }

    @Test
    public void searchListsTheDealsThatMatch() throws Exception {
        Intent search = new Intent(Intent.ACTION_SEARCH, null, ApplicationProvider.getApplicationContext(), MainActivity.class)
                .putExtra("force_tab_switch", true)
                .putExtra(SearchManager.QUERY, "mower");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, search).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(waitFor(root, () -> shows(results(activity), "Cordless lawn mower half price")));
        assertFalse(shows(results(activity), "Northwind 14\" laptop, 16 GB RAM"));
    }

    private static View results(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchThreadsFragment && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }
}
