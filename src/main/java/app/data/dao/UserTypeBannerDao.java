package app.data.dao;

import app.data.entity.UserTypeBannerEntity;
import app.util.SqlOutline;

import java.util.Collection;
import java.util.List;

import q.z.f;
import q.z.k;
import q.z.u_2;

/**
 * Banner rows linked to users through user_type_banners_user_id.
 */
public final class UserTypeBannerDao implements UserTypeBannerContract {
  public final k database;

  public final f<UserTypeBannerEntity> insertionAdapter;

  public final u_2 deleteOrphanedStatement;

  public UserTypeBannerDao(k __db) {
    this.database = __db;
    this.insertionAdapter = new f<UserTypeBannerEntity>(__db) {
      @Override
      public String b() {
        // OR REPLACE makes a conflicting row overwrite the stored one. Positions 1–9 follow the
        // column list, and each nullable text field binds NULL when absent.
        return "INSERT OR REPLACE INTO `user_type_banners` (`user_type_banners_user_id`,`user_type_banners_banner_display_type`,`user_type_banners_banner_type`,`user_type_banners_button_1_text`,`user_type_banners_button_2_text`,`user_type_banners_description`,`user_type_banners_destination_1`,`user_type_banners_destination_2`,`user_type_banners_title`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void d(q.b0.a.g.f statement, UserTypeBannerEntity entity) {
        statement.a.bindLong(1, entity.userId);
        if (entity.bannerDisplayType == null) {
          statement.a.bindNull(2);
        } else {
          statement.a.bindString(2, entity.bannerDisplayType);
        }
        statement.a.bindLong(3, entity.bannerType);
        if (entity.button1Text == null) {
          statement.a.bindNull(4);
        } else {
          statement.a.bindString(4, entity.button1Text);
        }
        if (entity.button2Text == null) {
          statement.a.bindNull(5);
        } else {
          statement.a.bindString(5, entity.button2Text);
        }
        if (entity.description == null) {
          statement.a.bindNull(6);
        } else {
          statement.a.bindString(6, entity.description);
        }
        if (entity.destination1 == null) {
          statement.a.bindNull(7);
        } else {
          statement.a.bindString(7, entity.destination1);
        }
        if (entity.destination2 == null) {
          statement.a.bindNull(8);
        } else {
          statement.a.bindString(8, entity.destination2);
        }
        if (entity.title == null) {
          statement.a.bindNull(9);
        } else {
          statement.a.bindString(9, entity.title);
        }
      }
    };
    this.deleteOrphanedStatement = new u_2(__db) {
      @Override
      public String b() {
        // Removes banners whose user id has no row in users. Banners with a matching user are
        // kept.
        return "DELETE FROM user_type_banners WHERE NOT EXISTS ( SELECT 1 FROM users WHERE users_id = user_type_banners_user_id)";
      }
    };
  }

  public void deleteByUserIds(final List<Long> userIds) {
    // Statement with an IN list sized to the given ids
    final String _sql = SqlOutline.endInClause(userIds,
        SqlOutline.beginInClause(this.database, "DELETE FROM user_type_banners WHERE user_type_banners_user_id IN ("), ")");
    final q.b0.a.g.f _stmt = this.database.e(_sql);
    int _argIndex = 1;
    for (Long _item : userIds) {
      // A null id binds NULL and matches no row.
      if (_item == null) {
        _stmt.a.bindNull(_argIndex);
      } else {
        _stmt.a.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    this.database.c();
    try {
      _stmt.b();
      this.database.m();
    } finally {
      this.database.h();
    }
  }

  public int deleteOrphaned() {
    this.database.b();
    final q.b0.a.g.f _stmt = this.deleteOrphanedStatement.a();
    this.database.c();
    try {
      final int _result = _stmt.b();
      this.database.m();
      return _result;
    } finally {
      this.database.h();
      this.deleteOrphanedStatement.c(_stmt);
    }
  }

  public void insertAll(final Collection<UserTypeBannerEntity> banners) {
    this.database.b();
    this.database.c();
    // The whole collection goes through one adapter call between c() and h(). If any insert
    // throws, m() is skipped for all of them.
    try {
      this.insertionAdapter.e(banners);
      this.database.m();
    } finally {
      this.database.h();
    }
  }
}
