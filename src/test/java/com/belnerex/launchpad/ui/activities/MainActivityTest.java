package com.belnerex.launchpad.ui.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.belnerex.launchpad.OldProcess;
import com.belnerex.launchpad.ui.fragments.SearchThreadsFragment;
import com.belnerex.pelando.start.AppStart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The older version's main screen fetches the deals from the API stand-in, stores them and lists them; its search tab lists the matches. */
@RunWith(AppStart.StandInRunner.class)
@Config(application = OldProcess.class)
public class MainActivityTest {

    @Test
    public void listsTheDealsItFetches() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        for (long end = System.currentTimeMillis() + 15000; !shows(root, "Northwind 14\" laptop, 16 GB RAM")
                && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Thread.sleep(20);
        }
        assertTrue(shows(root, "Northwind 14\" laptop, 16 GB RAM"));
    }

    @Test
    public void searchListsTheDealsThatMatch() throws Exception {
        Intent search = new Intent(Intent.ACTION_SEARCH, null, ApplicationProvider.getApplicationContext(), MainActivity.class)
                .putExtra("force_tab_switch", true)
                .putExtra(SearchManager.QUERY, "mower");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, search).setup().get();
        View root = activity.getWindow().getDecorView();
        for (long end = System.currentTimeMillis() + 15000; !shows(results(activity), "Cordless lawn mower half price")
                && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Thread.sleep(20);
        }
        assertTrue(shows(results(activity), "Cordless lawn mower half price"));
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

    private static boolean shows(View view, String text) {
        if (view == null) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
