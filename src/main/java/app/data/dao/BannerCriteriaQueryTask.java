/*
 * Runs a Room query for criteria-list banner rows inside a transaction and pairs each row with its
 * banner entity. call reads the cursor twice. The first pass gathers every banner hash as a map
 * key, and the map is handed to CriteriaBannersDao.fetchBannerDetails. The second pass builds one
 * CriteriaListBannerEntity per row and looks up its banner in the map by hash. The RoomSQLiteQuery
 * is released only when the task is finalized.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import app.search.suggestion.model.BannerEntity;
import app.search.suggestion.model.CriteriaListBannerEntity;
import app.database.aggregates.ListBannerFromCriteriaListBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class BannerCriteriaQueryTask implements Callable {
    public final CriteriaBannersDao owner;
    public final RoomSQLiteQuery query;

    public BannerCriteriaQueryTask(CriteriaBannersDao criteriaBannersDao, RoomSQLiteQuery query) {
        this.owner = criteriaBannersDao;
        this.query = query;
    }

    @Override
    public Object call() {
        // If any step below throws, endTransaction in the outer finally runs without success
        // having been set, so nothing in the transaction is committed.
        this.owner.database.beginTransaction();
        ArrayList<ListBannerFromCriteriaListBanner> list;
        try {
            Cursor cursor = DBUtil.query(this.owner.database, this.query, true, null);
            try {
                // Each lookup throws IllegalArgumentException when the query result lacks that
                // column name, so renaming a column in the SQL must be matched here.
                int criteriaHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_list_banners_criteria_hash");
                int bannerHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_list_banners_banner_hash");
                int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_list_banners_position");
                int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_list_banners_start_time_in_milliseconds");
                int stopTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_list_banners_stop_time_in_milliseconds");
                int analyticsIdentifierIndex = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_list_banners_analytics_identifier");
                int canBeHiddenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_list_banners_can_be_hidden");
                // First pass collects the banner hashes so the related banners are loaded in one go.
                HashMap<String, BannerEntity> bannersByHash = new HashMap<>();
                while (cursor.moveToNext()) {
                    // Duplicate hashes collapse into one key, and a null hash is stored as the
                    // null key, which HashMap allows.
                    bannersByHash.put(cursor.getString(bannerHashIndex), null);
                }
                // Rewinds to before the first row so the second loop visits every row again from
                // the start.
                cursor.moveToPosition(-1);
                // Receives the map with only its keys set; the second pass reads whatever values
                // the map holds after this call.
                this.owner.fetchBannerDetails(bannersByHash);
                // Sized to the row count, because exactly one result is added per row.
                list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    CriteriaListBannerEntity criteriaListBanner;
                    // A row with all seven columns null yields a null CriteriaListBannerEntity,
                    // while its banner is still looked up under the null hash.
                    if (cursor.isNull(criteriaHashIndex) && cursor.isNull(bannerHashIndex) && cursor.isNull(positionIndex) && cursor.isNull(startTimeIndex)
                            && cursor.isNull(stopTimeIndex) && cursor.isNull(analyticsIdentifierIndex) && cursor.isNull(canBeHiddenIndex)) {
                        criteriaListBanner = null;
                    } else {
                        String criteriaHash = cursor.getString(criteriaHashIndex);
                        String bannerHash = cursor.getString(bannerHashIndex);
                        int position = cursor.getInt(positionIndex);
                        // The time columns are nullable, so a NULL becomes a null Long rather than
                        // 0.
                        Long startTime = cursor.isNull(startTimeIndex) ? null : Long.valueOf(cursor.getLong(startTimeIndex));
                        Long stopTime = cursor.isNull(stopTimeIndex) ? null : Long.valueOf(cursor.getLong(stopTimeIndex));
                        String analyticsIdentifier = cursor.getString(analyticsIdentifierIndex);
                        // Stored as an integer; any nonzero value, such as 1 or 2, reads as true.
                        boolean canBeHidden = cursor.getInt(canBeHiddenIndex) != 0;
                        criteriaListBanner = new CriteriaListBannerEntity(criteriaHash, bannerHash, position, startTime, stopTime, analyticsIdentifier, canBeHidden);
                    }
                    // A hash for which the map holds no banner gives null here, and the pair is
                    // still added.
                    BannerEntity banner = bannersByHash.get(cursor.getString(bannerHashIndex));
                    list.add(new ListBannerFromCriteriaListBanner(criteriaListBanner, banner));
                }
                // Marks success before the cursor is closed; the commit itself happens in
                // endTransaction in the outer finally.
                this.owner.database.setTransactionSuccessful();
            } finally {
                cursor.close();
            }
        } finally {
            this.owner.database.endTransaction();
        }
        return list;
    }

    @Override // java.lang.Object
    public void finalize() {
        // Returns the query to Room's shared pool once the task is garbage collected.
        this.query.release();
    }
}
