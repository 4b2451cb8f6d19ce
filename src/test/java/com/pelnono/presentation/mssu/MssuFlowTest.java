/*
 * Drives MssuActivity screen by screen: each step waits for the fragment whose screen name is
 * expected, fills its input layout, presses the activity's bottom button and waits for the next
 * name. The tests share the launched activity and the application context, whose login state they
 * assert at the end. Sign-in with Apple runs SiwaActivity separately, steers its web view client
 * by hand and hands its result back to the flow activity.
 */
package com.pelnono.presentation.mssu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import androidx.test.core.app.ApplicationProvider;
import app.di.providers.AppUtils;
import app.domain.model.JsonPayload;
import app.teldelor.fragment.ScreenFragment;
import com.belnerex.pelando.R;
import com.belnerex.pelando.start.AppStart;
import com.belnerex.pelando.start.Views;
import com.pelnono.authentication.apple.SiwaActivity;
import com.google.android.material.textfield.TextInputLayout;
import java.util.Collections;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The sign-up and log-in flow, opened as the app opens it (MssuActivity.startMssu) and walked through
 * its screens against the API stand-in: the user types into each step's field and presses its button;
 * the stand-in refuses a sign-in with Apple.
 */
@RunWith(AppStart.StandInRunner.class)
public class MssuFlowTest {
    /**
     * Read for the account state that AppUtils keeps, which the flow changes when it signs in.
     */
    private final Application app = ApplicationProvider.getApplicationContext();
    private MssuActivity activity;

    @Before
    public void openTheFlow() throws Exception {
        // A plain host activity is needed because startMssu starts the flow from an Activity, and
        // Robolectric records the intent instead of launching it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MssuActivity.startMssu(host, new JsonPayload("{}"));
        // Takes the intent that startMssu fired and builds the real flow activity from it, so its
        // extras are the ones the app would pass.
        activity = Robolectric.buildActivity(MssuActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Each test starts only once the first sign-up screen is resumed.
        await("sign_up_start");
    }

    /**
     * Gives the fragment currently in the flow's container; this is null before the first screen
     * is committed, which await checks first.
     */
    private ScreenFragment<?> screen() {
        return (ScreenFragment<?>) activity.getSupportFragmentManager().findFragmentById(R.id.activity_mssu_fragment_container);
    }

    private void await(String screenName) throws InterruptedException {
        // The isResumed check keeps clicks from reaching a screen that is still entering or
        // already leaving.
        Views.await(() -> screen() != null && screenName.equals(screen().getScreenName()) && screen().isResumed());
    }

    private void click(int id) {
        // Looks through the whole activity, so it finds both the shared bottom button and buttons
        // inside the current fragment.
        activity.findViewById(id).performClick();
    }

    private TextInputLayout field() {
        // requireView throws if the current screen has no view yet, so it is called only after
        // await.
        return screen().requireView().findViewById(R.id.fragment_mssu_input_layout);
    }

    /** Types into the step's field, presses the bottom button and waits for the named next step. */
    private void enter(String text, String next) throws InterruptedException {
        field().getEditText().setText(text);
        click(R.id.activity_mssu_bottom_button);
        await(next);
    }

    private void awaitFinishedSignedIn() throws InterruptedException {
        // Login is checked before the confirmation's button is pressed. The button only closes the
        // flow, and the result must then be RESULT_OK.
        assertTrue(AppUtils.isAccountLoggedIn(app));
        click(R.id.activity_mssu_bottom_button);
        Views.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aUserSignsUpAndATooShortPasswordShowsItsRule() throws Exception {
        click(R.id.fragment_mssu_start_button_email);
        await("sign_up_email_prompt");
        enter("erik@deals.example", "sign_up_password_prompt");

        // "abc" has 3 characters, under the 6 the rule asks for, so the screen stays on the
        // password prompt and sets the field's error instead.
        field().getEditText().setText("abc");
        click(R.id.activity_mssu_bottom_button);
        Views.await(() -> field().getError() != null);
        assertEquals("Choose a password of 6 characters or more.", field().getError().toString());

        // The same field then gets a valid password, and the flow moves on.
        enter("erik-pass", "sign_up_username_prompt");
        enter("erik", "sign_up_regulation_acceptance");
        ((CheckBox) activity.findViewById(R.id.fragment_mssu_regulation_acceptance_checkbox)).setChecked(true);
        click(R.id.activity_mssu_bottom_button);
        await("sign_up_confirmation");
        awaitFinishedSignedIn();
    }

    /** From the sign-up start screen to the log-in one, and on to the password prompt of anna's account. */
    private void toAnnasPasswordPrompt() throws InterruptedException {
        click(R.id.fragment_mssu_start_switch_between_login_and_signup_button);
        await("login_start");
        click(R.id.fragment_mssu_start_button_email);
        await("login_email_username_prompt");
        enter("anna", "login_password_prompt");
    }

    @Test
    public void aUserLogsIn() throws Exception {
        toAnnasPasswordPrompt();
        enter("anna-pass", "login_confirmation");
        assertEquals(1, AppUtils.getAccountIdOrMinusOne(app));
        awaitFinishedSignedIn();
    }

    @Test
    public void aForgottenPasswordIsSentAndTheFlowGoesBackToThePasswordPrompt() throws Exception {
        toAnnasPasswordPrompt();
        click(R.id.fragment_mssu_password_prompt_existing_account_button_forgot_password);
        await("login_forgot_password");
        enter("anna@deals.example", "login_reset_password_confirmation");
        // The button on the reset confirmation returns to the password prompt rather than closing
        // the flow.
        click(R.id.activity_mssu_bottom_button);
        await("login_password_prompt");
    }

    /** A page's request for the url, as the web view hands it to its client. */
    private static WebResourceRequest request(String url) {
        // Only the url matters to the client here. It is a main-frame GET redirect with no gesture
        // and no headers.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return true; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void signingInWithAppleLoadsTheServersPage_andTheServerRefusesItsCode() throws Exception {
        click(R.id.fragment_mssu_start_button_apple);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        SiwaActivity apple = Robolectric.buildActivity(SiwaActivity.class, opened).setup().get();
        String page = System.getProperty("api.base.url") + "/sign-in-with-apple";
        assertEquals(page, shadowOf(apple.webView).getLastLoadedUrl());
        // The page sends the browser on to Apple, which sends it back to the server's address with a code.
        WebViewClient client = shadowOf(apple.webView).getWebViewClient();
        // This first redirect goes to Apple and carries the server's return address, url-encoded.
        // SiwaActivity must let it pass without finishing.
        client.shouldOverrideUrlLoading(apple.webView, request("https://appleid.example/auth?redirect_uri=" + Uri.encode(page + "/done")));
        // The return to the server's address with a code is what makes SiwaActivity finish.
        client.shouldOverrideUrlLoading(apple.webView, request(page + "/done?code=apple-code"));
        assertTrue(apple.isFinishing());

        // Hands SiwaActivity's result code and intent to the flow as if it returned from
        // startActivityForResult.
        shadowOf(activity).receiveResult(opened, shadowOf(apple).getResultCode(), shadowOf(apple).getResultIntent());
        Views.await(() -> Views.find(activity.getWindow().getDecorView(), "Signing in with another service is not available here.") != null);
        // The refused code leaves no account signed in.
        assertFalse(AppUtils.isAccountLoggedIn(app));
    }
}
