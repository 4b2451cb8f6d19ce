package com.belnerex.launchpad.ui.activities;

import static com.belnerex.launchpad.OldScreens.find;
import static com.belnerex.launchpad.OldScreens.shows;
import static com.belnerex.launchpad.OldScreens.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.SearchView;
import android.view.View;
import com.belnerex.launchpad.OldProcess;
import com.belnerex.pelando.start.AppStart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The older version's user search lists the users whose names match what is typed. */
@RunWith(AppStart.StandInRunner.class)
@Config(application = OldProcess.class)
public class UserSearchActivityTest {

    @Test
    public void listsTheUsersThatMatch() throws Exception {
        View root = Robolectric.buildActivity(UserSearchActivity.class).setup().get().getWindow().getDecorView();
        find(root, SearchView.class).setQuery("car", false);
        assertTrue(waitFor(root, () -> shows(root, "carla")));
        assertFalse(shows(root, "ben"));
    }
}
