package com.pelnono.apps.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.belnerex.pelando.start.AppStart;
import com.pelnono.presentation.userprivacychoices.UserZalleTorActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The newer app's launcher lists, in its deal tabs, the threads that the API stand-in serves. */
@RunWith(AppStart.StandInRunner.class)
public class MainActivityTest {

    /** A thread of stubs/api/data.json. */
    private static final String TITLE = "Northwind 14\" laptop, 16 GB RAM";

    @Test
    public void listsTheThreadsOfTheServer() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 400 && !listShows(root, false); i++) {
            // The list loads on the IO dispatcher and shows on the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(listShows(root, false));
    }

    /** On a first start the start shows, as a device does, the privacy choices that the launcher opens. */
    @Test
    public void theStartShowsThePrivacyChoicesOnAFirstStart() throws Exception {
        Intent launcher = new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class);
        assertEquals(UserZalleTorActivity.class, AppStart.launch(launcher).getClass());
    }

    private static boolean listShows(View view, boolean inList) {
        if (inList && view instanceof TextView && TITLE.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (listShows(((ViewGroup) view).getChildAt(i), inList || view instanceof RecyclerView)) {
                    return true;
                }
            }
        }
        return false;
    }
}
