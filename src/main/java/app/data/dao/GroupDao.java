package app.data.dao;

import app.data.model.GroupEntity;

import java.util.Collection;

public final class GroupDao implements GroupAccess {
    public final q.z.k database;
    public final q.z.f<GroupEntity> groupInsert;
    public final q.z.u_2 deleteGroupById;

    public GroupDao(q.z.k roomDatabase) {
        this.database = roomDatabase;
        this.groupInsert = new q.z.f<GroupEntity>(roomDatabase) {
            @Override
            public void d(q.b0.a.g.f statement, GroupEntity group) {
                // Positions follow the 23-column list of the INSERT. Booleans are stored as 1 or
                // 0, and text fields bind NULL when absent.
                statement.a.bindLong(1, group.a);
                statement.a.bindLong(2, group.b);
                statement.a.bindLong(3, group.c);
                statement.a.bindLong(4, group.d);
                if (group.e == null) {
                    statement.a.bindNull(5);
                } else {
                    statement.a.bindString(5, group.e);
                }
                if (group.f == null) {
                    statement.a.bindNull(6);
                } else {
                    statement.a.bindString(6, group.f);
                }
                statement.a.bindLong(7, group.g);
                statement.a.bindLong(8, group.h);
                if (group.i == null) {
                    statement.a.bindNull(9);
                } else {
                    statement.a.bindString(9, group.i);
                }
                if (group.j == null) {
                    statement.a.bindNull(10);
                } else {
                    statement.a.bindString(10, group.j);
                }
                // Parameters 11 and 12 go to groupsicon_detail_url and groupsicon_list_url, named
                // exactly as the statement spells them.
                if (group.k == null) {
                    statement.a.bindNull(11);
                } else {
                    statement.a.bindString(11, group.k);
                }
                if (group.l == null) {
                    statement.a.bindNull(12);
                } else {
                    statement.a.bindString(12, group.l);
                }
                statement.a.bindLong(13, group.m ? 1 : 0);
                if (group.n == null) {
                    statement.a.bindNull(14);
                } else {
                    statement.a.bindString(14, group.n);
                }
                if (group.o == null) {
                    statement.a.bindNull(15);
                } else {
                    statement.a.bindString(15, group.o);
                }
                statement.a.bindLong(16, group.p ? 1 : 0);
                statement.a.bindLong(17, group.q ? 1 : 0);
                statement.a.bindLong(18, group.r);
                statement.a.bindLong(19, group.s);
                statement.a.bindLong(20, group.t ? 1 : 0);
                statement.a.bindLong(21, group.u ? 1 : 0);
                statement.a.bindLong(22, group.v ? 1 : 0);
                statement.a.bindLong(23, group.w ? 1 : 0);
            }

            @Override
            public String b() {
                // REPLACE rewrites the whole row on a uniqueness conflict, so counts, flags and
                // sync date all take the new values.
                return "INSERT OR REPLACE INTO `groups` (`groups_id`,`groups_active_deal_count`,`groups_active_voucher_count`,`groups_comment_count`,`groups_description`,`groups_description_without_line_breaks`,`groups_display_order`,`groups_flag`,`groups_hero_banner_smartphone_url`,`groups_hero_banner_tablet_url`,`groupsicon_detail_url`,`groupsicon_list_url`,`groups_default`,`groups_title`,`groups_pepper_url`,`groups_section_deals`,`groups_section_discussions`,`groups_sync_date`,`groups_thread_count`,`groups_thread_type_deal`,`groups_thread_type_deal_voucher`,`groups_thread_type_discussion_feedback`,`groups_thread_type_voucher`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteGroupById = new q.z.u_2(roomDatabase) {
            @Override
            public String b() {
                return "DELETE FROM groups WHERE groups_id = ?";
            }
        };
    }

    /**
     * h() is in finally and runs even when the insert throws.
     */
    public void insertGroups(Collection<GroupEntity> groups) {
        this.database.b();
        this.database.c();
        try {
            this.groupInsert.e(groups);
            this.database.m();
        } finally {
            this.database.h();
        }
    }

}
