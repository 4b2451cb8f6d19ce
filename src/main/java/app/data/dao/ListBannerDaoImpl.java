package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;

import app.search.suggestion.model.ListBannerEntity;

/**
 * The HistoryStore of PepperDatabase, built on first request by its accessor: the banners that a
 * thread list shows (list_banners), by list and query.
 */
public final class ListBannerDaoImpl implements HistoryStore {
    public final RoomDatabase database;

    public ListBannerDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    /** Drops the banners of one list and query, which a page that the server sent replaces. */
    public void deleteByListAndQuery(String listId, String query) {
        SupportSQLiteStatement statement = database.compileStatement(
                "DELETE FROM list_banners WHERE list_banners_list_id = ? AND list_banners_query = ?");
        statement.bindString(1, listId);
        statement.bindString(2, query);
        database.runInTransaction(() -> { statement.executeUpdateDelete(); });
    }

    /** Each banner replaces a stored one with the same hash, list and query. */
    public void insertAll(Collection<ListBannerEntity> banners) {
        SupportSQLiteStatement statement = database.compileStatement("INSERT OR REPLACE INTO `list_banners` (`list_banners_list_id`,`list_banners_query`,`list_banners_position`,`list_banners_hash`,`list_banners_start_time`,`list_banners_stop_time`,`list_banners_analytics_identifier`,`list_banners_can_be_hidden`) VALUES (?,?,?,?,?,?,?,?)");
        database.runInTransaction(() -> {
            for (ListBannerEntity banner : banners) {
                statement.clearBindings();
                statement.bindString(1, banner.getListId());
                statement.bindString(2, banner.getQuery());
                statement.bindLong(3, banner.getPosition());
                statement.bindString(4, banner.getBannerHash());
                if (banner.getStartTime() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, banner.getStartTime());
                }
                if (banner.getStopTime() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, banner.getStopTime());
                }
                if (banner.getAnalyticsIdentifier() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, banner.getAnalyticsIdentifier());
                }
                statement.bindLong(8, banner.getCanBeHidden() ? 1 : 0);
                statement.executeInsert();
            }
        });
    }
}
