package com.pelnono.apps.android.app.activity;

import static com.belnerex.pelando.start.StandInSession.signIn;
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
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import android.widget.Spinner;

import androidx.test.core.app.ApplicationProvider;

import app.di.providers.AppUtils;
import com.belnerex.pelando.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnono.apps.android.widget.EmptyView;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import standin.api.ApiStandIn;

/** The account, newsletter, messenger and report screens, each opened from the intent the app builds. */
@RunWith(RobolectricTestRunner.class)
public class AccountAndReportScreensTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void pointTheAppAtTheStandIn() throws Exception {
        System.setProperty("api.base.url", ApiStandIn.start());
    }


    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static <A extends Activity> A open(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void theDeleteAccountIntroNamesTheAccountAndItsDeletionSignsOut() throws Exception {
        // The deletion deletes dora's account: no other test uses it.
        signIn("dora", 4);
        DeleteAccountIntroActivity intro = open(DeleteAccountIntroActivity.class, DeleteAccountIntroActivity.newIntent(app));
        TextView title = intro.findViewById(R.id.fragment_delete_account_title);
        assertEquals(intro.getString(R.string.delete_account_intro_title, "dora"), title.getText().toString());

        intro.findViewById(R.id.fragment_delete_account_delete_primary_action).performClick();
        assertTrue(intro.isFinishing());
        DeleteAccountActivity activity = open(DeleteAccountActivity.class, shadowOf(intro).getNextStartedActivity());
        activity.findViewById(R.id.fragment_delete_account_delete_primary_action).performClick();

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

        EmptyView emptyView = activity.findViewById(android.R.id.empty);
        await(() -> emptyView.getType() == EmptyView.Type.SUBSCRIBE_TO_NEWSLETTER_SUBSCRIBED);
    }

    @Test
    public void theMessengerScreenShowsTheServersLinkToSubscribe() throws Exception {
        SubscribeToMessengerAlertsActivity activity = open(SubscribeToMessengerAlertsActivity.class,
                new Intent(app, SubscribeToMessengerAlertsActivity.class));
        TextView title = activity.findViewById(R.id.subscribe_to_social_network_alerts_title);
        await(() -> title.getText().length() > 0);
        assertEquals(activity.getString(R.string.subscribe_to_messenger_alerts_title), title.getText().toString());
        assertEquals(View.GONE, activity.findViewById(android.R.id.empty).getVisibility());

        activity.findViewById(R.id.subscribe_to_social_network_alerts_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://m.me/deals.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aThreadLinkOpensTheThreadScreen() throws Exception {
        DispatchActivity activity = open(DispatchActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.deals.example/thread/101")));
        await(activity::isFinishing);
        Intent thread = shadowOf(activity).getNextStartedActivity();
        assertEquals(DealThreadActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals(101, thread.getLongExtra("com.belnerex.pelando.extra:thread_id", -1));
    }

    @Test
    public void aClearanceDealOpensFromTheDealIntent() {
        Intent intent = DealThreadActivity.buildThreadIntent(app, null, false, 101, 1, -1, false, false, null)
                .setClass(app, ClearanceDealsDescriptionActivity.class);
        ClearanceDealsDescriptionActivity activity = open(ClearanceDealsDescriptionActivity.class, intent);
        assertEquals("clearance_deal", activity.getScreenName());
        assertTrue(activity.getSupportActionBar() != null);
    }

    @Test
    public void aThreadIsReportedAsSpam() throws Exception {
        signIn("ben", 2);
        Fragment source = sourceFragment();
        ReportThreadActivity.start(source, 101, 1);
        ReportThreadActivity activity = open(ReportThreadActivity.class, shadowOf(source.requireActivity()).getNextStartedActivity());
        ((Spinner) activity.findViewById(R.id.report_content_reason)).setSelection(1);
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
        PostThreadAdditionalInfoActivity.start(source, null, 101, 1);
        PostThreadAdditionalInfoActivity activity = open(PostThreadAdditionalInfoActivity.class,
                shadowOf(source.requireActivity()).getNextStartedActivity());
        assertEquals(activity.getString(R.string.activity_title_post_thread_additional_info), activity.getTitle().toString());
        assertEquals(activity.getString(R.string.post_thread_additional_info_hint),
                ((EditText) activity.findViewById(R.id.text_editor)).getHint().toString());
    }
}
