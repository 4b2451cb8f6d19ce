/*
 * Writes group rows to the groups table and deletes them by id through Room. The constructor
 * builds an insert-or-replace adapter that maps each GroupEntity field to its column by position,
 * and a shared delete statement that is reused between calls. Both public methods run their SQL
 * inside a transaction that commits only after setTransactionSuccessful, and both end that
 * transaction in a finally block.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.model.GroupEntity;

import java.util.Collection;

public final class GroupDao implements GroupAccess {
    public final RoomDatabase database;
    /**
     * Placeholder n takes column n of the createQuery list, and several field names differ from
     * their columns: name goes to groups_title at position 14 and normalizedHeaderDescription to
     * groups_description_without_line_breaks at position 6. Reordering either the binds or the
     * columns therefore stores values in the wrong columns.
     */
    public final EntityInsertionAdapter<GroupEntity> groupInsert;
    public final SharedSQLiteStatement deleteGroupById;

    public GroupDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.groupInsert = new EntityInsertionAdapter<GroupEntity>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, GroupEntity group) {
                statement.bindLong(1, group.id);
                statement.bindLong(2, group.activeDealCount);
                statement.bindLong(3, group.activeVoucherCount);
                statement.bindLong(4, group.commentCount);
                // Each nullable string gets bindNull when it is null and bindString otherwise, so
                // a missing description is stored as SQL NULL.
                if (group.headerDescription == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, group.headerDescription);
                }
                if (group.normalizedHeaderDescription == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, group.normalizedHeaderDescription);
                }
                statement.bindLong(7, group.displayOrder);
                statement.bindLong(8, group.flag);
                if (group.heroBannerSmartphoneUrl == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, group.heroBannerSmartphoneUrl);
                }
                if (group.heroBannerTabletUrl == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, group.heroBannerTabletUrl);
                }
                if (group.iconDetailUrl == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, group.iconDetailUrl);
                }
                if (group.iconListUrl == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, group.iconListUrl);
                }
                // Booleans are stored as 1 for true and 0 for false.
                statement.bindLong(13, group.isDefault ? 1 : 0);
                if (group.name == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, group.name);
                }
                if (group.siteUrl == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, group.siteUrl);
                }
                statement.bindLong(16, group.hasDealsSection ? 1 : 0);
                statement.bindLong(17, group.hasDiscussionsSection ? 1 : 0);
                statement.bindLong(18, group.syncDate);
                statement.bindLong(19, group.threadCount);
                // The four submittable flags map by position to the groups_thread_type columns: 20
                // to thread_type_deal, 21 to thread_type_deal_voucher, 22 to
                // thread_type_discussion_feedback and 23 to thread_type_voucher.
                statement.bindLong(20, group.submittableType1 ? 1 : 0);
                statement.bindLong(21, group.submittableType1Or2 ? 1 : 0);
                statement.bindLong(22, group.submittableType3Or4 ? 1 : 0);
                statement.bindLong(23, group.submittableType2 ? 1 : 0);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `groups` (`groups_id`,`groups_active_deal_count`,`groups_active_voucher_count`,`groups_comment_count`,`groups_description`,`groups_description_without_line_breaks`,`groups_display_order`,`groups_flag`,`groups_hero_banner_smartphone_url`,`groups_hero_banner_tablet_url`,`groupsicon_detail_url`,`groupsicon_list_url`,`groups_default`,`groups_title`,`groups_pepper_url`,`groups_section_deals`,`groups_section_discussions`,`groups_sync_date`,`groups_thread_count`,`groups_thread_type_deal`,`groups_thread_type_deal_voucher`,`groups_thread_type_discussion_feedback`,`groups_thread_type_voucher`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Held as a shared statement so that repeated deletes reuse one compiled statement between
        // acquire and release.
        this.deleteGroupById = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM groups WHERE groups_id = ?";
            }
        };
    }

    /**
     * endTransaction is in finally and runs even when the insert throws.
     */
    public void insertGroups(Collection<GroupEntity> groups) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // A stored row with the same groups_id is replaced by the new one.
            this.groupInsert.insert(groups);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Deletes the row whose groups_id equals groupId; an unknown id deletes nothing and raises no
     * error.
     */
    public void deleteGroupById(long groupId) {
        this.database.assertNotSuspendingTransaction();
        // acquire hands out the cached compiled statement; it is released in the finally block so
        // the next call can reuse it instead of compiling another.
        SupportSQLiteStatement statement = this.deleteGroupById.acquire();
        statement.bindLong(1, groupId);
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Release comes after endTransaction, so the statement is returned whether the delete
            // committed or threw.
            this.deleteGroupById.release(statement);
        }
    }
}
