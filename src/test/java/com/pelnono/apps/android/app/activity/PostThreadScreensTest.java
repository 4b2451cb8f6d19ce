/*
 * Drives each posting screen end to end. A form activity is built from the intent its own start
 * helper queued, its fields are filled directly and the post menu item is clicked; the intent
 * started in the form's place is then read from the Robolectric shadow. The thread id that intent
 * carries is fetched back through StandInSession.get to check what was stored. form waits for the
 * thread fragment to leave its empty state, and post waits for the form to finish. describe
 * carries the description editor's result back into the form with receiveResult. All waiting goes
 * through Views.await on the main looper.
 */
package com.pelnono.apps.android.app.activity;

import static com.belnerex.pelando.start.Views.await;
import static com.belnerex.pelando.start.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import app.threads.list.PostDealThreadFragment;
import app.threads.list.ThreadFragment;
import com.belnerex.pelando.R;
import com.belnerex.pelando.start.AppStart;
import com.belnerex.pelando.start.StandInSession;
import com.belnerex.pelando.start.Views;
import com.google.gson.JsonObject;
import com.pelnono.apps.android.api.object.PepperGroup;
import java.util.function.Function;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The posting screens: a filled form posts its thread, which the stand-in keeps, and the new thread's
 * screen opens (a wrong entry shows the server's message); an existing deal's description is edited;
 * an update posted to a thread is listed on its updates screen.
 */
@RunWith(AppStart.StandInRunner.class)
public class PostThreadScreensTest {
    /**
     * Application context for the intent builders that take one directly.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    /** The form from its intent, once its smileys are loaded and it shows its fields. */
    private static <A extends FragmentActivity> A form(Class<A> type, Intent intent, Function<A, ThreadFragment> fragment) throws InterruptedException {
        A form = Robolectric.buildActivity(type, intent).setup().get();
        await(() -> !fragment.apply(form).isEmptyStateShown());
        return form;
    }

    /** Posts the form and gives the screen that opens in its place, with the thread that the stand-in keeps. */
    private static Intent post(Activity form) throws InterruptedException {
        shadowOf(form).clickMenuItem(R.id.menu_post);
        await(form::isFinishing);
        // Read only after the form has finished: the started intent is the thread screen that
        // replaces the form.
        return shadowOf(form).getNextStartedActivity();
    }

    private static JsonObject stored(Intent opened) throws Exception {
        // The id is the long extra under the app's thread_id key. Its default of -1 applies when
        // the extra is absent.
        return StandInSession.get("/thread/" + opened.getLongExtra("com.belnerex.pelando.extra:thread_id", -1)).getAsJsonObject();
    }

    @Test
    public void aDiscussionIsPostedAndOpens_aTooShortTitleShowsTheServersMessage() throws Exception {
        StandInSession.signIn("anna", 1);
        // A bare FragmentActivity hosts the start call, so the next started intent can be taken
        // from its shadow and used to build the form.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PostDiscussionThreadActivity.startForGroup(host, new PepperGroup(1, "Electronics", true, true, true));
        PostDiscussionThreadActivity form = form(PostDiscussionThreadActivity.class, shadowOf(host).getNextStartedActivity(), f -> f.threadFragment);
        // A three-character title is sent first, so the server rejects it and its message appears
        // on the form.
        form.threadFragment.replyEditText.setText("TV?");
        form.threadFragment.descriptionField.setText("Which e-reader lasts longest on a charge?");
        // The menu item is clicked directly rather than through post, since post waits for the
        // form to finish, which a rejected title never makes it do.
        shadowOf(form).clickMenuItem(R.id.menu_post);
        await(() -> find(form.getWindow().getDecorView(), "The title is too short.") != null);

        // The same form is reused after the error, so the description typed earlier is still in
        // place for the accepted post.
        form.threadFragment.replyEditText.setText("Which e-reader for the beach?");
        Intent opened = post(form);
        assertEquals(DiscussionThreadActivity.class.getName(), opened.getComponent().getClassName());
        JsonObject thread = stored(opened);
        assertEquals("Which e-reader for the beach?", thread.get("title").getAsString());
        // The server stores this discussion with type 3; the feedback test below expects 4.
        assertEquals(3, thread.get("type_id").getAsLong());
        // Only a part of the description is checked, so the stored value may hold more than the
        // typed text.
        assertTrue(thread.get("description").getAsString().contains("lasts longest on a charge"));
    }

    @Test
    public void aFeedbackIsPostedAndOpens() throws Exception {
        StandInSession.signIn("carla", 3);
        PostFeedbackThreadActivity form = form(PostFeedbackThreadActivity.class, PostFeedbackThreadActivity.createIntent(app), f -> f.threadFragment);
        form.threadFragment.replyEditText.setText("Dark mode for the app");
        form.threadFragment.descriptionField.setText("Reading deals at night hurts the eyes.");
        Intent opened = post(form);
        assertEquals(FeedbackThreadActivity.class.getName(), opened.getComponent().getClassName());
        // Only the stored type is checked here. The class name above shows that the feedback
        // screen opened.
        assertEquals(4, stored(opened).get("type_id").getAsLong());
    }

    /** A deal, its group picked on the group screen and its description written on the description editor. */
    @Test
    public void aDealIsPostedWithTheDescriptionWrittenOnItsEditorAndOpens() throws Exception {
        StandInSession.signIn("anna", 1);
        PostDealThreadActivity form = form(PostDealThreadActivity.class, PostDealThreadActivity.createIntent(app, 1), f -> f.threadFragment);
        // The deal form's fragment is the PostDealThreadFragment subtype; the cast exposes its
        // link, price, location and group fields.
        PostDealThreadFragment deal = (PostDealThreadFragment) form.threadFragment;
        deal.replyEditText.setText("Cast iron pan 28 cm");
        deal.linkEdit.setText("https://greenleaf.example/pan");
        deal.priceEdit.setText("24.90");
        // Checking the local-deal switch must show the location row. The switch is unchecked
        // again, so the deal is posted as non-local.
        deal.localDealSwitch.setChecked(true);
        assertEquals(View.VISIBLE, deal.locationRow.getVisibility());
        deal.localDealSwitch.setChecked(false);
        // The group row starts the group picker, whose answer is supplied by handing the form an
        // OK result with group id 2 and its name. The stored group_ids confirm that choice at the
        // end.
        deal.groupPresenter.groupView.performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("com.belnerex.pelando.extra:selected_main_group_id", 2L)
                .putExtra("com.belnerex.pelando.extra:selected_main_group_name", "Home & Garden"));

        describe(form, "Enamelled, for every hob and the oven.");
        // The form shows the text that came back from the editor before anything is posted.
        assertEquals("Enamelled, for every hob and the oven.", deal.descriptionView.getText().toString());

        Intent opened = post(form);
        assertEquals(DealThreadActivity.class.getName(), opened.getComponent().getClassName());
        // The opened screen is actually built and must show the title, so the new thread is
        // readable as well as stored.
        DealThreadActivity screen = Robolectric.buildActivity(DealThreadActivity.class, opened).setup().get();
        await(() -> find(screen.getWindow().getDecorView(), "Cast iron pan 28 cm") != null);
        JsonObject thread = stored(opened);
        assertEquals("Cast iron pan 28 cm", thread.get("title").getAsString());
        assertEquals("Enamelled, for every hob and the oven.", thread.get("description").getAsString());
        assertEquals(2, thread.getAsJsonArray("group_ids").get(0).getAsLong());
    }

    /** Writes the deal's description on the editor that its form opens, and hands it back to the form. */
    private static void describe(PostDealThreadActivity form, String text) throws InterruptedException {
        ((PostDealThreadFragment) form.threadFragment).descriptionView.performClick();
        // Tapping the description view starts the editor. Its intent is taken from the form's
        // shadow and reused as the request when the result is handed back.
        Intent edit = shadowOf(form).getNextStartedActivity();
        EditThreadDescriptionActivity editor = Robolectric.buildActivity(EditThreadDescriptionActivity.class, edit).setup().get();
        // Waits for the editor fragment to leave its empty state before typing.
        await(() -> !editor.fragment.isEmptyStateShown());
        ((EditText) editor.findViewById(R.id.text_editor)).setText(text);
        shadowOf(editor).clickMenuItem(R.id.menu_validate);
        // Validating finishes the editor at once. Its result code and intent are then forwarded by
        // hand, because Robolectric does not pass results between activities built separately.
        assertTrue(editor.isFinishing());
        shadowOf(form).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void anExistingDealsDescriptionIsEditedAndKept() throws Exception {
        // Anna posted the laptop deal (stubs/api/data.json).
        StandInSession.signIn("anna", 1);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Opens the deal form on the existing thread 101, whose description the stored check below
        // reads back.
        PostDealThreadActivity.startThread(host, 101, 1);
        PostDealThreadActivity form = form(PostDealThreadActivity.class, shadowOf(host).getNextStartedActivity(), f -> f.threadFragment);
        describe(form, "Now with a backlit keyboard.");
        // Clicked directly, because no new screen's intent is needed here. Success is read from
        // the server's copy of thread 101.
        shadowOf(form).clickMenuItem(R.id.menu_post);
        await(form::isFinishing);
        assertEquals("Now with a backlit keyboard.", StandInSession.get("/thread/101").getAsJsonObject().get("description").getAsString());
    }

    @Test
    public void anUpdatePostedToAThreadIsListedOnItsUpdates() throws Exception {
        // Ben posted the lawn mower deal (stubs/api/data.json).
        StandInSession.signIn("ben", 2);
        // The start helpers below take a fragment. Their started intents are then read from the
        // shadow of that fragment's activity.
        Fragment source = Views.sourceFragment();
        // Opens the update editor for thread 102 from that fragment.
        PostThreadUpdateActivity.start(source, null, 102, 1);
        PostThreadUpdateActivity editor = Robolectric.buildActivity(PostThreadUpdateActivity.class,
                shadowOf(source.requireActivity()).getNextStartedActivity()).setup().get();
        await(() -> !editor.fragment.isEmptyStateShown());
        ((EditText) editor.findViewById(R.id.text_editor)).setText("Back in stock at the same price.");
        shadowOf(editor).clickMenuItem(R.id.menu_validate);
        // The editor finishes once the update is posted, and only then is the updates screen
        // opened.
        await(editor::isFinishing);

        // Started from the same activity, so the updates intent is again the next one queued on
        // that shadow.
        ThreadUpdatesActivity.start(source.requireActivity(), 102, 1);
        ThreadUpdatesActivity updates = Robolectric.buildActivity(ThreadUpdatesActivity.class,
                shadowOf(source.requireActivity()).getNextStartedActivity()).setup().get();
        await(() -> find(updates.getWindow().getDecorView(), "Back in stock at the same price.") != null);
    }
}
