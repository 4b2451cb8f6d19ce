/*
 * Writes UserStatisticsEntity rows into user_statistics through Room, and holds a statement that
 * removes statistics rows whose id matches no users_id in users. Both statements are built once in
 * the constructor over the same database. insertUserStatistics passes the whole collection through
 * the insertion adapter inside one transaction, so a batch is stored entirely or not at all.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.search.suggestion.model.UserStatisticsEntity;
import java.util.Collection;

public final class UserStatisticsDaoImpl implements UserStatisticsDao {
    public final RoomDatabase db;
    public final EntityInsertionAdapter<UserStatisticsEntity> insertionAdapter;
    public final SharedSQLiteStatement deleteStatement;

    public UserStatisticsDaoImpl(final RoomDatabase database) {
        this.db = database;
        // Because the SQL uses OR REPLACE, a row that conflicts on a unique or primary key
        // replaces the stored row instead of failing the insert.
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `user_statistics` (`user_statistics_id`,`user_statistics_average_deal_temp`,`user_statistics_comment_count`,`user_statistics_deal_comment_count`,`user_statistics_deal_count`,`user_statistics_discussion_comment_count`,`user_statistics_discussion_count`,`user_statistics_follower_count`,`user_statistics_hottest_deal_temp`,`user_statistics_like_count`,`user_statistics_percentage_of_hot_deals`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object item) {
                UserStatisticsEntity user_statisticsEntity = (UserStatisticsEntity) item;
                statement.bindLong(1, user_statisticsEntity.id);
                statement.bindDouble(2, user_statisticsEntity.averageDealTemp);
                statement.bindLong(3, user_statisticsEntity.commentCount);
                statement.bindLong(4, user_statisticsEntity.dealCommentCount);
                statement.bindLong(5, user_statisticsEntity.dealCount);
                statement.bindLong(6, user_statisticsEntity.discussionCommentCount);
                statement.bindLong(7, user_statisticsEntity.discussionCount);
                statement.bindLong(8, user_statisticsEntity.followerCount);
                statement.bindLong(9, user_statisticsEntity.hottestDealTemp);
                statement.bindLong(10, user_statisticsEntity.likeCount);
                statement.bindDouble(11, user_statisticsEntity.percentageOfHotDeals);
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes statistics whose user is gone: a statistics row with id 7 survives only
                // while some users row has users_id 7. NOT EXISTS, unlike NOT IN, is not affected
                // by NULL ids in users.
                return "DELETE FROM user_statistics WHERE NOT EXISTS ( SELECT 1 FROM users WHERE users_id = user_statistics_id)";
            }
        };
    }

    /**
     * One transaction covers the whole collection. If any insert throws, endTransaction runs
     * without success and the collection's rows are rolled back together.
     */
    public void insertUserStatistics(Collection<UserStatisticsEntity> collection) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(collection);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }
}
