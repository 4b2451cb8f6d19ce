/*
 * Runs the Application subclass OldProcess, which registers the launchpad content provider before
 * ApplicationController.onCreate, and checks what that startup leaves behind. The first test reads
 * the static getters and the results of the first-start migration. The second queries two content
 * providers through the ContentResolver. The third feeds a push Bundle to PushManager, then hands
 * the same Bundle to LaunchpadBroadcastReceiver. It checks that one notification is posted and
 * that MainActivity is started with the push.
 */
package com.belnerex.launchpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.core.repositories.SearchRepository;
import com.belnerex.launchpad.push.LaunchpadBroadcastReceiver;
import com.belnerex.launchpad.ui.activities.MainActivity;
import com.pushwoosh.PushManager;

import java.util.Locale;

import ollie.Ollie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The older version's Application sets up the process (locale, REST client, bus, repositories, the
 * first-start migration), and the jobs it joins up: its providers answer queries, and a push becomes a
 * notification that opens the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OldProcess.class)
public class ApplicationControllerTest {

    @Test
    public void onCreateSetsUpTheProcess() {
        // Robolectric creates the configured application before each test, so its onCreate has set
        // these statics.
        assertNotNull(ApplicationController.getContext());
        assertNotNull(ApplicationController.getBus());
        assertNotNull(ApplicationController.getRichTextTagProvider());
        assertNotNull(CoreController.getRestApi());
        // Startup switches the process's default locale to Portuguese.
        assertEquals("pt", Locale.getDefault().getLanguage());
        // The first start migrates: the version is stored and the sort orders are in the database.
        assertEquals(BuildConfig.VERSION_CODE, CoreController.getAppPreferencesRepository().getPageIndex());
        // A count above zero shows the sort orders were written; the provider test below reads the
        // same table.
        assertTrue(CoreController.getSortOrderRepository().countAll(SortOrder.class) > 0);
    }

    @Test
    public void providersAnswerQueries() {
        Context context = ApplicationProvider.getApplicationContext();
        // The URI path is Ollie's table name for SortOrder, so the provider at this authority
        // serves that table under its ORM name.
        try (Cursor rows = context.getContentResolver().query(
                android.net.Uri.parse("content://com.belnerex.pelando.launchpad/" + Ollie.getTableName(SortOrder.class)), null, null, null, null)) {
            assertTrue(rows.getCount() > 0);
        }
        // The saved query must then be offered for a prefix: "cof" goes in the selection-args
        // slot, and the first row's SUGGEST_COLUMN_TEXT_1 must be the saved text.
        CoreController.getSearchRepository().saveQuery("coffee");
        try (Cursor suggestions = context.getContentResolver().query(
                android.net.Uri.parse("content://" + SearchRepository.SearchSuggestionsProvider.getAuthority() + "/search_suggest_query"),
                null, null, new String[] {"cof"}, null)) {
            assertTrue(suggestions.moveToFirst());
            assertEquals("coffee", suggestions.getString(suggestions.getColumnIndex(android.app.SearchManager.SUGGEST_COLUMN_TEXT_1)));
        }
    }

    @Test
    public void pushBecomesANotificationThatOpensTheApp() {
        Application app = ApplicationProvider.getApplicationContext();
        Bundle push = new Bundle();
        push.putString("title", "A new deal");
        // The title is the text later looked for in the opened intent's extra; u carries a JSON
        // string.
        push.putString("u", "{\"t\": 7}");
        Notification notification = PushManager.getInstance(app).onMessageReceived(push);
        assertNotNull(notification);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification shows that onMessageReceived both built it and posted it.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());

        // Tapping it reaches the app's receiver, which opens the app's MainActivity with the push.
        new LaunchpadBroadcastReceiver().onReceive(app, new Intent(app.getPackageName() + ".MESSAGE").putExtra("pushBundle", push));
        // The receiver starts the launcher that OldProcess resolved to MainActivity; if nothing
        // was started this is null, and the next line throws.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The push reaches MainActivity inside the PUSH_RECEIVE_EVENT string, so the test only
        // checks that the title is contained in it.
        assertTrue(opened.getStringExtra("PUSH_RECEIVE_EVENT").contains("A new deal"));
    }
}
