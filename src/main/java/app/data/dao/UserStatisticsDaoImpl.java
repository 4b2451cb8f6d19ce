package app.data.dao;

import app.search.suggestion.model.UserStatisticsEntity;
import java.util.Collection;
import q.z.k;
import q.z.u_2;

/**
 * Writes user statistics rows. Its delete SQL drops statistics whose id has no matching users row.
 */
public final class UserStatisticsDaoImpl implements UserStatisticsDao {
    public final k db;
    public final q.z.f<UserStatisticsEntity> insertionAdapter;
    public final u_2 deleteStatement;

    public UserStatisticsDaoImpl(final k database) {
        this.db = database;
        // Bind indices 1 to 11 follow the column order in b(), so keep the two in step.
        this.insertionAdapter = new q.z.f(database) {
            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `user_statistics` (`user_statistics_id`,`user_statistics_average_deal_temp`,`user_statistics_comment_count`,`user_statistics_deal_comment_count`,`user_statistics_deal_count`,`user_statistics_discussion_comment_count`,`user_statistics_discussion_count`,`user_statistics_follower_count`,`user_statistics_hottest_deal_temp`,`user_statistics_like_count`,`user_statistics_percentage_of_hot_deals`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void d(q.b0.a.g.f statement, Object item) {
                UserStatisticsEntity user_statisticsEntity = (UserStatisticsEntity) item;
                // No field has a null branch. Indices 2 and 11 bind as doubles and all the others
                // bind as integers.
                statement.a.bindLong(1, user_statisticsEntity.id);
                statement.a.bindDouble(2, user_statisticsEntity.averageDealTemp);
                statement.a.bindLong(3, user_statisticsEntity.commentCount);
                statement.a.bindLong(4, user_statisticsEntity.dealCommentCount);
                statement.a.bindLong(5, user_statisticsEntity.dealCount);
                statement.a.bindLong(6, user_statisticsEntity.discussionCommentCount);
                statement.a.bindLong(7, user_statisticsEntity.discussionCount);
                statement.a.bindLong(8, user_statisticsEntity.followerCount);
                statement.a.bindLong(9, user_statisticsEntity.hottestDealTemp);
                statement.a.bindLong(10, user_statisticsEntity.likeCount);
                statement.a.bindDouble(11, user_statisticsEntity.percentageOfHotDeals);
            }
        };
        this.deleteStatement = new u_2(database) {
            @Override
            public String b() {
                // Unlike NOT IN, a NULL users_id cannot block this delete. A statistics row stays
                // only if some users row has the same id.
                return "DELETE FROM user_statistics WHERE NOT EXISTS ( SELECT 1 FROM users WHERE users_id = user_statistics_id)";
            }
        };
    }

    /**
     * The whole collection is written between one c() and h() pair; m() runs only if every row is
     * written.
     */
    public void insertUserStatistics(Collection<UserStatisticsEntity> collection) {
        this.db.b();
        this.db.c();
        try {
            this.insertionAdapter.e(collection);
            this.db.m();
        } finally {
            this.db.h();
        }
    }
}
