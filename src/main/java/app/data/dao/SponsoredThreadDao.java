/*
 * Provides Room data access for the criteria_sponsored_thread table, which links a criteria hash
 * to positioned sponsored entries that carry ad metadata and an optional thread id. The suspending
 * methods run their statements through CoroutinesRoom.execute inside a transaction. The stream
 * method returns a Flow that runs its query again when any of four observed tables changes.
 * loadMerchantsById and loadUsersById fill caller-supplied maps, keyed by id, with rows from the
 * merchants and users tables. The adapters and statements are created once in the constructor and
 * shared by all calls on the instance.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;

import android.database.Cursor;

import app.database.aggregates.UserLight;
import app.search.suggestion.model.CriteriaSponsoredThreadEntity;
import app.search.suggestion.model.Merchant;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Callable;

public final class SponsoredThreadDao extends CountDao {
  /**
   * Database on which every statement, transaction and query in this class runs.
   */
  public final RoomDatabase __db;

  /**
   * Upsert adapter: it binds eleven fields to placeholders 1 to 11 in column-list order and stores
   * each null reference field as SQL NULL. Because it uses INSERT OR REPLACE, a row that clashes
   * on a unique constraint overwrites the old row.
   */
  public final EntityInsertionAdapter<CriteriaSponsoredThreadEntity> __insertionAdapterOfCriteriaSponsoredThreadEntity;

  /**
   * Binds exactly like the adapter above but uses INSERT OR IGNORE, so when a row clashes on a
   * unique constraint the existing row is kept and the new one is dropped without an error.
   */
  public final EntityInsertionAdapter<CriteriaSponsoredThreadEntity> __insertionAdapterOfCriteriaSponsoredThreadEntity_1;

  /**
   * Sets the thread id and UTM on the rows whose sponsored id matches; the placeholders are thread
   * id, UTM and sponsored id, in that order.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateThread;

  /**
   * Deletes every row that carries the bound criteria hash; countByCriteriaHash executes it.
   */
  public final SharedSQLiteStatement __updateAdapterOfPromotedThreadsCriterion;

  /**
   * Removes every row whose criteria hash has no matching row in criteria_thread_list_order; the
   * LEFT JOIN yields NULL for the order hash exactly when no match exists. Example: if rows carry
   * hashes A and B and only A has an order row, every B row is deleted and the A rows stay.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteOrphans;

  public SponsoredThreadDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCriteriaSponsoredThreadEntity = new EntityInsertionAdapter(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, Object o) {
        // Position is a primitive and is bound directly; every other field is checked for null
        // before binding.
        final CriteriaSponsoredThreadEntity value = (CriteriaSponsoredThreadEntity) o;
        if (value.getCriteriaHash() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCriteriaHash());
        }
        if (value.getBannerHash() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBannerHash());
        }
        stmt.bindLong(3, value.getPosition());
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
        if (value.getAdUnitId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAdUnitId());
        }
        if (value.getNativeAdFormatId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNativeAdFormatId());
        }
        if (value.getCustomTargetingValues() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCustomTargetingValues());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTitle());
        }
        if (value.getInformationButtonDestinationHash() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getInformationButtonDestinationHash());
        }
        // The thread id is a boxed number that is bound with bindLong only when present. An entry
        // without a thread is stored with a NULL thread id, and the stream query's LEFT JOIN later
        // keeps that entry with empty thread columns.
        if (value.getThreadId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getThreadId());
        }
        if (value.getThreadUtm() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getThreadUtm());
        }
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `criteria_sponsored_thread` (`criteria_sponsored_thread_criteria_hash`,`criteria_sponsored_thread_banner_hash`,`criteria_sponsored_thread_position`,`criteria_sponsored_thread_id`,`criteria_sponsored_thread_ad_unit_id`,`criteria_sponsored_thread_native_ad_format_id`,`criteria_sponsored_thread_custom_targeting_values`,`criteria_sponsored_thread_title`,`criteria_sponsored_thread_information_button_destination_hash`,`criteria_sponsored_thread_thread_id`,`criteria_sponsored_thread_thread_utm`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__insertionAdapterOfCriteriaSponsoredThreadEntity_1 = new EntityInsertionAdapter(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, Object o) {
        final CriteriaSponsoredThreadEntity value = (CriteriaSponsoredThreadEntity) o;
        if (value.getCriteriaHash() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCriteriaHash());
        }
        if (value.getBannerHash() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBannerHash());
        }
        stmt.bindLong(3, value.getPosition());
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
        if (value.getAdUnitId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAdUnitId());
        }
        if (value.getNativeAdFormatId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNativeAdFormatId());
        }
        if (value.getCustomTargetingValues() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCustomTargetingValues());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTitle());
        }
        if (value.getInformationButtonDestinationHash() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getInformationButtonDestinationHash());
        }
        if (value.getThreadId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getThreadId());
        }
        if (value.getThreadUtm() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getThreadUtm());
        }
      }

      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `criteria_sponsored_thread` (`criteria_sponsored_thread_criteria_hash`,`criteria_sponsored_thread_banner_hash`,`criteria_sponsored_thread_position`,`criteria_sponsored_thread_id`,`criteria_sponsored_thread_ad_unit_id`,`criteria_sponsored_thread_native_ad_format_id`,`criteria_sponsored_thread_custom_targeting_values`,`criteria_sponsored_thread_title`,`criteria_sponsored_thread_information_button_destination_hash`,`criteria_sponsored_thread_thread_id`,`criteria_sponsored_thread_thread_utm`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__preparedStmtOfUpdateThread = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "\n            UPDATE criteria_sponsored_thread\n                SET criteria_sponsored_thread_thread_id = ?,\n                    criteria_sponsored_thread_thread_utm = ?\n            WHERE criteria_sponsored_thread_id = ?\n        ";
      }
    };
    this.__updateAdapterOfPromotedThreadsCriterion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "\n            DELETE FROM criteria_sponsored_thread\n            WHERE criteria_sponsored_thread_criteria_hash = ?\n        ";
      }
    };
    this.__preparedStmtOfDeleteOrphans = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "\n        DELETE FROM criteria_sponsored_thread\n            WHERE criteria_sponsored_thread_criteria_hash IN (\n            SELECT criteria_sponsored_thread_criteria_hash\n            FROM criteria_sponsored_thread\n            LEFT JOIN criteria_thread_list_order ON criteria_thread_list_order_criteria_hash = criteria_sponsored_thread_criteria_hash\n            WHERE criteria_thread_list_order_criteria_hash IS NULL)\n        ";
      }
    };
  }

  /**
   * Deletes every row that carries criteriaHash and resumes the continuation with the number of
   * rows removed. A null hash is bound as NULL, which an = comparison never matches, so nothing is
   * deleted in that case.
   */
  @Override
  public Object countByCriteriaHash(final String criteriaHash,
      Continuation<? super Integer> $completion) {
    // The true flag tells Room to run the callable inside a transaction. The callable also opens
    // its own transaction, which then runs nested within Room's.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __updateAdapterOfPromotedThreadsCriterion.acquire();
        if (criteriaHash == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1,criteriaHash);
        }
        __db.beginTransaction();
        try {
          // If the delete throws, setTransactionSuccessful is skipped and endTransaction rolls the
          // change back. The statement is released in both cases so that the shared instance can
          // be acquired again.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __updateAdapterOfPromotedThreadsCriterion.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Points the entry whose sponsored id equals sponsoredItemId at threadId and threadUtm. It
   * returns the number of updated rows, which is zero when no entry has that id.
   */
  @Override
  public Object updateSponsoredItem(final long threadId, final String threadUtm, final String sponsoredItemId,
      Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateThread.acquire();
        _stmt.bindLong(1, threadId);
        if (threadUtm == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, threadUtm);
        }
        // sponsoredItemId must not be null because it is bound with bindString directly, whereas a
        // null threadUtm is stored as NULL.
        _stmt.bindString(3, sponsoredItemId);
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateThread.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Emits the entries for one criteria hash joined to their threads. The LEFT JOIN keeps entries
   * whose thread id matches no threads row, and ORDER BY gives ascending position, so positions 3,
   * 1, 2 are emitted as 1, 2, 3.
   */
  @Override
  public kotlinx.coroutines.flow.Flow<java.util.List<app.database.aggregates.ThreadFromCriteriaSponsoredThread>> streamCriteriaSponsoredThreadByCriteriaHash(final String criteriaHash) {
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(
        "SELECT * FROM criteria_sponsored_thread LEFT JOIN threads ON criteria_sponsored_thread_thread_id = threads_id"
        + " WHERE criteria_sponsored_thread_criteria_hash = ? ORDER BY criteria_sponsored_thread_position ASC", 1);
    _statement.bindString(1, criteriaHash);
    // The Flow runs again whenever any of the four listed tables changes. users and merchants are
    // listed even though the SQL above names neither, so writes to them also trigger a new
    // emission. The true flag runs each query in a transaction.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"users", "merchants", "criteria_sponsored_thread", "threads"},
        new ThreadListQuery(this, _statement));
  }

  /**
   * Fills the values of _map in place. The caller seeds the map with merchant ids as keys, and
   * each key found in the merchants table is mapped to a new Merchant built from its row. An empty
   * map returns at once without a query. On the single-query path, keys with no row keep their
   * existing value.
   */
  public final void loadMerchantsById(final HashMap<Long, Merchant> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Large key sets are loaded in chunks of 999 bound parameters
    if (_map.size() > 999) {
      HashMap<Long, Merchant> _tmpInnerMap = new HashMap<Long, Merchant>(999);
      int _tmpIndex = 0;
      final Iterator<Long> __mapKeySetIterator = __mapKeySet.iterator();
      while (__mapKeySetIterator.hasNext()) {
        _tmpInnerMap.put(__mapKeySetIterator.next(), null);
        _tmpIndex++;
        if (_tmpIndex == 999) {
          // The recursion ends because each chunk holds at most 999 keys, which the size check
          // sends to the single-query path.
          loadMerchantsById(_tmpInnerMap);
          // putAll only overwrites values for keys that _map already holds. That is not a
          // structural change to the HashMap, so the key-set iterator still in use stays valid.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new HashMap<Long, Merchant>(999);
          _tmpIndex = 0;
        }
      }
      // Loads the last partial chunk; when the key count is an exact multiple of 999, nothing is
      // left and this step is skipped.
      if (_tmpIndex > 0) {
        loadMerchantsById(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `merchants_id`,`merchants_description`,`merchants_description_without_line_breaks`,`merchants_external_url`,`merchants_hero_banner_smartphone_url`,`merchants_hero_banner_tablet_url`,`merchants_icon_detail_uri`,`merchants_icon_list_uri`,`merchants_name`,`merchants_pepper_url`,`merchants_url_name` FROM `merchants` WHERE `merchants_id` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one comma-separated ? per key, so n keys bind parameters 1 to n in key-set iteration
    // order; the argument count equals the key count because the SQL has no other placeholders.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : __mapKeySet) {
      // A null key is bound as SQL NULL, which an IN list never matches, so that key receives no
      // merchant.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "merchants_id");
      // Without an id column, no row can be matched to a key, so the map is left unchanged; the
      // finally block still closes the cursor on this early return.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "merchants_id");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "merchants_description");
      final int _cursorIndexOfDescriptionWithoutLineBreaks = CursorUtil.getColumnIndex(_cursor, "merchants_description_without_line_breaks");
      final int _cursorIndexOfExternalUrl = CursorUtil.getColumnIndex(_cursor, "merchants_external_url");
      final int _cursorIndexOfHeroBannerSmartphoneUrl = CursorUtil.getColumnIndex(_cursor, "merchants_hero_banner_smartphone_url");
      final int _cursorIndexOfHeroBannerTabletUrl = CursorUtil.getColumnIndex(_cursor, "merchants_hero_banner_tablet_url");
      final int _cursorIndexOfIconDetailUri = CursorUtil.getColumnIndex(_cursor, "merchants_icon_detail_uri");
      final int _cursorIndexOfIconListUri = CursorUtil.getColumnIndex(_cursor, "merchants_icon_list_uri");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "merchants_name");
      final int _cursorIndexOfPlatformUrl = CursorUtil.getColumnIndex(_cursor, "merchants_pepper_url");
      final int _cursorIndexOfUrlName = CursorUtil.getColumnIndex(_cursor, "merchants_url_name");
      while(_cursor.moveToNext()) {
        if (! _cursor.isNull(_itemKeyIndex)) {
          final Long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Rows whose id is not a key of _map are skipped; if two rows share an id, the later
          // row's Merchant replaces the earlier one.
          if (_map.containsKey(_tmpKey)) {
            final Merchant _item_1;
            // Each field is copied only when the cursor has its column; a missing column leaves
            // that field at whatever the no-argument Merchant constructor sets.
            if (_cursorIndexOfId != -1) {
              _item_1 = new Merchant();
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              _item_1.id = _tmpId;
            } else {
              _item_1 = new Merchant();
            }
            if (_cursorIndexOfDescription != -1) {
              final String _tmpDescription;
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              _item_1.description = _tmpDescription;
            }
            if (_cursorIndexOfDescriptionWithoutLineBreaks != -1) {
              final String _tmpDescriptionWithoutLineBreaks;
              _tmpDescriptionWithoutLineBreaks = _cursor.getString(_cursorIndexOfDescriptionWithoutLineBreaks);
              _item_1.descriptionWithoutLineBreaks = _tmpDescriptionWithoutLineBreaks;
            }
            if (_cursorIndexOfExternalUrl != -1) {
              final String _tmpExternalUrl;
              _tmpExternalUrl = _cursor.getString(_cursorIndexOfExternalUrl);
              _item_1.externalUrl = _tmpExternalUrl;
            }
            if (_cursorIndexOfHeroBannerSmartphoneUrl != -1) {
              final String _tmpHeroBannerSmartphoneUrl;
              _tmpHeroBannerSmartphoneUrl = _cursor.getString(_cursorIndexOfHeroBannerSmartphoneUrl);
              _item_1.heroBannerSmartphoneUrl = _tmpHeroBannerSmartphoneUrl;
            }
            if (_cursorIndexOfHeroBannerTabletUrl != -1) {
              final String _tmpHeroBannerTabletUrl;
              _tmpHeroBannerTabletUrl = _cursor.getString(_cursorIndexOfHeroBannerTabletUrl);
              _item_1.heroBannerTabletUrl = _tmpHeroBannerTabletUrl;
            }
            if (_cursorIndexOfIconDetailUri != -1) {
              final String _tmpIconDetailUri;
              _tmpIconDetailUri = _cursor.getString(_cursorIndexOfIconDetailUri);
              _item_1.iconDetailUri = _tmpIconDetailUri;
            }
            if (_cursorIndexOfIconListUri != -1) {
              final String _tmpIconListUri;
              _tmpIconListUri = _cursor.getString(_cursorIndexOfIconListUri);
              _item_1.iconListUri = _tmpIconListUri;
            }
            if (_cursorIndexOfName != -1) {
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              _item_1.name = _tmpName;
            }
            if (_cursorIndexOfPlatformUrl != -1) {
              final String _tmpPlatformUrl;
              _tmpPlatformUrl = _cursor.getString(_cursorIndexOfPlatformUrl);
              _item_1.siteUrl = _tmpPlatformUrl;
            }
            if (_cursorIndexOfUrlName != -1) {
              final String _tmpUrlName;
              _tmpUrlName = _cursor.getString(_cursorIndexOfUrlName);
              _item_1.urlName = _tmpUrlName;
            }
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Performs the same in-place, chunked fill of id keys as loadMerchantsById, but against the
   * users table. Each UserLight is built through its constructor from nine values gathered first,
   * so a user is created only after all of its columns are read.
   */
  public final void loadUsersById(final HashMap<Long, UserLight> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Large key sets are loaded in chunks of 999 bound parameters
    if (_map.size() > 999) {
      HashMap<Long, UserLight> _tmpInnerMap = new HashMap<Long, UserLight>(999);
      int _tmpIndex = 0;
      final Iterator<Long> __mapKeySetIterator = __mapKeySet.iterator();
      while (__mapKeySetIterator.hasNext()) {
        _tmpInnerMap.put(__mapKeySetIterator.next(), null);
        _tmpIndex++;
        if (_tmpIndex == 999) {
          // Each chunk of at most 999 keys takes the single-query path in the recursive call, and
          // its results are copied back with putAll. That copy replaces values for existing keys
          // only, so the outer iterator stays valid.
          loadUsersById(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new HashMap<Long, UserLight>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        loadUsersById(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `users_id`,`users_username`,`users_title`,`users_followable`,`users_status`,`users_icon_list_url`,`users_icon_detail_url`,`users_joined`,`users_user_type_icon_url` FROM `users` WHERE `users_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "users_id");
      // If the result has no users_id column, the method returns without touching the map; the
      // cursor is still closed by the finally block.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "users_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndex(_cursor, "users_username");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "users_title");
      final int _cursorIndexOfFollowable = CursorUtil.getColumnIndex(_cursor, "users_followable");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "users_status");
      final int _cursorIndexOfIconListUrl = CursorUtil.getColumnIndex(_cursor, "users_icon_list_url");
      final int _cursorIndexOfIconDetailUrl = CursorUtil.getColumnIndex(_cursor, "users_icon_detail_url");
      final int _cursorIndexOfJoined = CursorUtil.getColumnIndex(_cursor, "users_joined");
      final int _cursorIndexOfUserTypeIconUrl = CursorUtil.getColumnIndex(_cursor, "users_user_type_icon_url");
      while(_cursor.moveToNext()) {
        if (! _cursor.isNull(_itemKeyIndex)) {
          final Long _tmpKey = _cursor.getLong(_itemKeyIndex);
          if (_map.containsKey(_tmpKey)) {
            final UserLight _item_1;
            final long _tmpId;
            // A missing column falls back to a default: 0 for the id and for joined, false for
            // followable, and null for each text field.
            if (_cursorIndexOfId == -1) {
              _tmpId = 0;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpUsername;
            if (_cursorIndexOfUsername == -1) {
              _tmpUsername = null;
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            }
            final String _tmpTitle;
            if (_cursorIndexOfTitle == -1) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final boolean _tmpFollowable;
            if (_cursorIndexOfFollowable == -1) {
              _tmpFollowable = false;
            } else {
              final int _tmp;
              // followable is stored as an integer and any non-zero value counts as true, so 1 or
              // 2 give true and 0 gives false.
              _tmp = _cursor.getInt(_cursorIndexOfFollowable);
              _tmpFollowable = _tmp != 0;
            }
            final String _tmpStatus;
            if (_cursorIndexOfStatus == -1) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpIconListUrl;
            if (_cursorIndexOfIconListUrl == -1) {
              _tmpIconListUrl = null;
            } else {
              _tmpIconListUrl = _cursor.getString(_cursorIndexOfIconListUrl);
            }
            final String _tmpIconDetailUrl;
            if (_cursorIndexOfIconDetailUrl == -1) {
              _tmpIconDetailUrl = null;
            } else {
              _tmpIconDetailUrl = _cursor.getString(_cursorIndexOfIconDetailUrl);
            }
            final long _tmpJoined;
            if (_cursorIndexOfJoined == -1) {
              _tmpJoined = 0;
            } else {
              _tmpJoined = _cursor.getLong(_cursorIndexOfJoined);
            }
            final String _tmpUserTypeIconUrl;
            if (_cursorIndexOfUserTypeIconUrl == -1) {
              _tmpUserTypeIconUrl = null;
            } else {
              _tmpUserTypeIconUrl = _cursor.getString(_cursorIndexOfUserTypeIconUrl);
            }
            // The arguments follow the constructor's parameter order: id, username, title,
            // followable, status, list icon, detail icon, joined and type icon. Reordering the
            // constructor's parameters requires changing this call to match.
            _item_1 = new UserLight(_tmpId,_tmpUsername,_tmpTitle,_tmpFollowable,_tmpStatus,_tmpIconListUrl,_tmpIconDetailUrl,_tmpJoined,_tmpUserTypeIconUrl);
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
