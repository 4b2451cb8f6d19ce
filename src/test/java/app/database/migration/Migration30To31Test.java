package app.database.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Migration30To31Test {

    @Test
    public void emptiesUnlistedTablesKeepsPreservedRowsAndRebuildsBanners() {
        SupportSQLiteDatabase db = open();
        db.execSQL("CREATE TABLE criteria (criteria_hash TEXT)");
        db.execSQL("INSERT INTO criteria VALUES ('kept')");
        db.execSQL("CREATE TABLE threads (thread_id INTEGER)");
        db.execSQL("INSERT INTO threads VALUES (1)");
        db.execSQL("CREATE TABLE banners (banners_hash TEXT)");

        new Migration30To31().migrate(db);

        assertEquals(1, count(db, "criteria"));
        assertEquals(0, count(db, "threads"));
        try (Cursor banners = db.query("SELECT * FROM banners")) {
            assertTrue(banners.getColumnIndex("banners_ad_unit_id") >= 0);
        }
        try (Cursor sponsored = db.query("SELECT * FROM criteria_sponsored_thread")) {
            assertTrue(sponsored.getColumnIndex("criteria_sponsored_thread_title") >= 0);
        }
        db.close();
    }

    private static SupportSQLiteDatabase open() {
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration
                .builder(ApplicationProvider.getApplicationContext())
                .name(null)
                .callback(new SupportSQLiteOpenHelper.Callback(1) {
                    @Override public void onCreate(SupportSQLiteDatabase db) {}
                    @Override public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {}
                })
                .build();
        return new FrameworkSQLiteOpenHelperFactory().create(configuration).getWritableDatabase();
    }

    private static int count(SupportSQLiteDatabase db, String table) {
        try (Cursor cursor = db.query("SELECT COUNT(*) FROM " + table)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
