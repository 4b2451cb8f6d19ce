/*
 * Decides whether a keyword pop-up is reported by checking four conditions in order: no account is
 * logged in, it was shown fewer than 3 times, more than a day has passed since it was last shown,
 * and at least one keyword subscription exists. Each check runs only when the previous one passed.
 * The result goes to "res:show_pop_up" with status 1.
 */
package app.action.request;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import app.core.BaseApplication;
import app.data.dao.KeywordRepositoryImpl;
import app.di.providers.AppUtils;
import app.forum.tasks.base.BaseTask;
import app.preferences.OnboardingPreferences;

public class KeywordPopupTask extends BaseTask {

    @Override
    public Object execute() {
        Context context = this.context;
        boolean popUpShown = false;
        boolean shouldShowPopUp = !AppUtils.isAccountLoggedIn(context);
        OnboardingPreferences onboardingPreferences = null;
        // The preferences object is created only here, so the later blocks can use it only because
        // they too require shouldShowPopUp to be true.
        if (shouldShowPopUp) {
            onboardingPreferences = new OnboardingPreferences(context);
            shouldShowPopUp = onboardingPreferences.preferences.getInt("number_of_times_keyword_pop_up_shown", 0) < 3;
        }

        if (shouldShowPopUp) {
            long lastTimeShown = onboardingPreferences.preferences.getLong("date_keyword_pop_up_last_shown", 0L);
            // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day. A missing last-shown date of 0 makes
            // the difference the whole current time, so the check passes.
            shouldShowPopUp = (System.currentTimeMillis() - lastTimeShown) > (24 * 60 * 60 * 1000);
        }

        if (shouldShowPopUp) {
            KeywordRepositoryImpl keywordRepository = (KeywordRepositoryImpl) BaseApplication.sharedDatabase.getKeywordRepository();
            androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT count(*) FROM subscribed_keywords", 0);
            // Throws when called on the main thread, so execute has to run on a background thread.
            keywordRepository.database.assertNotMainThread();
            Cursor cursor = androidx.room.util.DBUtil.query(keywordRepository.database, query, false, null);
            int count;
            try {
                // The fallback of 0 covers a cursor with no row. The finally block closes the
                // cursor and releases the query even if reading fails.
                count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
                cursor.close();
                query.release();
            }
            popUpShown = count != 0;
        }

        Bundle bundle = this.bundle;
        bundle.putBoolean("res:show_pop_up", popUpShown);
        bundle.putInt("arg:status", 1);
        return bundle;
    }

    public KeywordPopupTask(Context context, Bundle args) {
        super(context, args);
    }
}
