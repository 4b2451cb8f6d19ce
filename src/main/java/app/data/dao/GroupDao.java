package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.model.GroupEntity;

import java.util.Collection;

public final class GroupDao implements GroupAccess {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<GroupEntity> groupInsert;
    public final SharedSQLiteStatement deleteGroupById;

    public GroupDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.groupInsert = new EntityInsertionAdapter<GroupEntity>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, GroupEntity group) {
                // Positions follow the 23-column list of the INSERT. Booleans are stored as 1 or
                // 0, and text fields bind NULL when absent.
                statement.bindLong(1, group.a);
                statement.bindLong(2, group.b);
                statement.bindLong(3, group.c);
                statement.bindLong(4, group.d);
                if (group.e == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, group.e);
                }
                if (group.f == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, group.f);
                }
                statement.bindLong(7, group.g);
                statement.bindLong(8, group.h);
                if (group.i == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, group.i);
                }
                if (group.j == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, group.j);
                }
                // Parameters 11 and 12 go to groupsicon_detail_url and groupsicon_list_url, named
                // exactly as the statement spells them.
                if (group.k == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, group.k);
                }
                if (group.l == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, group.l);
                }
                statement.bindLong(13, group.m ? 1 : 0);
                if (group.n == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, group.n);
                }
                if (group.o == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, group.o);
                }
                statement.bindLong(16, group.p ? 1 : 0);
                statement.bindLong(17, group.q ? 1 : 0);
                statement.bindLong(18, group.r);
                statement.bindLong(19, group.s);
                statement.bindLong(20, group.t ? 1 : 0);
                statement.bindLong(21, group.u ? 1 : 0);
                statement.bindLong(22, group.v ? 1 : 0);
                statement.bindLong(23, group.w ? 1 : 0);
            }

            @Override
            public String createQuery() {
                // REPLACE rewrites the whole row on a uniqueness conflict, so counts, flags and
                // sync date all take the new values.
                return "INSERT OR REPLACE INTO `groups` (`groups_id`,`groups_active_deal_count`,`groups_active_voucher_count`,`groups_comment_count`,`groups_description`,`groups_description_without_line_breaks`,`groups_display_order`,`groups_flag`,`groups_hero_banner_smartphone_url`,`groups_hero_banner_tablet_url`,`groupsicon_detail_url`,`groupsicon_list_url`,`groups_default`,`groups_title`,`groups_pepper_url`,`groups_section_deals`,`groups_section_discussions`,`groups_sync_date`,`groups_thread_count`,`groups_thread_type_deal`,`groups_thread_type_deal_voucher`,`groups_thread_type_discussion_feedback`,`groups_thread_type_voucher`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteGroupById = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM groups WHERE groups_id = ?";
            }
        };
    }

    /**
     * h() is in finally and runs even when the insert throws.
     */
    public void insertGroups(Collection<GroupEntity> groups) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.groupInsert.insert(groups);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

}
