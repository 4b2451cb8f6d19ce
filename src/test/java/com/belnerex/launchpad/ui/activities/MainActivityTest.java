package com.belnerex.launchpad.ui.activities;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.belnerex.launchpad.OldProcess;
import com.belnerex.pelando.start.AppStart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The older version's main screen fetches the deals from the API stand-in, stores them and lists them. */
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

    private static boolean shows(View view, String text) {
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
