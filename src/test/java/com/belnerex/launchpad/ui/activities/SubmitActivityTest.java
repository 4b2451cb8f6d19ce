/*
 * Robolectric test that signs in, fills the deal form of SubmitActivity and submits it, then
 * builds ThreadDetailActivity from the intent the form starts and waits for the submitted title
 * there. The form is filled only once the thread type spinner has items, and the finished form is
 * the signal to read the started intent.
 */
package com.belnerex.launchpad.ui.activities;

import static com.belnerex.launchpad.OldScreens.shows;
import static com.belnerex.launchpad.OldScreens.signIn;
import static com.belnerex.launchpad.OldScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import com.belnerex.launchpad.OldProcess;
import com.belnerex.pelando.R;
import com.belnerex.pelando.start.AppStart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** A signed-in reader of the older version submits a deal; its detail screen opens and shows what the server stored. */
@RunWith(AppStart.StandInRunner.class)
@Config(application = OldProcess.class)
public class SubmitActivityTest {

    @Test
    public void submitsADealAndOpensIt() throws Exception {
        assertTrue(signIn("anna", "anna-pass"));
        Activity activity = Robolectric.buildActivity(SubmitActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        Spinner types = activity.findViewById(R.id.thread_type_spinner);
        // The type spinner is filled after loading, so the fields are set only once its adapter
        // has at least one item.
        assertTrue(waitFor(root, () -> types.getAdapter() != null && types.getAdapter().getCount() > 0));
        ((TextView) activity.findViewById(R.id.title)).setText("Espresso machine with milk frother");
        ((TextView) activity.findViewById(R.id.description)).setText("Fifteen bar pump, a steam wand and two cups at once.");
        ((TextView) activity.findViewById(R.id.deal_url)).setText("https://greenleaf.example/espresso");
        ((TextView) activity.findViewById(R.id.price)).setText("89.90");
        activity.findViewById(R.id.submit_button).performClick();
        // Submitting finishes the form; only then is the started intent read.
        assertTrue(waitFor(root, activity::isFinishing));

        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        // Fails if the form finished without starting any screen.
        assertNotNull(opened);
        assertEquals(ThreadDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The detail screen is built from the captured intent, so the thread id it carries decides
        // what loads.
        View detail = Robolectric.buildActivity(ThreadDetailActivity.class, opened).setup().get().getWindow().getDecorView();
        assertTrue(waitFor(detail, () -> shows(detail, "Espresso machine with milk frother")));
    }
}
