package app.teldelor.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.belnerex.pelando.start.AppStart;
import com.pelnono.presentation.mssu.model.LoginConfirmationScreen;
import com.pelnono.presentation.mssu.model.LoginPasswordPromptScreen;
import com.pelnono.presentation.mssu.model.SignupConfirmationScreen;
import com.pelnono.presentation.mssu.model.SignupEmailPromptScreen;
import com.pelnono.presentation.mssu.model.SignupPasswordPromptScreen;
import com.pelnono.presentation.mssu.model.SignupRegulationAcceptanceScreen;
import com.pelnono.presentation.mssu.model.SignupUsernamePromptScreen;
import com.pelnono.presentation.mssu.model.LoginEmailUsernamePromptScreen;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.function.Supplier;

import app.auth.flow.MoveToNextScreenParams;
import app.auth.flow.ScreenUserInput;
import app.di.component.AppComponent;
import app.domain.model.JsonPayload;
import app.error2.ApiError;
import e.a.d.a.sync.pagination.StartupStep;

/**
 * Sign-up and log-in in steps, through the flow's view model as the app's component makes it,
 * against the API stand-in: each step's answer is the next screen, a wrong entry its rule's message.
 */
@RunWith(AppStart.StandInRunner.class)
public class MssuFlowTest {

    @Test
    public void signsUpStepByStepAndAShortPasswordGetsItsRule() {
        MssuViewModel model = start(true);
        next(model, "sign_up_start", new ScreenUserInput(), SignupEmailPromptScreen.class);
        ScreenUserInput email = new ScreenUserInput();
        email.setEmail("new.member@example.com");
        next(model, "sign_up_email_prompt", email, SignupPasswordPromptScreen.class);

        ScreenUserInput shortPassword = new ScreenUserInput();
        shortPassword.setPassword("abc");
        model.onNextClick("sign_up_password_prompt", named(shortPassword, "sign_up_password_prompt"),
                MoveToNextScreenParams.NavigationSource.NEXT);
        ApiError error = waitFor(() -> model.getAnalyticsEvents().getValue());
        assertEquals("Choose a password of 6 characters or more.", ((ApiError.ValidationError) error).getValidation());

        ScreenUserInput password = new ScreenUserInput();
        password.setPassword("new-member-pass");
        next(model, "sign_up_password_prompt", password, SignupUsernamePromptScreen.class);
        ScreenUserInput username = new ScreenUserInput();
        username.setUsername("newmember");
        next(model, "sign_up_username_prompt", username, SignupRegulationAcceptanceScreen.class);
        ScreenUserInput accept = new ScreenUserInput();
        accept.setAcceptRulesAndRegulations(true);
        next(model, "sign_up_regulation_acceptance", accept, SignupConfirmationScreen.class);

        model.onNextClick("sign_up_confirmation", named(new ScreenUserInput(), "sign_up_confirmation"),
                MoveToNextScreenParams.NavigationSource.NEXT);
        assertTrue(waitFor(() -> model.getNavigationEvents().getValue()).getEnabled());
    }

    @Test
    public void logsInWithAKnownUser() {
        MssuViewModel model = start(false);
        next(model, "login_start", new ScreenUserInput(), LoginEmailUsernamePromptScreen.class);
        ScreenUserInput name = new ScreenUserInput();
        name.setEmail("anna");
        next(model, "login_email_username_prompt", name, LoginPasswordPromptScreen.class);
        ScreenUserInput password = new ScreenUserInput();
        password.setPassword("anna-pass");
        next(model, "login_password_prompt", password, LoginConfirmationScreen.class);
    }

    private static MssuViewModel start(boolean signUp) {
        Context context = ApplicationProvider.getApplicationContext();
        AppComponent component = new AppComponent((Application) context, "", System.getProperty("api.base.url"),
                "", "", "1", context.getPackageName(), 1f, 35, "robolectric", "test-device", new StartupStep() {
                    @Override public String getName() { return null; }
                    @Override public void attach(Context ignored) { }
                });
        MssuViewModel model = (MssuViewModel) component.resolve(MssuViewModel.class);
        model.start(signUp, new JsonPayload("{}"));
        waitFor(() -> model.getScreenData().getValue());
        return model;
    }

    private static void next(MssuViewModel model, String screen, ScreenUserInput input, Class<?> nextScreen) {
        model.onNextClick(screen, named(input, screen), MoveToNextScreenParams.NavigationSource.NEXT);
        waitFor(() -> nextScreen.isInstance(model.getScreenData().getValue().getScreenData().getCurrentScreen()));
    }

    private static ScreenUserInput named(ScreenUserInput input, String screen) {
        input.setCurrentScreen(screen);
        return input;
    }

    /** Runs the main looper, while the flow's calls run on their own threads, until there is a value. */
    @SuppressWarnings("unchecked")
    private static <T> T waitFor(Supplier<?> condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return (T) value;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
