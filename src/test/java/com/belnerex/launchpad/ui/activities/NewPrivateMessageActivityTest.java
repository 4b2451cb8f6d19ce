package com.belnerex.launchpad.ui.activities;

import static com.belnerex.launchpad.OldScreens.shows;
import static com.belnerex.launchpad.OldScreens.signIn;
import static com.belnerex.launchpad.OldScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import com.belnerex.launchpad.OldProcess;
import com.belnerex.pelando.start.AppStart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** A signed-in reader of the older version writes to another user; the conversation opens and shows the message. */
@RunWith(AppStart.StandInRunner.class)
@Config(application = OldProcess.class)
public class NewPrivateMessageActivityTest {

    @Test
    public void sendsAMessageAndOpensTheConversation() throws Exception {
        assertTrue(signIn("anna", "anna-pass"));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), NewPrivateMessageActivity.class)
                .putExtra("ARG_KEY_RECIPIENT_USER_ID", 2L);
        NewPrivateMessageActivity activity = Robolectric.buildActivity(NewPrivateMessageActivity.class, intent).setup().get();
        activity.messageFragment.onSubmit("Is the mower still available?");
        assertTrue(waitFor(activity.getWindow().getDecorView(), activity::isFinishing));

        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ConversationDetailActivity.class.getName(), opened.getComponent().getClassName());
        View conversation = Robolectric.buildActivity(ConversationDetailActivity.class, opened).setup().get().getWindow().getDecorView();
        assertTrue(waitFor(conversation, () -> shows(conversation, "Is the mower still available?")));
    }
}
