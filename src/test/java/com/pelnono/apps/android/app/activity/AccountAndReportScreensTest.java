package com.pelnono.apps.android.app.activity;

import static com.belnerex.pelando.start.StandInSession.post;
import static com.belnerex.pelando.start.StandInSession.signIn;
import static com.belnerex.pelando.start.Views.await;
import static com.belnerex.pelando.start.Views.find;
import static com.belnerex.pelando.start.Views.row;
import static com.belnerex.pelando.start.Views.sourceFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import android.widget.Spinner;

import androidx.test.core.app.ApplicationProvider;

import adapters.CountryCursorAdapter;
import app.di.providers.AppUtils;
import com.belnerex.pelando.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnono.apps.android.widget.EmptyView;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.HashSet;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import standin.api.ApiStandIn;

/** The account, newsletter, messenger and report screens and the country and group pickers, each opened from the intent the app builds. */
@RunWith(RobolectricTestRunner.class)
public class AccountAndReportScreensTest {
    /**
     * The Robolectric application context, which the tests use to build intents and to read the
     * clipboard and the login state.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void pointTheAppAtTheStandIn() throws Exception {
        System.setProperty("api.base.url", ApiStandIn.start());
    }


    /**
     * Robolectric's setup() takes the activity through create, start and resume and makes it
     * visible, so views can be found and clicked as soon as open returns.
     */
    private static <A extends Activity> A open(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void theDeleteAccountIntroNamesTheAccountAndItsDeletionSignsOut() throws Exception {
        // The deletion deletes dora's account: no other test uses it.
        signIn("dora", 4);
        // The expected title is the intro string formatted with "dora", the name the session was
        // signed in with.
        DeleteAccountIntroActivity intro = open(DeleteAccountIntroActivity.class, DeleteAccountIntroActivity.newIntent(app));
        TextView title = intro.findViewById(R.id.fragment_delete_account_title);
        assertEquals(intro.getString(R.string.delete_account_intro_title, "dora"), title.getText().toString());

        // The primary action finishes the intro and starts the deletion screen. The intent it
        // started, not a fresh one, is opened next so that its extras carry over.
        intro.findViewById(R.id.fragment_delete_account_delete_primary_action).performClick();
        assertTrue(intro.isFinishing());
        DeleteAccountActivity activity = open(DeleteAccountActivity.class, shadowOf(intro).getNextStartedActivity());
        activity.findViewById(R.id.fragment_delete_account_delete_primary_action).performClick();

        // The deletion answer arrives asynchronously, so the test polls the intro fragment's empty
        // view until it turns to ACCOUNT_DELETED before it checks that no account is logged in.
        EmptyView emptyView = activity.introFragment.emptyView;
        await(() -> emptyView.getType() == EmptyView.Type.ACCOUNT_DELETED);
        assertFalse(AppUtils.isAccountLoggedIn(app));
    }

    @Test
    public void theNewsletterScreenSubscribesTheAddress() throws Exception {
        SubscribeToNewsletterActivity activity = open(SubscribeToNewsletterActivity.class,
                new Intent(app, SubscribeToNewsletterActivity.class));
        ((EditText) activity.findViewById(R.id.subscribe_to_newsletter_email)).setText("ben@deals.example");
        activity.findViewById(R.id.subscribe_to_newsletter_subscribe).performClick();

        // The result shows only as a change of type of the empty view under android.R.id.empty.
        EmptyView emptyView = activity.findViewById(android.R.id.empty);
        await(() -> emptyView.getType() == EmptyView.Type.SUBSCRIBE_TO_NEWSLETTER_SUBSCRIBED);
    }

    @Test
    public void theMessengerScreenShowsTheServersLinkToSubscribe() throws Exception {
        SubscribeToMessengerAlertsActivity activity = open(SubscribeToMessengerAlertsActivity.class,
                new Intent(app, SubscribeToMessengerAlertsActivity.class));
        TextView title = activity.findViewById(R.id.subscribe_to_social_network_alerts_title);
        // The title starts empty and is filled once the server's data arrives, so waiting for any
        // text keeps the comparison from running too early. After that the empty view must be
        // gone.
        await(() -> title.getText().length() > 0);
        assertEquals(activity.getString(R.string.subscribe_to_messenger_alerts_title), title.getText().toString());
        assertEquals(View.GONE, activity.findViewById(android.R.id.empty).getVisibility());

        // One click copies the server's link to the clipboard and also starts an ACTION_VIEW
        // intent. The test checks both effects.
        activity.findViewById(R.id.subscribe_to_social_network_alerts_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://m.me/deals.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aThreadLinkOpensTheThreadScreen() throws Exception {
        // A web link to thread 101 goes to DispatchActivity, which finishes after forwarding. The
        // -1 default makes the check fail if the thread id extra is missing.
        DispatchActivity activity = open(DispatchActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.deals.example/thread/101")));
        await(activity::isFinishing);
        Intent thread = shadowOf(activity).getNextStartedActivity();
        assertEquals(DealThreadActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals(101, thread.getLongExtra("com.belnerex.pelando.extra:thread_id", -1));
    }

    @Test
    public void aClearanceDealOpensFromTheDealIntent() {
        // The deal thread intent is reused with its class switched, so the clearance screen opens
        // with the same extras a deal thread gets. The screen name and action bar need no server
        // wait.
        Intent intent = DealThreadActivity.buildThreadIntent(app, null, false, 101, 1, -1, false, false, null)
                .setClass(app, ClearanceDealsDescriptionActivity.class);
        ClearanceDealsDescriptionActivity activity = open(ClearanceDealsDescriptionActivity.class, intent);
        assertEquals("clearance_deal", activity.getScreenName());
        assertTrue(activity.getSupportActionBar() != null);
    }

    /** A new user at the stand-in, whose account the test may change; gives the user's id. */
    private static long signUp(String name) throws Exception {
        // The password is the name followed by "-pass", which the email change test relies on when
        // it logs in again. The id is read from the user_id field of the JSON answer.
        return post("/user", "username=" + name + "&email=" + name + "@deals.example&password=" + name + "-pass", "")
                .getAsJsonObject().get("user_id").getAsLong();
    }

    @Test
    public void aPasswordResetIsMailedToAKnownAddressAndItsLinkSetsTheNewPassword() throws Exception {
        // Erik exists but is not signed in. The first attempt uses an address that no account has
        // and waits for the error text. The second uses his address and waits for EMAIL_SENT.
        signUp("erik");
        ResetUserPasswordActivity unknown = open(ResetUserPasswordActivity.class, ResetUserPasswordActivity.newIntent(app));
        ((EditText) unknown.findViewById(R.id.reset_user_password_username_or_email)).setText("nobody@deals.example");
        unknown.findViewById(R.id.reset_user_password_reset_password).performClick();
        await(() -> find(unknown.getWindow().getDecorView(), "There is no account with this e-mail address.") != null);

        ResetUserPasswordActivity reset = open(ResetUserPasswordActivity.class, ResetUserPasswordActivity.newIntent(app));
        ((EditText) reset.findViewById(R.id.reset_user_password_username_or_email)).setText("erik@deals.example");
        reset.findViewById(R.id.reset_user_password_reset_password).performClick();
        EmptyView sent = reset.resetPasswordFragment.emptyView;
        await(() -> sent.getType() == EmptyView.Type.RESET_USER_PASSWORD_EMAIL_SENT);

        // The mailed link opens the new password screen with its token.
        SetNewPasswordActivity screen = open(SetNewPasswordActivity.class, new Intent(app, SetNewPasswordActivity.class)
                .putExtra("com.belnerex.pelando.extra:token", ApiStandIn.mails.get("erik@deals.example")));
        ((EditText) screen.findViewById(R.id.set_new_password_password)).setText("erik-new-pass");
        ((EditText) screen.findViewById(R.id.set_new_password_password_confirmation)).setText("erik-new-pass");
        screen.findViewById(R.id.set_new_password_reset_password).performClick();
        View success = screen.findViewById(R.id.content_success);
        await(() -> success.getVisibility() == View.VISIBLE);
        post("/user/login", "username=erik&password=erik-new-pass", "");
    }

    @Test
    public void theActivationMailIsSentAgainAndItsLinkActivatesTheAccount() throws Exception {
        // The session is signed in with the id that signUp returned, so the resend is requested
        // for the newly created fynn.
        signIn("fynn", signUp("fynn"));
        AccountActivationRequiredActivity required = open(AccountActivationRequiredActivity.class,
                new Intent(app, AccountActivationRequiredActivity.class));
        required.findViewById(R.id.resend_activation_email).performClick();
        View back = required.findViewById(R.id.back);
        // The test treats the back view becoming visible as the sign that the resend was answered.
        await(() -> back.getVisibility() == View.VISIBLE);

        AccountActivationActivity activation = open(AccountActivationActivity.class,
                AccountActivationActivity.createIntent(app, ApiStandIn.mails.get("fynn@deals.example")));
        TextView username = activation.findViewById(R.id.account_activation_username);
        await(() -> "fynn".contentEquals(username.getText()));
        assertEquals(activation.getString(R.string.account_activation_activation_success),
                ((TextView) activation.findViewById(R.id.account_activation_result)).getText().toString());
    }

    @Test
    public void theAccountScreenChangesTheEmailAddress() throws Exception {
        signIn("gina", signUp("gina"));
        // The edit is saved through the validate menu item. A finished screen with RESULT_OK is
        // what the test waits for before logging in by the new address.
        EditUserAccountInfoActivity activity = open(EditUserAccountInfoActivity.class,
                EditUserAccountInfoActivity.createEditIntent(app, 57344));
        ((EditText) activity.findViewById(R.id.edit_account_email)).setText("gina@mail.example");
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_validate));
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The server signs her in by the new address.
        post("/user/login", "username=gina@mail.example&password=gina-pass", "");
    }

    @Test
    public void theCountryAndGroupPickersGiveThePickedItemBack() throws Exception {
        // Both pickers are started for a result from the same host fragment, so each started
        // intent is read from that fragment's activity.
        Fragment source = sourceFragment();
        CountrySelectionActivity.startForResult(source, null);
        CountrySelectionActivity countries = open(CountrySelectionActivity.class, shadowOf(source.requireActivity()).getNextStartedActivity());
        await(() -> find(countries.getWindow().getDecorView(), "Portugal") != null);
        // find gives the view showing the name, and row gives the row that holds it. Clicking that
        // row finishes the picker with the picked item in its result intent.
        row(find(countries.getWindow().getDecorView(), "Portugal")).performClick();
        assertTrue(countries.isFinishing());
        assertEquals("PT", shadowOf(countries).getResultIntent().getStringExtra("com.belnerex.pelando.extra:selected_country_iso"));

        GroupSelectionActivity.startForResult(source, 1, 0);
        GroupSelectionActivity groups = open(GroupSelectionActivity.class, shadowOf(source.requireActivity()).getNextStartedActivity());
        await(() -> find(groups.getWindow().getDecorView(), "Groceries") != null);
        row(find(groups.getWindow().getDecorView(), "Groceries")).performClick();
        assertTrue(groups.isFinishing());
        // Picking Groceries must hand back main group id 3. The -1 default makes the check fail if
        // the extra is missing.
        assertEquals(3, shadowOf(groups).getResultIntent().getLongExtra("com.belnerex.pelando.extra:selected_main_group_id", -1));
    }

    /** With no most-used country the list's header is "All countries" and each row keeps its own id. */
    @Test
    public void withoutMostUsedCountriesTheCountriesFollowTheirHeader() {
        // The top cursor gets no rows, so there is no top section. The two countries in the
        // regular cursor follow a single header.
        String[] columns = {"country_lists_order", "countries_iso", "country_lists_is_top"};
        CountryCursorAdapter adapter = new CountryCursorAdapter(null);
        adapter.topCountries = new MatrixCursor(columns);
        MatrixCursor all = new MatrixCursor(columns);
        all.addRow(new Object[]{0, "PT", 0});
        all.addRow(new Object[]{1, "US", 0});
        adapter.swapCursor(all);
        // A regular offset of 1 means the regular rows start after the header at position 0. A top
        // offset of -1 marks the absent top section.
        assertEquals(1, adapter.getRegularOffset());
        assertEquals(-1, adapter.getTopOffset());
        HashSet<Long> ids = new HashSet<>();
        // Positions 0 to 3 are each asked for an id. The set drops duplicates, so a size of 4
        // shows that no two positions share an id.
        for (int position = 0; position < 4; position++) {
            ids.add(adapter.getCursorItemId(position));
        }
        assertEquals(4, ids.size());
    }

    @Test
    public void aThreadIsReportedAsSpam() throws Exception {
        signIn("ben", 2);
        Fragment source = sourceFragment();
        ReportThreadActivity.start(source, 101, 1);
        ReportThreadActivity activity = open(ReportThreadActivity.class, shadowOf(source.requireActivity()).getNextStartedActivity());
        ((Spinner) activity.findViewById(R.id.report_content_reason)).setSelection(1);
        // Lets the spinner's selection callbacks queued on the main looper run, so the chosen
        // reason is in place before the report is submitted.
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_submit_report));

        EmptyView emptyView = activity.findViewById(android.R.id.empty);
        await(() -> emptyView.getType() == EmptyView.Type.THREAD_REPORT_SENT);
    }

    @Test
    public void aCommentIsReportedFromItsScreen() throws Exception {
        signIn("carla", 3);
        Fragment source = sourceFragment();
        ReportCommentActivity.start(source, 101, 1, 201);
        ReportCommentActivity activity = open(ReportCommentActivity.class, shadowOf(source.requireActivity()).getNextStartedActivity());
        View form = activity.findViewById(R.id.content);
        // The comment report form stays hidden until its data loads, so the reason is picked only
        // once the content view is visible.
        await(() -> form.getVisibility() == View.VISIBLE);
        ((Spinner) activity.findViewById(R.id.report_content_reason)).setSelection(1);
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_submit_report));

        EmptyView emptyView = activity.findViewById(android.R.id.empty);
        await(() -> emptyView.getType() == EmptyView.Type.COMMENT_REPORT_SENT);
    }

    @Test
    public void theAdditionalInfoEditorOpensForANewInfo() {
        Fragment source = sourceFragment();
        // With null as the first argument the editor opens as for a new info, which the expected
        // title and hint confirm.
        PostThreadAdditionalInfoActivity.start(source, null, 101, 1);
        PostThreadAdditionalInfoActivity activity = open(PostThreadAdditionalInfoActivity.class,
                shadowOf(source.requireActivity()).getNextStartedActivity());
        assertEquals(activity.getString(R.string.activity_title_post_thread_additional_info), activity.getTitle().toString());
        assertEquals(activity.getString(R.string.post_thread_additional_info_hint),
                ((EditText) activity.findViewById(R.id.text_editor)).getHint().toString());
    }
}
