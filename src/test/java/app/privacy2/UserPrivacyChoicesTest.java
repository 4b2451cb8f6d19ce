package app.privacy2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import app.account.UserZalleTorLocalStoreImpl;
import app.privacy.ZalleTorProvider;
import app.privacy.choices.UserZalleTorRepositoryImpl;
import app.result.Success;
import app.result.SystemClock2;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The user's privacy choices: saved through the app's use case into its preferences store, they
 * count as given, with the values that were set, for every category the build offers.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPrivacyChoicesTest {

    @Test
    public void savedChoicesCountAsGivenWithTheirValues() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        SystemClock2 clock = new SystemClock2();
        UserZalleTorRepositoryImpl repository =
                new UserZalleTorRepositoryImpl(new ZalleTorProvider(), new UserZalleTorLocalStoreImpl(context, clock));
        // The trackers version stays the same through the test, so no migration is asked for.
        UserPrivacyChoiceSetter noMigration = (approved, current, continuation) -> {
            throw new AssertionError("no migration expected");
        };

        UserZalleTor before = given(repository, clock, noMigration);
        assertFalse(before.getHasUserGivenTheirConsent());

        Map<PrivacyChoice, Boolean> choices = new EnumMap<>(PrivacyChoice.class);
        choices.put(PrivacyChoice.ESSENTIALS, true);
        choices.put(PrivacyChoice.AUDIENCE_MEASUREMENT, false);
        choices.put(PrivacyChoice.FUNCTIONAL, true);
        choices.put(PrivacyChoice.ERROR_REPORTS, false);
        choices.put(PrivacyChoice.BEHAVIORAL_ADVERTISING, true);
        Object saved = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                new SetUserZalleTorUseCaseImpl(repository).invoke(Arrays.asList(
                        new UserPrivacyChoiceParams(PrivacyChoice.ESSENTIALS, true),
                        new UserPrivacyChoiceParams(PrivacyChoice.AUDIENCE_MEASUREMENT, false),
                        new UserPrivacyChoiceParams(PrivacyChoice.FUNCTIONAL, true),
                        new UserPrivacyChoiceParams(PrivacyChoice.ERROR_REPORTS, false),
                        new UserPrivacyChoiceParams(PrivacyChoice.BEHAVIORAL_ADVERTISING, true)), continuation));
        assertTrue(saved instanceof Success);

        UserZalleTor after = given(repository, clock, noMigration);
        assertTrue(after.getHasUserGivenTheirConsent());
        assertEquals(choices, after.getUserZalleTorValues());
    }

    /** Asks the app's use case whether the choices were given; work it launches ends before this returns. */
    private static UserZalleTor given(UserZalleTorRepositoryImpl repository, SystemClock2 clock,
                                      UserPrivacyChoiceSetter migration) throws InterruptedException {
        Object result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                new GetUserZalleTorHaveBeenGivenUseCaseImpl(repository, clock, scope, 1, migration)
                        .invoke(Unit.INSTANCE, continuation));
        return (UserZalleTor) ((Success<?>) result).getValue();
    }
}
