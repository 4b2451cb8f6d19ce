/*
 * Reads and deletes rows that link criteria hashes to banners, joining criteria_list_banners with
 * banners and list_banners_metadata. The direct lookup and the change-driven Flow both map joined
 * rows through readListBanners, whose string and number helpers turn SQL NULL into Java null. Two
 * overrides only wrap inherited queries in a transaction. fetchBannerDetails fills a map keyed by
 * banner hash with BannerEntity values, splitting key sets larger than 999 into batches and
 * recursing once per batch. The constructor prepares two shared delete statements.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.aggregates.DestinationEntityAndChildren;
import app.database.aggregates.ListBannerFromCriteriaListBanner;
import app.search.suggestion.model.BannerEntity;
import app.search.suggestion.model.CriteriaListBannerEntity;
import app.listbanner.domain.ListBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import java.util.concurrent.Callable;
import kotlinx.coroutines.flow.Flow;

public final class CriteriaBannersDao extends CriteriaListBannerDao {
    /**
     * The connection used by every query here and by the statements built in the constructor.
     */
    @NonNull
    public final RoomDatabase database;
    /**
     * A reusable DELETE keyed by criteria hash; removeCriteria acquires and releases it.
     */
    @NonNull
    public final SharedSQLiteStatement deleteByHashStatement;
    /**
     * A reusable DELETE for criteria rows that no criteria_thread_list_order row references.
     */
    @NonNull
    public final SharedSQLiteStatement deleteOrphanedStatement;

    @Override
    public void removeCriteria(@NonNull final String criteriaHash) {
        // Throws if called from the context of a suspending transaction, since this path blocks
        // the thread.
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = this.deleteByHashStatement.acquire();
        // A null hash binds SQL NULL, which equals nothing, so no row would be deleted.
        if (criteriaHash == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, criteriaHash);
        }

        // The delete runs in its own transaction; an exception makes endTransaction roll it back,
        // and the statement is released afterwards in either case.
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByHashStatement.release(stmt);
        }
    }

    @NonNull
    @Override
    public Flow<Map<ListBannerFromCriteriaListBanner, DestinationEntityAndChildren>> findActiveListBannersExceptGamDisplayTypeByCriteriaHash(@NonNull final BannerDao bannerDao, @NonNull final String screenHash, final long currentTime) {
        // Wraps the inherited call in a transaction, so any database work it does while building
        // the Flow commits or rolls back as one unit.
        database.beginTransaction();
        try {
            final Flow<Map<ListBannerFromCriteriaListBanner, DestinationEntityAndChildren>> flow = super.findActiveListBannersExceptGamDisplayTypeByCriteriaHash(bannerDao, screenHash, currentTime);
            database.setTransactionSuccessful();
            return flow;
        } finally {
            database.endTransaction();
        }
    }

    @NonNull
    @Override
    public List<ListBannerFromCriteriaListBanner> findListBannersByCriteriaHash(@NonNull final String criteriaHash) {
        // Same wrapping as above: the inherited lookup runs inside one transaction that is
        // committed only if it returns normally.
        database.beginTransaction();
        try {
            final List<ListBannerFromCriteriaListBanner> list = super.findListBannersByCriteriaHash(criteriaHash);
            database.setTransactionSuccessful();
            return list;
        } finally {
            database.endTransaction();
        }
    }

    @NonNull
    @Override
    public List<ListBannerFromCriteriaListBanner> findListBannersByCriteriaHashAndDisplayType(@NonNull final String criteriaHash, @NonNull final String displayType) {
        // Rows come back in criteria_list_banners_position order, and the LEFT JOIN keeps a banner
        // with no metadata row, leaving those columns NULL. Here the display type must match
        // exactly, the opposite of the != filter in findActiveListBannersExceptGamDisplayTypeBase.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("\n        SELECT *\n        FROM criteria_list_banners\n        INNER JOIN banners\n            ON criteria_list_banners_banner_hash = banners_hash\n        LEFT JOIN list_banners_metadata \n            ON criteria_list_banners_banner_hash = list_banners_metadata_id\n        WHERE criteria_list_banners_criteria_hash = ?\n        AND banners_display_type = ?\n        ORDER BY criteria_list_banners_position ASC\n    ", 2);
        statement.bindString(1, criteriaHash);
        statement.bindString(2, displayType);
        // No transaction here, since this is a single read; the query object goes back to Room's
        // pool in finally, after the cursor has been consumed.
        database.assertNotSuspendingTransaction();
        try {
            return readListBanners(statement);
        } finally {
            statement.release();
        }
    }

    @NonNull
    @Override
    public Flow<List<ListBannerFromCriteriaListBanner>> findActiveListBannersExceptGamDisplayTypeBase(@NonNull final String criteriaHash, final long currentTimeInMilliseconds, @NonNull final String displayType) {
        // Four parameters: the criteria hash, the excluded display type, and the current time
        // twice. A row is kept when its start is NULL or before now and its stop is NULL or after
        // now; with start 1000, stop 2000 and now 1500 it is shown, but with now 2000 it is not,
        // because both comparisons are strict. Rows marked hidden in metadata are dropped, while a
        // missing metadata row counts as not hidden.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("\n        SELECT *\n        FROM criteria_list_banners\n        INNER JOIN banners\n            ON criteria_list_banners_banner_hash = banners_hash\n        LEFT JOIN list_banners_metadata \n            ON criteria_list_banners_banner_hash = list_banners_metadata_id\n        WHERE criteria_list_banners_criteria_hash = ?\n        AND banners_display_type != ?\n        AND (list_banners_metadata_hidden IS NULL OR list_banners_metadata_hidden != 1)\n        AND (criteria_list_banners_start_time_in_milliseconds IS NULL OR criteria_list_banners_start_time_in_milliseconds < ?)\n        AND (criteria_list_banners_stop_time_in_milliseconds IS NULL OR criteria_list_banners_stop_time_in_milliseconds > ?)\n        ORDER BY criteria_list_banners_position ASC\n    ", 4);
        statement.bindString(1, criteriaHash);
        statement.bindString(2, displayType);
        statement.bindLong(3, currentTimeInMilliseconds);
        statement.bindLong(4, currentTimeInMilliseconds);
        // createFlow re-runs the callable whenever Room's invalidation tracker reports a write to
        // any of these three tables, so the emitted list follows inserts, deletes and changes to
        // the hidden flag.
        return CoroutinesRoom.createFlow(database, true, new String[] {"criteria_list_banners", "banners", "list_banners_metadata"}, new Callable<List<ListBannerFromCriteriaListBanner>>() {
            @Override
            public List<ListBannerFromCriteriaListBanner> call() {
                // Each emission reads the whole result inside a transaction, so the three joined
                // tables are seen at one consistent point.
                database.beginTransaction();
                try {
                    final List<ListBannerFromCriteriaListBanner> result = readListBanners(statement);
                    database.setTransactionSuccessful();
                    return result;
                } finally {
                    database.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                // The query runs again on every emission, so it cannot be released after the first
                // read; it returns to the pool only when the callable is garbage collected.
                statement.release();
            }
        });
    }

    /** Maps the joined rows to the list banners with their banners; the statement stays acquired. */
    private List<ListBannerFromCriteriaListBanner> readListBanners(final RoomSQLiteQuery statement) {
        // Columns are looked up by name on each row, and a missing one makes getColumnIndexOrThrow
        // throw IllegalArgumentException.
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            // The list is sized to the row count, so it does not grow while filling.
            final List<ListBannerFromCriteriaListBanner> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Start and stop times are nullable, so they go through number with asLong true;
                // can_be_hidden is stored as an integer, and any non-zero value reads as true.
                final CriteriaListBannerEntity criteriaListBanner = new CriteriaListBannerEntity(
                        string(cursor, "criteria_list_banners_criteria_hash"), string(cursor, "criteria_list_banners_banner_hash"),
                        cursor.getInt(cursor.getColumnIndexOrThrow("criteria_list_banners_position")),
                        (Long) number(cursor, "criteria_list_banners_start_time_in_milliseconds", true), (Long) number(cursor, "criteria_list_banners_stop_time_in_milliseconds", true),
                        string(cursor, "criteria_list_banners_analytics_identifier"),
                        cursor.getInt(cursor.getColumnIndexOrThrow("criteria_list_banners_can_be_hidden")) != 0);
                // fromValue maps the display type text to the enum; the colors and frequency come
                // back as nullable Integer and the countdown date as nullable Long.
                final BannerEntity banner = new BannerEntity(string(cursor, "banners_hash"), string(cursor, "banners_destination_hash"),
                        ListBanner.DisplayType.Companion.fromValue(string(cursor, "banners_display_type")),
                        string(cursor, "banners_background_image_smartphone_url"), string(cursor, "banners_background_image_tablet_url"),
                        string(cursor, "banners_foreground_image_smartphone_url"), string(cursor, "banners_foreground_image_tablet_url"),
                        string(cursor, "banners_icon_url"), (Integer) number(cursor, "banners_background_color", false), string(cursor, "banners_title"),
                        (Integer) number(cursor, "banners_title_color", false), (Long) number(cursor, "banners_countdown_date", true),
                        (Integer) number(cursor, "banners_frequency", false), string(cursor, "banners_ad_unit_id"),
                        string(cursor, "banners_native_ad_format_id"), string(cursor, "banners_custom_targeting_values"),
                        string(cursor, "banners_information_button_destination_hash"));
                result.add(new ListBannerFromCriteriaListBanner(criteriaListBanner, banner));
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns null for SQL NULL instead of relying on getString, so nullable text columns stay
     * null.
     */
    private static String string(final Cursor cursor, final String column) {
        final int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    /**
     * Boxes the value so that NULL can be returned as null, which getInt or getLong alone cannot
     * report. Callers cast the result to Long when asLong is true and to Integer otherwise; mixing
     * these up fails with ClassCastException.
     */
    private static Object number(final Cursor cursor, final String column, final boolean asLong) {
        final int index = cursor.getColumnIndexOrThrow(column);
        if (cursor.isNull(index)) {
            return null;
        }
        return asLong ? (Object) cursor.getLong(index) : (Object) cursor.getInt(index);
    }

    public CriteriaBannersDao(@NonNull RoomDatabase database) {
        super();
        this.database = database;
        this.deleteByHashStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "\n            DELETE FROM criteria_list_banners\n            WHERE criteria_list_banners_criteria_hash = ?\n        ";
            }
        };
        this.deleteOrphanedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Deletes every banner link of a criteria hash that has no row in
                // criteria_thread_list_order; the LEFT JOIN with the IS NULL test finds those
                // hashes.
                return "\n        DELETE FROM criteria_list_banners\n            WHERE criteria_list_banners_criteria_hash IN (\n            SELECT criteria_list_banners_criteria_hash\n            FROM criteria_list_banners\n            LEFT JOIN criteria_thread_list_order ON criteria_thread_list_order_criteria_hash = criteria_list_banners_criteria_hash\n            WHERE criteria_thread_list_order_criteria_hash IS NULL)\n        ";
            }
        };
    }

    /**
     * The map's keys are the banner hashes to look up, and its values are overwritten with
     * BannerEntity objects read from the banners table.
     */
    public final void fetchBannerDetails(final @NonNull HashMap<String, BannerEntity> bannerEntities) {
        final Set<String> keys = bannerEntities.keySet();

        // An empty map gives nothing to look up, so no query runs.
        if (keys.isEmpty()) {
            return;
        }

        // check if is greater than max index
        if (bannerEntities.size() > 999) {
            // break into chunk
            HashMap<String, BannerEntity> tmpMap = new HashMap<>(999);
            // 999 is SQLite's classic cap on bound parameters per statement, and each key takes
            // one parameter in the IN list. For 2500 keys the loop fetches batches of 999 and 999,
            // and then the remaining 502 below.
            int maxIndexControl = 0;
            // Each batch map starts with null values and is filled by the recursive call. In this
            // batched path, a key with no banner row ends up mapped to null once the batch is
            // copied back.
            for (String o : keys) {
                tmpMap.put(o, null);
                maxIndexControl++;
                if (maxIndexControl == 999) {
                    // fetch and start a new chunk
                    fetchBannerDetails(tmpMap);
                    // putAll only replaces the values of keys that are already present, so the key
                    // set being iterated keeps its size.
                    bannerEntities.putAll(tmpMap);
                    tmpMap = new HashMap<>(999);
                    maxIndexControl = 0;
                }
            }

            // check for remainder
            if (maxIndexControl > 0) {
                // The final partial batch, 502 keys in the example above, goes through the same
                // fetch and copy.
                fetchBannerDetails(tmpMap);
                bannerEntities.putAll(tmpMap);
            }
            return;
        }

        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT `banners_hash`,`banners_destination_hash`,`banners_display_type`,`banners_background_image_smartphone_url`,`banners_background_image_tablet_url`,`banners_foreground_image_smartphone_url`,`banners_foreground_image_tablet_url`,`banners_icon_url`,`banners_background_color`,`banners_title`,`banners_title_color`,`banners_countdown_date`,`banners_frequency`,`banners_ad_unit_id`,`banners_native_ad_format_id`,`banners_custom_targeting_values`,`banners_information_button_destination_hash` FROM `banners` WHERE `banners_hash` IN (");
        final int size = keys.size();
        StringUtil.appendPlaceholders(stringBuilder, size);
        stringBuilder.append(")");

        // The argument count equals the number of keys, one placeholder per hash, bound below in
        // key-set iteration order.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(stringBuilder.toString(), 0 + size);
        int argIndex = 1;
        for (final String hash : keys) {
            if (hash == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindString(argIndex, hash);
            }
            argIndex++;
        }

        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            final int cursorHashIndex = CursorUtil.getColumnIndex(cursor, "banners_hash");

            // Without a banners_hash column, rows cannot be matched to keys, so nothing is filled.
            if (cursorHashIndex == -1) {
                return;
            }

            // Get columns
            final int _cursorIndexOfHash = CursorUtil.getColumnIndex(cursor, "banners_hash");
            final int _cursorIndexOfDestinationHash = CursorUtil.getColumnIndex(cursor, "banners_destination_hash");
            final int _cursorIndexOfDisplayType = CursorUtil.getColumnIndex(cursor, "banners_display_type");

            final int _cursorIndexOfBackgroundImageSmartphoneUrl = CursorUtil.getColumnIndex(cursor, "banners_background_image_smartphone_url");
            final int _cursorIndexOfBackgroundImageTabletUrl = CursorUtil.getColumnIndex(cursor, "banners_background_image_tablet_url");

            final int _cursorIndexOfForegroundImageSmartphoneUrl = CursorUtil.getColumnIndex(cursor, "banners_foreground_image_smartphone_url");
            final int _cursorIndexOfForegroundImageTabletUrl = CursorUtil.getColumnIndex(cursor, "banners_foreground_image_tablet_url");

            final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndex(cursor, "banners_icon_url");
            final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndex(cursor, "banners_background_color");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(cursor, "banners_title");
            final int _cursorIndexOfTitleColor = CursorUtil.getColumnIndex(cursor, "banners_title_color");
            final int _cursorIndexOfCountdownDate = CursorUtil.getColumnIndex(cursor, "banners_countdown_date");
            final int _cursorIndexOfFrequency = CursorUtil.getColumnIndex(cursor, "banners_frequency");
            final int _cursorIndexOfAdUnitId = CursorUtil.getColumnIndex(cursor, "banners_ad_unit_id");
            final int _cursorIndexOfNativeAdFormatId = CursorUtil.getColumnIndex(cursor, "banners_native_ad_format_id");
            final int _cursorIndexOfCustomTargetingValues = CursorUtil.getColumnIndex(cursor, "banners_custom_targeting_values");
            final int _cursorIndexOfInformationButtonDestinationHash = CursorUtil.getColumnIndex(cursor, "banners_information_button_destination_hash");

            BannerEntity bannerEntity;
            while (cursor.moveToNext()) {

                // Only rows whose hash is a key of the map are stored, and each replaces the value
                // under that key.
                final String key = cursor.getString(cursorHashIndex);
                if (bannerEntities.containsKey(key)) {
                    final String hash;
                    if (_cursorIndexOfHash == -1) {
                        hash = null;
                    } else {
                        hash = cursor.getString(_cursorIndexOfHash);
                    }
                    final String destinationHash;
                    if (_cursorIndexOfDestinationHash == -1) {
                        destinationHash = null;
                    } else {
                        destinationHash = cursor.getString(_cursorIndexOfDestinationHash);
                    }
                    final ListBanner.DisplayType displayType;
                    if (_cursorIndexOfDisplayType == -1) {
                        displayType = null;
                    } else {
                        final String value = cursor.getString(_cursorIndexOfDisplayType);
                        displayType = ListBanner.DisplayType.Companion.fromValue(value);
                    }
                    final String backgroundImageSmartphoneUrl;
                    if (_cursorIndexOfBackgroundImageSmartphoneUrl == -1) {
                        backgroundImageSmartphoneUrl = null;
                    } else {
                        backgroundImageSmartphoneUrl = cursor.getString(_cursorIndexOfBackgroundImageSmartphoneUrl);
                    }
                    final String backgroundImageTabletUrl;
                    if (_cursorIndexOfBackgroundImageTabletUrl == -1) {
                        backgroundImageTabletUrl = null;
                    } else {
                        backgroundImageTabletUrl = cursor.getString(_cursorIndexOfBackgroundImageTabletUrl);
                    }
                    final String foregroundImageSmartphoneUrl;
                    if (_cursorIndexOfForegroundImageSmartphoneUrl == -1) {
                        foregroundImageSmartphoneUrl = null;
                    } else {
                        foregroundImageSmartphoneUrl = cursor.getString(_cursorIndexOfForegroundImageSmartphoneUrl);
                    }
                    final String foregroundImageTabletUrl;
                    if (_cursorIndexOfForegroundImageTabletUrl == -1) {
                        foregroundImageTabletUrl = null;
                    } else {
                        foregroundImageTabletUrl = cursor.getString(_cursorIndexOfForegroundImageTabletUrl);
                    }
                    final String iconUrl;
                    if (_cursorIndexOfIconUrl == -1) {
                        iconUrl = null;
                    } else {
                        iconUrl = cursor.getString(_cursorIndexOfIconUrl);
                    }
                    final Integer backgroundColor;
                    // Numeric columns check isNull first because getInt and getLong cannot report
                    // NULL; text columns are read with getString directly.
                    if (_cursorIndexOfBackgroundColor == -1 || cursor.isNull(_cursorIndexOfBackgroundColor)) {
                        backgroundColor = null;
                    } else {
                        backgroundColor = cursor.getInt(_cursorIndexOfBackgroundColor);
                    }
                    final String title;
                    if (_cursorIndexOfTitle == -1) {
                        title = null;
                    } else {
                        title = cursor.getString(_cursorIndexOfTitle);
                    }
                    final Integer titleColor;
                    if (_cursorIndexOfTitleColor == -1 || cursor.isNull(_cursorIndexOfTitleColor)) {
                        titleColor = null;
                    } else {
                        titleColor = cursor.getInt(_cursorIndexOfTitleColor);
                    }
                    final Long countdownDate;
                    if (_cursorIndexOfCountdownDate == -1 || cursor.isNull(_cursorIndexOfCountdownDate)) {
                        countdownDate = null;
                    } else {
                        countdownDate = cursor.getLong(_cursorIndexOfCountdownDate);
                    }
                    final Integer frequency;
                    if (_cursorIndexOfFrequency == -1 || cursor.isNull(_cursorIndexOfFrequency)) {
                        frequency = null;
                    } else {
                        frequency = cursor.getInt(_cursorIndexOfFrequency);
                    }
                    final String adUnitId;
                    if (_cursorIndexOfAdUnitId == -1) {
                        adUnitId = null;
                    } else {
                        adUnitId = cursor.getString(_cursorIndexOfAdUnitId);
                    }
                    final String nativeAdFormatId;
                    if (_cursorIndexOfNativeAdFormatId == -1) {
                        nativeAdFormatId = null;
                    } else {
                        nativeAdFormatId = cursor.getString(_cursorIndexOfNativeAdFormatId);
                    }
                    final String customTargetingValues;
                    if (_cursorIndexOfCustomTargetingValues == -1) {
                        customTargetingValues = null;
                    } else {
                        customTargetingValues = cursor.getString(_cursorIndexOfCustomTargetingValues);
                    }
                    final String informationButtonDestinationHash;
                    if (_cursorIndexOfInformationButtonDestinationHash == -1) {
                        informationButtonDestinationHash = null;
                    } else {
                        informationButtonDestinationHash = cursor.getString(_cursorIndexOfInformationButtonDestinationHash);
                    }
                    // The entity is built from this row alone and stored under the row's hash; in
                    // the single-query path, keys with no matching row keep their previous value.
                    bannerEntity = new BannerEntity(hash, destinationHash, displayType, backgroundImageSmartphoneUrl, backgroundImageTabletUrl, foregroundImageSmartphoneUrl, foregroundImageTabletUrl, iconUrl, backgroundColor, title, titleColor, countdownDate, frequency, adUnitId, nativeAdFormatId, customTargetingValues, informationButtonDestinationHash);
                    bannerEntities.put(key, bannerEntity);
                }
            }

        } finally {
            cursor.close();
        }
    }
}
