package com.pelnono.apps.android.app.activity;

import static com.belnerex.pelando.start.Views.await;
import static com.belnerex.pelando.start.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import com.belnerex.pelando.R;
import com.belnerex.pelando.start.AppStart;
import com.belnerex.pelando.start.StandInSession;
import com.google.gson.JsonArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The keyword alerts: the list's add button opens the keyword editor, whose saved keyword the list shows
 * and the stand-in keeps; a listed keyword opens the editor again, which changes and deletes it.
 */
@RunWith(AppStart.StandInRunner.class)
public class KeywordsScreensTest {

    /** Saves or deletes on the editor that the list opened, and hands its result back to the list. */
    private static void finish(KeywordsActivity keywords, Intent opened, EditKeywordActivity editor, int item) throws InterruptedException {
        shadowOf(editor).clickMenuItem(item);
        await(editor::isFinishing);
        shadowOf(keywords).receiveResult(opened, shadowOf(editor).getResultCode(), null);
    }

    /** The keyword subscriptions that the stand-in keeps for the user. */
    private static JsonArray kept(String token) throws Exception {
        return StandInSession.get("/keyword-v2/subscriptions", token).getAsJsonArray();
    }

    @Test
    public void aKeywordIsAddedListedAndKept_thenChangedAndDeleted() throws Exception {
        String token = StandInSession.signIn("anna", 1);
        KeywordsActivity keywords = Robolectric.buildActivity(KeywordsActivity.class,
                KeywordsActivity.createIntent(ApplicationProvider.getApplicationContext())).setup().get();
        View list = keywords.getWindow().getDecorView();
        await(() -> list.findViewById(R.id.row_keywords_new_keyword_button) != null);

        list.findViewById(R.id.row_keywords_new_keyword_button).performClick();
        Intent add = shadowOf(keywords).getNextStartedActivity();
        EditKeywordActivity editor = Robolectric.buildActivity(EditKeywordActivity.class, add).setup().get();
        editor.fragment.keywordText.setText("espresso");
        finish(keywords, add, editor, R.id.menu_save);
        await(() -> find(list, "espresso") != null);
        assertEquals("espresso", kept(token).get(0).getAsJsonObject().get("keyword").getAsString());

        // The listed keyword opens its editor, which raises its temperature to super hot.
        ((View) find(list, "espresso").getParent()).performClick();
        Intent edit = shadowOf(keywords).getNextStartedActivity();
        EditKeywordActivity change = Robolectric.buildActivity(EditKeywordActivity.class, edit).setup().get();
        change.findViewById(R.id.edit_keyword_temperature_setting_super_hot).performClick();
        finish(keywords, edit, change, R.id.menu_save);
        assertEquals(500, kept(token).get(0).getAsJsonObject().get("temperature").getAsLong());

        ((View) find(list, "espresso").getParent()).performClick();
        Intent delete = shadowOf(keywords).getNextStartedActivity();
        finish(keywords, delete, Robolectric.buildActivity(EditKeywordActivity.class, delete).setup().get(), R.id.menu_delete);
        await(() -> find(list, "espresso") == null);
        assertTrue(kept(token).size() == 0);
    }
}
