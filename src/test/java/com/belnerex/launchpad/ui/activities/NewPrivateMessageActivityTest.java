/*
 * Robolectric tests of sending a private message and of the private message settings, run against
 * the server StandInSession serves. The send test calls the composer's fragment directly, then
 * builds the conversation screen from the intent the composer starts as it finishes. The settings
 * tests flip switches and pick spinner items, wait until the change reaches the device or user
 * repository in CoreController, destroy the screen, and check that a newly built settings screen
 * shows the same values. The push cell needs a registered device, so one test builds the main
 * screen first.
 */
package com.belnerex.launchpad.ui.activities;

import static com.belnerex.launchpad.OldScreens.shows;
import static com.belnerex.launchpad.OldScreens.signIn;
import static com.belnerex.launchpad.OldScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;
import androidx.test.core.app.ApplicationProvider;
import com.belnerex.launchpad.OldProcess;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.Device;
import com.belnerex.pelando.R;
import com.belnerex.pelando.start.AppStart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A signed-in reader of the older version writes to another user; the conversation opens and shows the message. The
 * private message settings keep the push switch (at the device), the sound switch apart from the LED's, the silent hours
 * and the private messages switch (at the API), and show them when they open again.
 */
@RunWith(AppStart.StandInRunner.class)
@Config(application = OldProcess.class)
public class NewPrivateMessageActivityTest {

    @Test
    public void sendsAMessageAndOpensTheConversation() throws Exception {
        assertTrue(signIn("anna", "anna-pass"));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), NewPrivateMessageActivity.class)
                .putExtra("ARG_KEY_RECIPIENT_USER_ID", 2L);
        NewPrivateMessageActivity activity = Robolectric.buildActivity(NewPrivateMessageActivity.class, intent).setup().get();
        // onSubmit is called with the text directly, without typing into any field.
        activity.messageFragment.onSubmit("Is the mower still available?");
        // The composer finishes after sending; the conversation screen it started is read next.
        assertTrue(waitFor(activity.getWindow().getDecorView(), activity::isFinishing));

        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ConversationDetailActivity.class.getName(), opened.getComponent().getClassName());
        View conversation = Robolectric.buildActivity(ConversationDetailActivity.class, opened).setup().get().getWindow().getDecorView();
        assertTrue(waitFor(conversation, () -> shows(conversation, "Is the mower still available?")));
    }

    @Test
    public void settingsKeepThePushSwitchTheSoundAndTheSilentHours() throws Exception {
        assertTrue(signIn("ben", "ben-pass"));
        // The main screen registers the device for push, which the settings' push cell needs.
        Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<PrivateMessageSettingsActivity> settings = Robolectric.buildActivity(PrivateMessageSettingsActivity.class).setup();
        View root = settings.get().getWindow().getDecorView();
        // Waits until the push cell is shown before touching its switches.
        assertTrue(waitFor(root, () -> settings.get().findViewById(R.id.push_settings_cell).isShown()));
        CompoundButton push = settings.get().findViewById(R.id.switch_enable_push);
        // Push starts off for this account, so one click turns it on.
        assertFalse(push.isChecked());
        push.performClick();
        ((CompoundButton) settings.get().findViewById(R.id.switch_sound)).performClick();
        // Only the sound switch was clicked: sound turns off while the LED stays on, so the two
        // are kept apart.
        assertFalse(CoreController.getPushNotificationRepository().isNotificationSoundEnabled());
        assertTrue(CoreController.getPushNotificationRepository().isNotificationLedEnabled());
        // Silent hours run from position 23 to position 7 of the two spinners, and the same
        // positions are read back later.
        touchSelect(settings.get().findViewById(R.id.start_time_spinner_widget), 23);
        touchSelect(settings.get().findViewById(R.id.end_time_spinner_widget), 7);
        // The push switch counts as kept once the Device stored under Device.DEVICE_ID says
        // private messages are pushed; Boolean.TRUE.equals also makes a null value fail the check.
        assertTrue(waitFor(root, () -> Boolean.TRUE.equals(CoreController.getDeviceRepository().findById(Device.DEVICE_ID, Device.class).shouldPushPrivateMessages())));
        // The first screen is torn down before a new one is built to read the kept values.
        settings.pause().stop().destroy();

        PrivateMessageSettingsActivity again = Robolectric.buildActivity(PrivateMessageSettingsActivity.class).setup().get();
        assertTrue(waitFor(again.getWindow().getDecorView(), () -> again.findViewById(R.id.push_settings_cell).isShown()));
        assertTrue(((CompoundButton) again.findViewById(R.id.switch_enable_push)).isChecked());
        assertFalse(((CompoundButton) again.findViewById(R.id.switch_sound)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.swich_led)).isChecked());
        // The reopened spinners must sit at the same positions, 23 and 7.
        assertEquals(23, ((Spinner) again.findViewById(R.id.start_time_spinner_widget)).getSelectedItemPosition());
        assertEquals(7, ((Spinner) again.findViewById(R.id.end_time_spinner_widget)).getSelectedItemPosition());
    }

    @Test
    public void settingsKeepThePrivateMessagesSwitch() throws Exception {
        assertTrue(signIn("carla", "carla-pass"));
        ActivityController<PrivateMessageSettingsActivity> settings = Robolectric.buildActivity(PrivateMessageSettingsActivity.class).setup();
        // This account starts unable to receive private messages.
        assertFalse(((CompoundButton) settings.get().findViewById(R.id.private_messaging_enabled_switch)).isChecked());
        // The click goes to the switch's container, not to the switch itself.
        settings.get().findViewById(R.id.private_messaging_enabled_switch_container).performClick();
        // Waits until the current user stored in the repository reports that it can receive
        // messages.
        assertTrue(waitFor(null, () -> CoreController.getCurrentUserRepository().getCurrentUser().getCanReceiveMessages()));
        settings.pause().stop().destroy();

        // Signed in again, the user is the API's.
        assertTrue(signIn("carla", "carla-pass"));
        // The switch is read straight after setup, with no wait, from the user the second sign-in
        // stored.
        PrivateMessageSettingsActivity again = Robolectric.buildActivity(PrivateMessageSettingsActivity.class).setup().get();
        assertTrue(((CompoundButton) again.findViewById(R.id.private_messaging_enabled_switch)).isChecked());
    }

    /** Picks an item of a spinner as a finger does: a touch, then the selection. */
    private static void touchSelect(Spinner spinner, int position) {
        // A down event at (1, 1), with down and event times of 0 and no meta state.
        spinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The selection comes after the touch, as the method's comment describes.
        spinner.setSelection(position);
    }
}
