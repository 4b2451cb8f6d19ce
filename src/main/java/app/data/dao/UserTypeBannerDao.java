/*
 * Stores per-user banner content and prunes it by user: display type, banner type, two button
 * texts, two destinations, a description and a title. Rows are written through one Room insertion
 * adapter using INSERT OR REPLACE. They are removed either for a given list of user ids or when no
 * users row has the matching id. Each method wraps its statement in a transaction that commits
 * only if the statement completes.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.UserTypeBannerEntity;
import app.util.ScreenArgs;

import java.util.Collection;
import java.util.List;


public final class UserTypeBannerDao implements UserTypeBannerContract {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<UserTypeBannerEntity> insertionAdapter;

  public final SharedSQLiteStatement deleteOrphanedStatement;

  public UserTypeBannerDao(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<UserTypeBannerEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user_type_banners` (`user_type_banners_user_id`,`user_type_banners_banner_display_type`,`user_type_banners_banner_type`,`user_type_banners_button_1_text`,`user_type_banners_button_2_text`,`user_type_banners_description`,`user_type_banners_destination_1`,`user_type_banners_destination_2`,`user_type_banners_title`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      // User id and banner type are primitive longs and are bound as they are. Every other field
      // is a string that binds as SQL NULL when the entity holds null, in the same order as the
      // column list above.
      @Override
      public void bind(SupportSQLiteStatement statement, UserTypeBannerEntity entity) {
        statement.bindLong(1, entity.userId);
        if (entity.bannerDisplayType == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.bannerDisplayType);
        }
        statement.bindLong(3, entity.bannerType);
        if (entity.button1Text == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.button1Text);
        }
        if (entity.button2Text == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.button2Text);
        }
        if (entity.description == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.description);
        }
        if (entity.destination1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.destination1);
        }
        if (entity.destination2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.destination2);
        }
        if (entity.title == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.title);
        }
      }
    };
    this.deleteOrphanedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM user_type_banners WHERE NOT EXISTS ( SELECT 1 FROM users WHERE users_id = user_type_banners_user_id)";
      }
    };
  }

  /**
   * The IN list is built from the same userIds that are then bound, so the placeholders and values
   * line up. Arguments are 1-based and follow the collection's iteration order: [7, 9] binds 7 to
   * ?1 and 9 to ?2. A null element binds NULL, which never satisfies IN, so it removes nothing.
   */
  public void deleteByUserIds(final List<Long> userIds) {
    // Statement with an IN list sized to the given ids
    final String _sql = ScreenArgs.appendPlaceholders(userIds,
        ScreenArgs.startBuilder(this.database, "DELETE FROM user_type_banners WHERE user_type_banners_user_id IN ("), ")");
    final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : userIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Deletes banners whose user id has no row in users and returns the number removed. The shared
   * statement is released in finally even if the delete throws.
   */
  public int deleteOrphaned() {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteOrphanedStatement.acquire();
    this.database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
      this.deleteOrphanedStatement.release(_stmt);
    }
  }

  /**
   * All banners go in one transaction, so an exception on any of them rolls back the whole batch.
   */
  public void insertAll(final Collection<UserTypeBannerEntity> banners) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(banners);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }
}
