/*
 * Before each test, checks that no privacy choices have been given yet, then opens
 * UserZalleTorActivity from its own intent and drives its landing and options screens. Accept all
 * must store true for every PrivacyChoice. On the options screen, switching FUNCTIONAL on and
 * saving must store true for ESSENTIALS and FUNCTIONAL only, while scrolling through every row in
 * landscape and saving must store ESSENTIALS alone. given reads the stored choices back through
 * GetUserZalleTorHaveBeenGivenUseCaseImpl over the app's local store.
 */
package app.privacy2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.account.UserZalleTorLocalStoreImpl;
import app.privacy.ZalleTorProvider;
import app.privacy.choices.UserZalleTorRepositoryImpl;
import app.result.Success;
import app.result.SystemClock2;

import com.belnerex.pelando.R;
import com.belnerex.pelando.start.AppStart;
import com.pelnono.presentation.userprivacychoices.UserZalleTorActivity;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The user's privacy choices, set on the screen that MainActivity opens on a first start
 * (UserZalleTorActivity): accepted all at once, or customised on the options screen and saved. Either
 * way they count as given, with the values chosen, and the screen finishes with RESULT_OK.
 */
@RunWith(AppStart.StandInRunner.class)
public class UserPrivacyChoicesTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private UserZalleTorActivity activity;

    @Before
    public void openTheChoices() {
        // Each test starts from choices not given, so the passes below prove that the screen
        // stored them.
        assertFalse(given().getHasUserGivenTheirConsent());
        activity = Robolectric.buildActivity(UserZalleTorActivity.class, UserZalleTorActivity.createIntent(context))
                .setup().get();
    }

    @Test
    public void acceptingAllAllowsEveryChoice() throws Exception {
        activity.findViewById(R.id.fragment_user_privacy_choices_landing_button_accept_all).performClick();
        awaitFinishedOk();

        // Map equality compares entries only, so this EnumMap matches the stored values whatever
        // kind of Map holds them.
        Map<PrivacyChoice, Boolean> all = new EnumMap<>(PrivacyChoice.class);
        for (PrivacyChoice choice : PrivacyChoice.values()) {
            all.put(choice, true);
        }
        assertEquals(all, given().getUserZalleTorValues());
    }

    @Test
    public void customisedChoicesAreSaved() throws Exception {
        activity.findViewById(R.id.fragment_user_privacy_choices_landing_button_customize).performClick();
        // Waits until the save button exists and is enabled, that is, until the options screen is
        // shown and ready.
        await(() -> activity.findViewById(R.id.fragment_user_privacy_choices_options_button_save) != null
                && activity.findViewById(R.id.fragment_user_privacy_choices_options_button_save).isEnabled());
        RecyclerView list = activity.findViewById(R.id.fragment_user_privacy_choice_options_list);
        String functional = context.getString(R.string.fragment_user_privacy_choice_functional_title);
        CompoundButton functionalSwitch = null;
        // The row's adapter position is taken to be the enum's ordinal. Scrolling there first
        // makes sure its row is laid out before the children are searched.
        list.scrollToPosition(PrivacyChoice.FUNCTIONAL.ordinal());
        ShadowLooper.idleMainLooper();
        // A RecyclerView's children are only the rows laid out, not adapter positions, so the row
        // is found by its title text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (functional.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.item_user_privacy_choices_text_title)).getText())) {
                functionalSwitch = list.getChildAt(i).findViewById(R.id.item_user_privacy_choices_switch_consent);
            }
        }
        // If no row matched, functionalSwitch is still null and this throws, failing the test.
        functionalSwitch.setChecked(true);
        activity.findViewById(R.id.fragment_user_privacy_choices_options_button_save).performClick();
        awaitFinishedOk();

        Map<PrivacyChoice, Boolean> chosen = new EnumMap<>(PrivacyChoice.class);
        for (PrivacyChoice choice : PrivacyChoice.values()) {
            // ESSENTIALS is expected on without being switched here, so the options screen must
            // start with it on.
            chosen.put(choice, choice == PrivacyChoice.ESSENTIALS || choice == PrivacyChoice.FUNCTIONAL);
        }
        assertEquals(chosen, given().getUserZalleTorValues());
    }

    @Test
    @Config(qualifiers = "land")
    public void scrollingTheChoicesChangesNone() throws Exception {
        activity.findViewById(R.id.fragment_user_privacy_choices_landing_button_customize).performClick();
        await(() -> activity.findViewById(R.id.fragment_user_privacy_choices_options_button_save) != null
                && activity.findViewById(R.id.fragment_user_privacy_choices_options_button_save).isEnabled());
        RecyclerView list = activity.findViewById(R.id.fragment_user_privacy_choice_options_list);
        // In landscape one row shows at a time: down to the last choice and back, the rows that
        // scroll out are bound again to other choices.
        for (int position = 1; position < PrivacyChoice.values().length; position++) {
            // Each scroll moves the single visible row on to the next choice. The idle lets the
            // list rebind before the next step.
            list.scrollToPosition(position);
            ShadowLooper.idleMainLooper();
        }
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.fragment_user_privacy_choices_options_button_save).performClick();
        awaitFinishedOk();

        Map<PrivacyChoice, Boolean> unchanged = new EnumMap<>(PrivacyChoice.class);
        for (PrivacyChoice choice : PrivacyChoice.values()) {
            // Only ESSENTIALS is on, as before any change, so a rebound row that wrote its switch
            // state into another choice would show up here.
            unchanged.put(choice, choice == PrivacyChoice.ESSENTIALS);
        }
        assertEquals(unchanged, given().getUserZalleTorValues());
    }

    private void awaitFinishedOk() throws InterruptedException {
        // isFinishing turns true once the activity calls finish, and the result code is read from
        // Robolectric's shadow.
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(given().getHasUserGivenTheirConsent());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 400 rounds of 10 ms, about four seconds, idling the main looper each round.
        // The final assertTrue fails the test if the condition never held.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Asks the app's use case whether the choices were given, as MainActivity's view model does. */
    private UserZalleTor given() {
        // A new repository over the local store in the same context reads back what the screen
        // stored.
        SystemClock2 clock = new SystemClock2();
        UserZalleTorRepositoryImpl repository =
                new UserZalleTorRepositoryImpl(new ZalleTorProvider(), new UserZalleTorLocalStoreImpl(context, clock));
        // The use case is handed this setter, and any call to it fails the test.
        UserPrivacyChoiceSetter noMigration = (approved, current, continuation) -> {
            throw new AssertionError("no migration expected");
        };
        try {
            // runBlocking waits for the suspend invoke and returns its Result. The use case is
            // built with the blocking coroutine's scope.
            Object result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                    new GetUserZalleTorHaveBeenGivenUseCaseImpl(repository, clock, scope, 1, noMigration)
                            .invoke(Unit.INSTANCE, continuation));
            // Any answer other than a Success makes this cast throw, failing the test.
            return (UserZalleTor) ((Success<?>) result).getValue();
        } catch (InterruptedException e) {
            // Wrapping the exception lets given be called inside assertions without declaring
            // InterruptedException.
            throw new AssertionError(e);
        }
    }
}
