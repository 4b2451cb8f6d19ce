/*
 * Stores and prunes banner rows through Room. A prepared INSERT OR REPLACE maps each BannerEntity
 * onto the 17 columns of the banners table. A shared DELETE removes banners whose hash no
 * list_banners row references. Both statements are built once in the constructor against the same
 * RoomDatabase and kept in final fields. insertBanners and deleteBanners each run their statement
 * inside a transaction on that database, so a batch insert is kept whole or not at all, and the
 * delete count is returned only after the transaction is marked successful.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.search.suggestion.model.BannerEntity;
import java.util.List;

public final class BannerDaoImpl implements CriteriaMarker
{
    public final RoomDatabase db;
    /**
     * Compiled insert for banners. Because the SQL uses OR REPLACE, an incoming row that collides
     * on a unique or primary key replaces the stored row instead of failing, so inserting the same
     * banner again overwrites it.
     */
    public final EntityInsertionAdapter<BannerEntity> insertionAdapter;
    /**
     * Reusable DELETE statement that is acquired, run and then released. deleteBanners releases it
     * on both the normal path and the failing path.
     */
    public final SharedSQLiteStatement deleteStatement;

    public BannerDaoImpl(RoomDatabase database)
    {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter(database)
        {
            public String createQuery()
            {
                return "INSERT OR REPLACE INTO `banners` (`banners_hash`,`banners_destination_hash`,`banners_display_type`,`banners_background_image_smartphone_url`,`banners_background_image_tablet_url`,`banners_foreground_image_smartphone_url`,`banners_foreground_image_tablet_url`,`banners_icon_url`,`banners_background_color`,`banners_title`,`banners_title_color`,`banners_countdown_date`,`banners_frequency`,`banners_ad_unit_id`,`banners_native_ad_format_id`,`banners_custom_targeting_values`,`banners_information_button_destination_hash`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds one BannerEntity to placeholders 1 through 17 in the column order of
            // createQuery, so the SQL and this method must change together. Each absent value is
            // bound as SQL NULL; for example, a banner titled Sale with no icon URL binds Sale at
            // index 10 and NULL at index 8.
            public void bind(SupportSQLiteStatement statement, Object item)
            {
                BannerEntity bannerEntity = (BannerEntity) item;
                String str = bannerEntity.getHash();
                if (str == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, str);
                }
                str = bannerEntity.getDestinationHash();
                if (str == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, str);
                }
                // Kotlin's check throws a NullPointerException naming displayType when the entity
                // has no display type, so such a banner cannot be inserted. Only the string
                // returned by getValue() may be null, in which case column 3 gets NULL.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bannerEntity.getDisplayType(), "displayType");
                String str2 = bannerEntity.getDisplayType().getValue();
                if (str2 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, str2);
                }
                str = bannerEntity.getBackgroundImageSmartphoneUrl();
                if (str == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, str);
                }
                str = bannerEntity.getBackgroundImageTabletUrl();
                if (str == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, str);
                }
                str = bannerEntity.getForegroundImageSmartphoneUrl();
                if (str == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, str);
                }
                str = bannerEntity.getForegroundImageTabletUrl();
                if (str == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, str);
                }
                str = bannerEntity.getIconUrl();
                if (str == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, str);
                }
                // Integer values such as colors are widened to long with their sign kept: an int
                // of -16777216 is stored as the long -16777216, not as an unsigned value.
                Integer backgroundColor = bannerEntity.getBackgroundColor();
                if (backgroundColor == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, backgroundColor.intValue());
                }
                str = bannerEntity.getTitle();
                if (str == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, str);
                }
                Integer titleColor = bannerEntity.getTitleColor();
                if (titleColor == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, titleColor.intValue());
                }
                Long countdownDate = bannerEntity.getCountdownDate();
                if (countdownDate == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, countdownDate);
                }
                Integer frequency = bannerEntity.getFrequency();
                if (frequency == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, frequency.intValue());
                }
                str = bannerEntity.getAdUnitId();
                if (str == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, str);
                }
                str = bannerEntity.getNativeAdFormatId();
                if (str == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, str);
                }
                str = bannerEntity.getCustomTargetingValues();
                if (str == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, str);
                }
                str = bannerEntity.getInformationButtonDestinationHash();
                if (str == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, str);
                }
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database)
        {
            public String createQuery()
            {
                // Keeps only banners that list_banners references. With an empty list_banners
                // every banner is deleted. If the subquery returns any NULL hash, the NOT IN test
                // is never true, so nothing is deleted.
                return "DELETE FROM banners WHERE banners_hash NOT IN (SELECT list_banners_hash FROM list_banners)";
            }
        };
    }

    /**
     * Runs the prune in its own transaction and returns the number of rows executeUpdateDelete
     * removed, for example 3 when three banners had no list_banners reference.
     */
    public int deleteBanners()
    {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteStatement.acquire();
        this.db.beginTransaction();
        int count;
        try {
            count = statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } catch (Throwable e) {
            // On failure the transaction ends without being marked successful, which rolls back
            // the delete. The statement is released before the exception is rethrown, so the
            // shared statement is not left held.
            this.db.endTransaction();
            this.deleteStatement.release(statement);
            throw e;
        }
        this.db.endTransaction();
        this.deleteStatement.release(statement);
        return count;
    }

    /**
     * Inserts the whole list in one transaction. If binding any entity throws, for instance on a
     * missing display type, endTransaction runs without success and no row from the list is kept.
     * An empty list writes no rows.
     */
    public void insertBanners(List<BannerEntity> list)
    {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(list);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }
}
