package com.pelnono.presentation.search;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.belnerex.pelando.start.AppStart;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Typing in the app's search screen shows the suggestions that the server (the API stand-in) computed for the query. */
@RunWith(AppStart.StandInRunner.class)
public class SearchActivityTest {

    private static void texts(View view, List<String> into) {
        if (view instanceof TextView && view.isShown()) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private static List<String> shownAfterTyping(SearchActivity activity, String query) throws InterruptedException {
        activity.searchView.setQuery(query, false);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 100 && !shown.contains("Northwind Electronics"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            shown.clear();
            texts(activity.getWindow().getDecorView(), shown);
        }
        return shown;
    }

    @Test
    public void typingShowsTheServersSuggestions() throws Exception {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        List<String> shown = shownAfterTyping(controller.get(), "north");
        assertTrue(shown.toString(), shown.contains("Northwind Electronics"));
        assertTrue(shown.toString(), !shown.contains("Greenleaf Garden"));
    }
}
