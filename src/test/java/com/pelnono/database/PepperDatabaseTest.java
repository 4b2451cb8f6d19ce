/*
 * Builds the app's Room database with the app's open callback and destructive-migration fallback.
 * It writes a thread through the DAO, then checks the stored row and what the first open did to
 * the two preference stores. Robolectric supplies the application context. Main-thread queries are
 * allowed, so each DAO call returns its result directly in the test.
 */
package com.pelnono.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import app.data.dao.ThreadDao;
import app.database.PepperDatabaseCallback;
import app.preferences.ApplicationPreferences;
import app.preferences.PepperPreferences;
import app.search.suggestion.model.ThreadEntity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PepperDatabaseTest {

    @Test
    public void opensTheAppDatabaseAndStoresAThreadThroughItsDao() {
        Context context = ApplicationProvider.getApplicationContext();
        PepperPreferences pepperPreferences = new PepperPreferences(context);
        // A token is stored before the database opens, so the null read at the end shows that the
        // open's callback removed it, not that it was never set.
        pepperPreferences.edit().setConfigurationToken("token", 1L).editor.commit();
        ApplicationPreferences applicationPreferences = new ApplicationPreferences(context);

        // As DatabaseProvider builds it, on the main thread here.
        PepperDatabase database = Room.databaseBuilder(context, PepperDatabase.class, "app_room.db")
                .fallbackToDestructiveMigration()
                .addCallback(new PepperDatabaseCallback(applicationPreferences, pepperPreferences))
                .allowMainThreadQueries()
                .build();

        ThreadEntity thread = new ThreadEntity();
        thread.id = 42L;
        thread.title = "A deal";
        // Starts at 3 so that the decrement below must leave exactly 2.
        thread.commentCount = 3;
        ThreadDao threadDao = database.getThreadDao();
        threadDao.insertAll(Collections.singletonList(thread));
        threadDao.decrementCommentCount(42L);

        // Reads the row back through the same DAO, so the title and the decremented count both
        // come from the stored table.
        ThreadEntity stored = threadDao.findById(42L);
        assertEquals("A deal", stored.title);
        assertEquals(2, stored.commentCount);
        // The first open is an upgrade from no version: the callback records the version and the
        // configuration is fetched anew.
        assertEquals(32, applicationPreferences.preferences.getInt("room_database_version", 0));
        assertNull(pepperPreferences.getConfigurationToken());
        // Closed so the next test's build opens the database again and its callback runs again.
        database.close();
    }
}
