/*
 * Stores and reads destination rows in a SQLite database, and looks up related banner, criteria
 * and URL data by hash. Writes go through one insert-or-replace helper, used for a single entity
 * or a list, each inside its own transaction. Reads run one query each and close the cursor and
 * release the statement in a finally block. findBanner rebuilds a nested aggregate from one LEFT
 * JOIN row: a destination, its exploration definition, and that definition's top display and
 * criteria. deleteOrphans removes destinations whose hash is no longer referenced by any of the
 * tables it checks.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.database.aggregates.DestinationEntityAndChildren;
import app.database.aggregates.ExplorationDefinitionChildren;
import app.database.aggregates.ExplorationDefinitionEntityAndChildren;
import app.search.suggestion.model.CriteriaEntity;
import app.search.suggestion.model.DestinationEntity;
import app.search.suggestion.model.ExplorationDefinitionEntity;
import app.search.suggestion.model.TopDisplayEntity;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds three members, all fixed in the constructor and shared by every call: the database, the
 * insertion adapter and the prepared delete statement. Nothing else is cached, so any thread that
 * may use the database may call these methods. Each method checks that it is not inside a
 * suspending transaction, because all of them block while they run.
 */
public final class DestinationDaoImpl implements BannerDao {

	/**
	 * The database every method queries and writes to. It is also passed to both helpers built in
	 * the constructor, so they all act on the same connection pool and transactions.
	 */
	public final RoomDatabase database;

	/**
	 * Writes DestinationEntity objects with INSERT OR REPLACE. A row that clashes with an existing
	 * row on a key or unique constraint replaces it instead of failing. insertBanner and
	 * insertBanners both use this one adapter.
	 */
	public final EntityInsertionAdapter<DestinationEntity> insertionAdapter;

	/**
	 * The orphan-delete statement, built once and reused. deleteOrphans acquires it for each call
	 * and must release it afterwards, or the shared instance stays taken.
	 */
	public final SharedSQLiteStatement __preparedStmtOfDeleteOrphans;

	/**
	 * Only wires the database into the two statement helpers. No SQL runs here, so building this
	 * object does not touch the database.
	 */
	public DestinationDaoImpl(RoomDatabase database) {
		this.database = database;
		this.insertionAdapter = new EntityInsertionAdapter<DestinationEntity>(database) {
			@Override
			public String createQuery() {
				// The 28 column names appear in the same order as bind indexes 1 to 28 below.
				// Adding, removing or reordering a column means changing the list, the
				// placeholders and the bind calls together, or values land in the wrong columns.
				return "INSERT OR REPLACE INTO `destinations` (`destinations_additional_info_id`,`destinations_comment_id`,`destinations_event_id`,`destinations_group_id`,`destinations_bririnia_campaign_id`,`destinations_merchant_id`,`destinations_thread_id`,`destinations_thread_type_id`,`destinations_update_id`,`destinations_user_id`,`destinations_append_debug_info_to_body`,`destinations_body`,`destinations_canonical_url`,`destinations_destination_type`,`destinations_exploration_definition_hash`,`destinations_field_name`,`destinations_field_type`,`destinations_group_name`,`destinations_hash`,`destinations_hash_code`,`destinations_bririnia_campaign_url`,`destinations_query`,`destinations_recipient`,`destinations_section`,`destinations_subject`,`destinations_tab`,`destinations_url`,`destinations_username`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}

			@Override
			public void bind(SupportSQLiteStatement statement, DestinationEntity value) {
				// Id fields are primitive longs and are bound as they are, so they cannot be NULL
				// in the table. Only the String fields below have a null branch.
				statement.bindLong(1, value.additionalInfoId);
				statement.bindLong(2, value.commentId);
				statement.bindLong(3, value.eventId);
				statement.bindLong(4, value.groupId);
				// A null String binds SQL NULL explicitly, so a replaced row does not keep an
				// older value in that column.
				if (value.bririniaCampaignId == null) {
					statement.bindNull(5);
				} else {
					statement.bindString(5, value.bririniaCampaignId);
				}
				statement.bindLong(6, value.merchantId);
				statement.bindLong(7, value.threadId);
				statement.bindLong(8, value.threadTypeId);
				statement.bindLong(9, value.updateId);
				statement.bindLong(10, value.userId);
				// The boolean is stored as an integer, 1 for true and 0 for false. findBanner
				// reads it back with != 0, so true survives the round trip as 1 and back to true.
				final int _tmp = value.appendDebugInfoToBody ? 1 : 0;
				statement.bindLong(11, _tmp);
				if (value.body == null) {
					statement.bindNull(12);
				} else {
					statement.bindString(12, value.body);
				}
				if (value.canonicalUrl == null) {
					statement.bindNull(13);
				} else {
					statement.bindString(13, value.canonicalUrl);
				}
				if (value.destinationType == null) {
					statement.bindNull(14);
				} else {
					statement.bindString(14, value.destinationType);
				}
				if (value.explorationDefinitionHash == null) {
					statement.bindNull(15);
				} else {
					statement.bindString(15, value.explorationDefinitionHash);
				}
				if (value.fieldName == null) {
					statement.bindNull(16);
				} else {
					statement.bindString(16, value.fieldName);
				}
				if (value.fieldType == null) {
					statement.bindNull(17);
				} else {
					statement.bindString(17, value.fieldType);
				}
				if (value.groupName == null) {
					statement.bindNull(18);
				} else {
					statement.bindString(18, value.groupName);
				}
				if (value.hash == null) {
					statement.bindNull(19);
				} else {
					statement.bindString(19, value.hash);
				}
				if (value.hashCode == null) {
					statement.bindNull(20);
				} else {
					statement.bindString(20, value.hashCode);
				}
				if (value.bririniaCampaignUrl == null) {
					statement.bindNull(21);
				} else {
					statement.bindString(21, value.bririniaCampaignUrl);
				}
				if (value.query == null) {
					statement.bindNull(22);
				} else {
					statement.bindString(22, value.query);
				}
				if (value.recipient == null) {
					statement.bindNull(23);
				} else {
					statement.bindString(23, value.recipient);
				}
				if (value.section == null) {
					statement.bindNull(24);
				} else {
					statement.bindString(24, value.section);
				}
				if (value.subject == null) {
					statement.bindNull(25);
				} else {
					statement.bindString(25, value.subject);
				}
				if (value.tab == null) {
					statement.bindNull(26);
				} else {
					statement.bindString(26, value.tab);
				}
				if (value.url == null) {
					statement.bindNull(27);
				} else {
					statement.bindString(27, value.url);
				}
				if (value.username == null) {
					statement.bindNull(28);
				} else {
					statement.bindString(28, value.username);
				}
			}
		};
		// Created and discarded; has no effect.
		new AtomicBoolean(false);
		// Built once per DAO and reused by deleteOrphans. Its SQL takes no arguments, so one
		// instance can serve every call.
		this.__preparedStmtOfDeleteOrphans = new SharedSQLiteStatement(database) {
			@Override
			public String createQuery() {
				// A destination survives if its hash appears in at least one of ten reference
				// checks; otherwise it is deleted. The checks cover destination_urls, activities,
				// events, both user_type_banners columns, the notification-columns table, two
				// separate banners columns, criteria_sponsored_thread, search_section_item and
				// search_history_item. For example, a destination referenced only by
				// banners_information_button_destination_hash is kept. A new table that stores
				// destination hashes needs its own NOT EXISTS clause here, or its rows lose their
				// destinations the next time this runs.
				final String _query = "\n            DELETE FROM destinations\n            WHERE NOT EXISTS (\n                SELECT 1\n                FROM destination_urls\n                WHERE destination_urls_hash = destinations_hash)\n            AND NOT EXISTS (\n                SELECT 1\n                FROM activities\n                WHERE activities_destination_hash = destinations_hash)\n            AND NOT EXISTS (\n                SELECT 1\n                FROM events\n                WHERE events_destination_hash = destinations_hash)\n            AND NOT EXISTS (\n                SELECT 1\n                FROM user_type_banners\n                WHERE user_type_banners_destination_1 = destinations_hash\n                    OR user_type_banners_destination_2 = destinations_hash)\n            AND NOT EXISTS (\n                SELECT 1\n                FROM android_template_notification_columns\n                WHERE android_template_notification_columns_destination_hash = destinations_hash)\n            AND NOT EXISTS (\n                SELECT 1\n                FROM banners\n                WHERE banners_destination_hash = destinations_hash)\n            AND NOT EXISTS (\n                SELECT 1\n                FROM banners\n                WHERE banners_information_button_destination_hash = destinations_hash)\n            AND NOT EXISTS (\n                SELECT 1\n                FROM criteria_sponsored_thread\n                WHERE criteria_sponsored_thread_information_button_destination_hash = destinations_hash)\n            AND NOT EXISTS (\n                SELECT 1\n                FROM search_section_item\n                WHERE search_section_item_destination_hash = destinations_hash)\n            AND NOT EXISTS (\n                SELECT 1\n                FROM search_history_item\n                WHERE search_history_item_destination_hash = destinations_hash)\n        ";

				return _query;
			}
		};
	}

	/**
	 * Returns the destination with the given hash, plus whatever exploration definition, top
	 * display and criteria its hash columns lead to. Returns null when no destination row matches.
	 * If several rows match, only the first one is mapped.
	 */
	@Override
	public DestinationEntityAndChildren findBanner(String hash) {
		// The LEFT JOIN chain keeps the destination even when a linked row is missing; missing
		// columns come back NULL. When no exploration_definition matches, the next two ON
		// conditions compare against NULL, which never matches, so top display and criteria are
		// also NULL. The aliases must match the names looked up by getColumnIndexOrThrow below.
		final String _sql = "\n            SELECT `destinations`.`destinations_additional_info_id` AS `destinations_additional_info_id`, `destinations`.`destinations_comment_id` AS `destinations_comment_id`, `destinations`.`destinations_event_id` AS `destinations_event_id`, `destinations`.`destinations_group_id` AS `destinations_group_id`, `destinations`.`destinations_bririnia_campaign_id` AS `destinations_bririnia_campaign_id`, `destinations`.`destinations_merchant_id` AS `destinations_merchant_id`, `destinations`.`destinations_thread_id` AS `destinations_thread_id`, `destinations`.`destinations_thread_type_id` AS `destinations_thread_type_id`, `destinations`.`destinations_update_id` AS `destinations_update_id`, `destinations`.`destinations_user_id` AS `destinations_user_id`, `destinations`.`destinations_append_debug_info_to_body` AS `destinations_append_debug_info_to_body`, `destinations`.`destinations_body` AS `destinations_body`, `destinations`.`destinations_canonical_url` AS `destinations_canonical_url`, `destinations`.`destinations_destination_type` AS `destinations_destination_type`, `destinations`.`destinations_exploration_definition_hash` AS `destinations_exploration_definition_hash`, `destinations`.`destinations_field_name` AS `destinations_field_name`, `destinations`.`destinations_field_type` AS `destinations_field_type`, `destinations`.`destinations_group_name` AS `destinations_group_name`, `destinations`.`destinations_hash` AS `destinations_hash`, `destinations`.`destinations_hash_code` AS `destinations_hash_code`, `destinations`.`destinations_bririnia_campaign_url` AS `destinations_bririnia_campaign_url`, `destinations`.`destinations_query` AS `destinations_query`, `destinations`.`destinations_recipient` AS `destinations_recipient`, `destinations`.`destinations_section` AS `destinations_section`, `destinations`.`destinations_subject` AS `destinations_subject`, `destinations`.`destinations_tab` AS `destinations_tab`, `destinations`.`destinations_url` AS `destinations_url`, `destinations`.`destinations_username` AS `destinations_username`, `exploration_definition_hash`, `exploration_definition_top_display_hash`, `exploration_definition_criteria_hash`, `exploration_definition_section`, `top_display_hash`, `top_display_title`, `top_display_image_url`, `top_display_template`, `criteria_hash`, `criteria_query`, `criteria_tab`, `criteria_group_id`, `criteria_merchant_id`, `criteria_event_id`, `criteria_user_id`, `criteria_only_discussions`, `criteria_only_feedback`, `criteria_only_vouchers`, `criteria_only_non_expired`, `criteria_only_online`, `criteria_location_ids`, `criteria_show_clearance`, `criteria_min_price`, `criteria_max_price`, `criteria_whereabouts`\n            FROM destinations\n            LEFT JOIN exploration_definition\n                ON exploration_definition_hash = destinations_exploration_definition_hash\n            LEFT JOIN top_display\n                ON top_display_hash = exploration_definition_top_display_hash\n            LEFT JOIN criteria\n                ON criteria_hash = exploration_definition_criteria_hash\n            WHERE destinations_hash = ?\n        ";
		// Takes a pooled query object sized for one argument. It must be released in the finally
		// block, or it is not returned to the pool.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		// A null hash binds NULL. In SQL, destinations_hash = NULL is never true, so a null hash
		// returns no row and the method returns null.
		if (hash == null) {
			_statement.bindNull(1);
		} else {
			_statement.bindString(1, hash);
		}
		// Prevents this blocking read from running inside a suspending transaction, where it could
		// stall or deadlock the transaction's thread.
		this.database.assertNotSuspendingTransaction();
		// Runs the query with no cursor copy and no cancellation signal. The cursor is read row by
		// row and closed in the finally block.
		final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
		try {
			// Each index is found by column name and throws if the column is missing. Renaming a
			// column in the SELECT therefore fails here rather than reading the wrong data.
			final int _cursorIndexOfDestinationsAdditionalInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "destinations_additional_info_id");
			final int _cursorIndexOfDestinationsCommentId = CursorUtil.getColumnIndexOrThrow(_cursor, "destinations_comment_id");
			final int _cursorIndexOfDestinationsEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "destinations_event_id");
			final int _cursorIndexOfDestinationsGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "destinations_group_id");
			final int _cursorIndexOfDestinationsBririniaCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "destinations_bririnia_campaign_id");
			final int _cursorIndexOfDestinationsMerchantId = CursorUtil.getColumnIndexOrThrow(_cursor, "destinations_merchant_id");
			final int _cursorIndexOfDestinationsThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "destinations_thread_id");
			final int _cursorIndexOfDestinationsThreadTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "destinations_thread_type_id");
			final int _cursorIndexOfDestinationsUpdateId = CursorUtil.getColumnIndexOrThrow(_cursor, "destinations_update_id");
			final int _cursorIndexOfDestinationsUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "destinations_user_id");
			final int _cursorIndexOfDestinationsAppendDebugInfoToBody = CursorUtil.getColumnIndexOrThrow(_cursor, "destinations_append_debug_info_to_body");
			final int _cursorIndexOfDestinationsBody = CursorUtil.getColumnIndexOrThrow(_cursor, "destinations_body");
			final int _cursorIndexOfDestinationsCanonicalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "destinations_canonical_url");
			final int _cursorIndexOfDestinationsDestinationType = CursorUtil.getColumnIndexOrThrow(_cursor, "destinations_destination_type");
			final int _cursorIndexOfDestinationsExplorationDefinitionHash = CursorUtil.getColumnIndexOrThrow(_cursor, "destinations_exploration_definition_hash");
			final int _cursorIndexOfDestinationsFieldName = CursorUtil.getColumnIndexOrThrow(_cursor, "destinations_field_name");
			final int _cursorIndexOfDestinationsFieldType = CursorUtil.getColumnIndexOrThrow(_cursor, "destinations_field_type");
			final int _cursorIndexOfDestinationsGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "destinations_group_name");
			final int _cursorIndexOfDestinationsHash = CursorUtil.getColumnIndexOrThrow(_cursor, "destinations_hash");
			final int _cursorIndexOfDestinationsHashCode = CursorUtil.getColumnIndexOrThrow(_cursor, "destinations_hash_code");
			final int _cursorIndexOfDestinationsBririniaCampaignUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "destinations_bririnia_campaign_url");
			final int _cursorIndexOfDestinationsQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "destinations_query");
			final int _cursorIndexOfDestinationsRecipient = CursorUtil.getColumnIndexOrThrow(_cursor, "destinations_recipient");
			final int _cursorIndexOfDestinationsSection = CursorUtil.getColumnIndexOrThrow(_cursor, "destinations_section");
			final int _cursorIndexOfDestinationsSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "destinations_subject");
			final int _cursorIndexOfDestinationsTab = CursorUtil.getColumnIndexOrThrow(_cursor, "destinations_tab");
			final int _cursorIndexOfDestinationsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "destinations_url");
			final int _cursorIndexOfDestinationsUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "destinations_username");
			final int _cursorIndexOfExplorationDefinitionHash = CursorUtil.getColumnIndexOrThrow(_cursor, "exploration_definition_hash");
			final int _cursorIndexOfExplorationDefinitionTopDisplayHash = CursorUtil.getColumnIndexOrThrow(_cursor, "exploration_definition_top_display_hash");
			final int _cursorIndexOfExplorationDefinitionCriteriaHash = CursorUtil.getColumnIndexOrThrow(_cursor, "exploration_definition_criteria_hash");
			final int _cursorIndexOfExplorationDefinitionSection = CursorUtil.getColumnIndexOrThrow(_cursor, "exploration_definition_section");
			final int _cursorIndexOfTopDisplayHash = CursorUtil.getColumnIndexOrThrow(_cursor, "top_display_hash");
			final int _cursorIndexOfTopDisplayTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "top_display_title");
			final int _cursorIndexOfTopDisplayImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "top_display_image_url");
			final int _cursorIndexOfTopDisplayTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "top_display_template");
			final int _cursorIndexOfCriteriaHash = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_hash");
			final int _cursorIndexOfCriteriaQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_query");
			final int _cursorIndexOfCriteriaTab = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_tab");
			final int _cursorIndexOfCriteriaGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_group_id");
			final int _cursorIndexOfCriteriaMerchantId = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_merchant_id");
			final int _cursorIndexOfCriteriaEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_event_id");
			final int _cursorIndexOfCriteriaUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_user_id");
			final int _cursorIndexOfCriteriaOnlyDiscussions = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_only_discussions");
			final int _cursorIndexOfCriteriaOnlyFeedback = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_only_feedback");
			final int _cursorIndexOfCriteriaOnlyVouchers = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_only_vouchers");
			final int _cursorIndexOfCriteriaOnlyNonExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_only_non_expired");
			final int _cursorIndexOfCriteriaOnlyOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_only_online");
			final int _cursorIndexOfCriteriaLocationIds = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_location_ids");
			final int _cursorIndexOfCriteriaShowClearance = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_show_clearance");
			final int _cursorIndexOfCriteriaMinPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_min_price");
			final int _cursorIndexOfCriteriaMaxPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_max_price");
			final int _cursorIndexOfCriteriaWhereabouts = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_whereabouts");
			final DestinationEntityAndChildren _result;
			// An empty result returns null instead of an aggregate with every part null.
			if (_cursor.moveToFirst()) {
				final DestinationEntity _tmpDestination;
				// The destination is null only if all 28 of its columns are NULL. Rows are
				// selected by destinations_hash = ? with a non-null hash, so destinations_hash is
				// non-null in any returned row, and in practice this branch always builds the
				// entity.
				if (!(_cursor.isNull(_cursorIndexOfDestinationsAdditionalInfoId) && _cursor.isNull(_cursorIndexOfDestinationsCommentId) && _cursor.isNull(_cursorIndexOfDestinationsEventId) && _cursor.isNull(_cursorIndexOfDestinationsGroupId) && _cursor.isNull(_cursorIndexOfDestinationsBririniaCampaignId) && _cursor.isNull(_cursorIndexOfDestinationsMerchantId) && _cursor.isNull(_cursorIndexOfDestinationsThreadId) && _cursor.isNull(_cursorIndexOfDestinationsThreadTypeId) && _cursor.isNull(_cursorIndexOfDestinationsUpdateId) && _cursor.isNull(_cursorIndexOfDestinationsUserId) && _cursor.isNull(_cursorIndexOfDestinationsAppendDebugInfoToBody) && _cursor.isNull(_cursorIndexOfDestinationsBody) && _cursor.isNull(_cursorIndexOfDestinationsCanonicalUrl) && _cursor.isNull(_cursorIndexOfDestinationsDestinationType) && _cursor.isNull(_cursorIndexOfDestinationsExplorationDefinitionHash) && _cursor.isNull(_cursorIndexOfDestinationsFieldName) && _cursor.isNull(_cursorIndexOfDestinationsFieldType) && _cursor.isNull(_cursorIndexOfDestinationsGroupName) && _cursor.isNull(_cursorIndexOfDestinationsHash) && _cursor.isNull(_cursorIndexOfDestinationsHashCode) && _cursor.isNull(_cursorIndexOfDestinationsBririniaCampaignUrl) && _cursor.isNull(_cursorIndexOfDestinationsQuery) && _cursor.isNull(_cursorIndexOfDestinationsRecipient) && _cursor.isNull(_cursorIndexOfDestinationsSection) && _cursor.isNull(_cursorIndexOfDestinationsSubject) && _cursor.isNull(_cursorIndexOfDestinationsTab) && _cursor.isNull(_cursorIndexOfDestinationsUrl) && _cursor.isNull(_cursorIndexOfDestinationsUsername))) {
					_tmpDestination = new DestinationEntity();
					_tmpDestination.additionalInfoId = _cursor.getLong(_cursorIndexOfDestinationsAdditionalInfoId);
					_tmpDestination.commentId = _cursor.getLong(_cursorIndexOfDestinationsCommentId);
					_tmpDestination.eventId = _cursor.getLong(_cursorIndexOfDestinationsEventId);
					_tmpDestination.groupId = _cursor.getLong(_cursorIndexOfDestinationsGroupId);
					_tmpDestination.bririniaCampaignId = _cursor.getString(_cursorIndexOfDestinationsBririniaCampaignId);
					_tmpDestination.merchantId = _cursor.getLong(_cursorIndexOfDestinationsMerchantId);
					_tmpDestination.threadId = _cursor.getLong(_cursorIndexOfDestinationsThreadId);
					_tmpDestination.threadTypeId = _cursor.getLong(_cursorIndexOfDestinationsThreadTypeId);
					_tmpDestination.updateId = _cursor.getLong(_cursorIndexOfDestinationsUpdateId);
					_tmpDestination.userId = _cursor.getLong(_cursorIndexOfDestinationsUserId);
					final int _tmp;
					// Any non-zero integer reads as true: 1 gives true and 0 gives false.
					_tmp = _cursor.getInt(_cursorIndexOfDestinationsAppendDebugInfoToBody);
					_tmpDestination.appendDebugInfoToBody = _tmp != 0;
					_tmpDestination.body = _cursor.getString(_cursorIndexOfDestinationsBody);
					_tmpDestination.canonicalUrl = _cursor.getString(_cursorIndexOfDestinationsCanonicalUrl);
					_tmpDestination.destinationType = _cursor.getString(_cursorIndexOfDestinationsDestinationType);
					_tmpDestination.explorationDefinitionHash = _cursor.getString(_cursorIndexOfDestinationsExplorationDefinitionHash);
					_tmpDestination.fieldName = _cursor.getString(_cursorIndexOfDestinationsFieldName);
					_tmpDestination.fieldType = _cursor.getString(_cursorIndexOfDestinationsFieldType);
					_tmpDestination.groupName = _cursor.getString(_cursorIndexOfDestinationsGroupName);
					_tmpDestination.hash = _cursor.getString(_cursorIndexOfDestinationsHash);
					_tmpDestination.hashCode = _cursor.getString(_cursorIndexOfDestinationsHashCode);
					_tmpDestination.bririniaCampaignUrl = _cursor.getString(_cursorIndexOfDestinationsBririniaCampaignUrl);
					_tmpDestination.query = _cursor.getString(_cursorIndexOfDestinationsQuery);
					_tmpDestination.recipient = _cursor.getString(_cursorIndexOfDestinationsRecipient);
					_tmpDestination.section = _cursor.getString(_cursorIndexOfDestinationsSection);
					_tmpDestination.subject = _cursor.getString(_cursorIndexOfDestinationsSubject);
					_tmpDestination.tab = _cursor.getString(_cursorIndexOfDestinationsTab);
					_tmpDestination.url = _cursor.getString(_cursorIndexOfDestinationsUrl);
					_tmpDestination.username = _cursor.getString(_cursorIndexOfDestinationsUsername);
				} else {
					_tmpDestination = null;
				}
				final ExplorationDefinitionEntityAndChildren _tmpExploration;
				// The exploration wrapper is null only when every joined column from all three
				// tables is NULL. That happens whenever the exploration_definition join finds no
				// row, because the two later joins then cannot match either.
				if (!(_cursor.isNull(_cursorIndexOfExplorationDefinitionHash) && _cursor.isNull(_cursorIndexOfExplorationDefinitionTopDisplayHash) && _cursor.isNull(_cursorIndexOfExplorationDefinitionCriteriaHash) && _cursor.isNull(_cursorIndexOfExplorationDefinitionSection) && _cursor.isNull(_cursorIndexOfTopDisplayHash) && _cursor.isNull(_cursorIndexOfTopDisplayTitle) && _cursor.isNull(_cursorIndexOfTopDisplayImageUrl) && _cursor.isNull(_cursorIndexOfTopDisplayTemplate) && _cursor.isNull(_cursorIndexOfCriteriaHash) && _cursor.isNull(_cursorIndexOfCriteriaQuery) && _cursor.isNull(_cursorIndexOfCriteriaTab) && _cursor.isNull(_cursorIndexOfCriteriaGroupId) && _cursor.isNull(_cursorIndexOfCriteriaMerchantId) && _cursor.isNull(_cursorIndexOfCriteriaEventId) && _cursor.isNull(_cursorIndexOfCriteriaUserId) && _cursor.isNull(_cursorIndexOfCriteriaOnlyDiscussions) && _cursor.isNull(_cursorIndexOfCriteriaOnlyFeedback) && _cursor.isNull(_cursorIndexOfCriteriaOnlyVouchers) && _cursor.isNull(_cursorIndexOfCriteriaOnlyNonExpired) && _cursor.isNull(_cursorIndexOfCriteriaOnlyOnline) && _cursor.isNull(_cursorIndexOfCriteriaLocationIds) && _cursor.isNull(_cursorIndexOfCriteriaShowClearance) && _cursor.isNull(_cursorIndexOfCriteriaMinPrice) && _cursor.isNull(_cursorIndexOfCriteriaMaxPrice) && _cursor.isNull(_cursorIndexOfCriteriaWhereabouts))) {
					final ExplorationDefinitionEntity _tmpDefinition;
					// The definition is built from its own four columns only, even when the top
					// display or criteria columns are NULL.
					if (!(_cursor.isNull(_cursorIndexOfExplorationDefinitionHash) && _cursor.isNull(_cursorIndexOfExplorationDefinitionTopDisplayHash) && _cursor.isNull(_cursorIndexOfExplorationDefinitionCriteriaHash) && _cursor.isNull(_cursorIndexOfExplorationDefinitionSection))) {
						final String _tmpHash;
						_tmpHash = _cursor.getString(_cursorIndexOfExplorationDefinitionHash);
						final String _tmpTopDisplayHash;
						_tmpTopDisplayHash = _cursor.getString(_cursorIndexOfExplorationDefinitionTopDisplayHash);
						final String _tmpCriteriaHash;
						_tmpCriteriaHash = _cursor.getString(_cursorIndexOfExplorationDefinitionCriteriaHash);
						final String _tmpSection;
						_tmpSection = _cursor.getString(_cursorIndexOfExplorationDefinitionSection);
						_tmpDefinition = new ExplorationDefinitionEntity(_tmpHash,_tmpTopDisplayHash,_tmpCriteriaHash,_tmpSection);
					} else {
						_tmpDefinition = null;
					}
					final ExplorationDefinitionChildren _tmpChildren;
					// The children wrapper is built if either the top display or the criteria has
					// any non-null column. Each child is then checked on its own, so one can be
					// null while the other is present.
					if (!(_cursor.isNull(_cursorIndexOfTopDisplayHash) && _cursor.isNull(_cursorIndexOfTopDisplayTitle) && _cursor.isNull(_cursorIndexOfTopDisplayImageUrl) && _cursor.isNull(_cursorIndexOfTopDisplayTemplate) && _cursor.isNull(_cursorIndexOfCriteriaHash) && _cursor.isNull(_cursorIndexOfCriteriaQuery) && _cursor.isNull(_cursorIndexOfCriteriaTab) && _cursor.isNull(_cursorIndexOfCriteriaGroupId) && _cursor.isNull(_cursorIndexOfCriteriaMerchantId) && _cursor.isNull(_cursorIndexOfCriteriaEventId) && _cursor.isNull(_cursorIndexOfCriteriaUserId) && _cursor.isNull(_cursorIndexOfCriteriaOnlyDiscussions) && _cursor.isNull(_cursorIndexOfCriteriaOnlyFeedback) && _cursor.isNull(_cursorIndexOfCriteriaOnlyVouchers) && _cursor.isNull(_cursorIndexOfCriteriaOnlyNonExpired) && _cursor.isNull(_cursorIndexOfCriteriaOnlyOnline) && _cursor.isNull(_cursorIndexOfCriteriaLocationIds) && _cursor.isNull(_cursorIndexOfCriteriaShowClearance) && _cursor.isNull(_cursorIndexOfCriteriaMinPrice) && _cursor.isNull(_cursorIndexOfCriteriaMaxPrice) && _cursor.isNull(_cursorIndexOfCriteriaWhereabouts))) {
						final TopDisplayEntity _tmpChild;
						if (!(_cursor.isNull(_cursorIndexOfTopDisplayHash) && _cursor.isNull(_cursorIndexOfTopDisplayTitle) && _cursor.isNull(_cursorIndexOfTopDisplayImageUrl) && _cursor.isNull(_cursorIndexOfTopDisplayTemplate))) {
							final String _tmpHash_1;
							_tmpHash_1 = _cursor.getString(_cursorIndexOfTopDisplayHash);
							final String _tmpTitle;
							_tmpTitle = _cursor.getString(_cursorIndexOfTopDisplayTitle);
							final String _tmpImageUrl;
							_tmpImageUrl = _cursor.getString(_cursorIndexOfTopDisplayImageUrl);
							final String _tmpTemplate;
							_tmpTemplate = _cursor.getString(_cursorIndexOfTopDisplayTemplate);
							_tmpChild = new TopDisplayEntity(_tmpHash_1,_tmpTitle,_tmpImageUrl,_tmpTemplate);
						} else {
							_tmpChild = null;
						}
						final CriteriaEntity _tmpCriteria;
						// The criteria entity is null only when all 17 criteria columns are NULL,
						// which is what a LEFT JOIN with no match produces.
						if (!(_cursor.isNull(_cursorIndexOfCriteriaHash) && _cursor.isNull(_cursorIndexOfCriteriaQuery) && _cursor.isNull(_cursorIndexOfCriteriaTab) && _cursor.isNull(_cursorIndexOfCriteriaGroupId) && _cursor.isNull(_cursorIndexOfCriteriaMerchantId) && _cursor.isNull(_cursorIndexOfCriteriaEventId) && _cursor.isNull(_cursorIndexOfCriteriaUserId) && _cursor.isNull(_cursorIndexOfCriteriaOnlyDiscussions) && _cursor.isNull(_cursorIndexOfCriteriaOnlyFeedback) && _cursor.isNull(_cursorIndexOfCriteriaOnlyVouchers) && _cursor.isNull(_cursorIndexOfCriteriaOnlyNonExpired) && _cursor.isNull(_cursorIndexOfCriteriaOnlyOnline) && _cursor.isNull(_cursorIndexOfCriteriaLocationIds) && _cursor.isNull(_cursorIndexOfCriteriaShowClearance) && _cursor.isNull(_cursorIndexOfCriteriaMinPrice) && _cursor.isNull(_cursorIndexOfCriteriaMaxPrice) && _cursor.isNull(_cursorIndexOfCriteriaWhereabouts))) {
							final String _tmpHash_2;
							_tmpHash_2 = _cursor.getString(_cursorIndexOfCriteriaHash);
							final String _tmpQuery;
							_tmpQuery = _cursor.getString(_cursorIndexOfCriteriaQuery);
							final String _tmpTab;
							_tmpTab = _cursor.getString(_cursorIndexOfCriteriaTab);
							// Criteria ids are boxed Longs, so a NULL column stays null rather
							// than becoming a number. This differs from the destination ids above,
							// which are primitives.
							final Long _tmpGroupId;
							if (_cursor.isNull(_cursorIndexOfCriteriaGroupId)) {
								_tmpGroupId = null;
							} else {
								_tmpGroupId = _cursor.getLong(_cursorIndexOfCriteriaGroupId);
							}
							final Long _tmpMerchantId;
							if (_cursor.isNull(_cursorIndexOfCriteriaMerchantId)) {
								_tmpMerchantId = null;
							} else {
								_tmpMerchantId = _cursor.getLong(_cursorIndexOfCriteriaMerchantId);
							}
							final Long _tmpEventId;
							if (_cursor.isNull(_cursorIndexOfCriteriaEventId)) {
								_tmpEventId = null;
							} else {
								_tmpEventId = _cursor.getLong(_cursorIndexOfCriteriaEventId);
							}
							final Long _tmpUserId;
							if (_cursor.isNull(_cursorIndexOfCriteriaUserId)) {
								_tmpUserId = null;
							} else {
								_tmpUserId = _cursor.getLong(_cursorIndexOfCriteriaUserId);
							}
							// The flags are three-state. NULL becomes null, 0 becomes false and
							// any other integer becomes true. For example, a stored 2 reads as
							// true.
							final Integer _tmp_1;
							if (_cursor.isNull(_cursorIndexOfCriteriaOnlyDiscussions)) {
								_tmp_1 = null;
							} else {
								_tmp_1 = _cursor.getInt(_cursorIndexOfCriteriaOnlyDiscussions);
							}
							final Boolean _tmpOnlyDiscussions;
							if (_tmp_1 == null) {
								_tmpOnlyDiscussions = null;
							} else {
								_tmpOnlyDiscussions = _tmp_1 != 0;
							}
							final Integer _tmp_2;
							if (_cursor.isNull(_cursorIndexOfCriteriaOnlyFeedback)) {
								_tmp_2 = null;
							} else {
								_tmp_2 = _cursor.getInt(_cursorIndexOfCriteriaOnlyFeedback);
							}
							final Boolean _tmpOnlyFeedback;
							if (_tmp_2 == null) {
								_tmpOnlyFeedback = null;
							} else {
								_tmpOnlyFeedback = _tmp_2 != 0;
							}
							final Integer _tmp_3;
							if (_cursor.isNull(_cursorIndexOfCriteriaOnlyVouchers)) {
								_tmp_3 = null;
							} else {
								_tmp_3 = _cursor.getInt(_cursorIndexOfCriteriaOnlyVouchers);
							}
							final Boolean _tmpOnlyVouchers;
							if (_tmp_3 == null) {
								_tmpOnlyVouchers = null;
							} else {
								_tmpOnlyVouchers = _tmp_3 != 0;
							}
							final Integer _tmp_4;
							if (_cursor.isNull(_cursorIndexOfCriteriaOnlyNonExpired)) {
								_tmp_4 = null;
							} else {
								_tmp_4 = _cursor.getInt(_cursorIndexOfCriteriaOnlyNonExpired);
							}
							final Boolean _tmpOnlyNonExpired;
							if (_tmp_4 == null) {
								_tmpOnlyNonExpired = null;
							} else {
								_tmpOnlyNonExpired = _tmp_4 != 0;
							}
							final Integer _tmp_5;
							if (_cursor.isNull(_cursorIndexOfCriteriaOnlyOnline)) {
								_tmp_5 = null;
							} else {
								_tmp_5 = _cursor.getInt(_cursorIndexOfCriteriaOnlyOnline);
							}
							final Boolean _tmpOnlyOnline;
							if (_tmp_5 == null) {
								_tmpOnlyOnline = null;
							} else {
								_tmpOnlyOnline = _tmp_5 != 0;
							}
							final String _tmpLocationIds;
							_tmpLocationIds = _cursor.getString(_cursorIndexOfCriteriaLocationIds);
							final Integer _tmp_6;
							if (_cursor.isNull(_cursorIndexOfCriteriaShowClearance)) {
								_tmp_6 = null;
							} else {
								_tmp_6 = _cursor.getInt(_cursorIndexOfCriteriaShowClearance);
							}
							final Boolean _tmpShowClearance;
							if (_tmp_6 == null) {
								_tmpShowClearance = null;
							} else {
								_tmpShowClearance = _tmp_6 != 0;
							}
							// Prices are boxed Integers, so a NULL price stays null rather than
							// becoming 0.
							final Integer _tmpMinPrice;
							if (_cursor.isNull(_cursorIndexOfCriteriaMinPrice)) {
								_tmpMinPrice = null;
							} else {
								_tmpMinPrice = _cursor.getInt(_cursorIndexOfCriteriaMinPrice);
							}
							final Integer _tmpMaxPrice;
							if (_cursor.isNull(_cursorIndexOfCriteriaMaxPrice)) {
								_tmpMaxPrice = null;
							} else {
								_tmpMaxPrice = _cursor.getInt(_cursorIndexOfCriteriaMaxPrice);
							}
							final String _tmpWhereabouts;
							_tmpWhereabouts = _cursor.getString(_cursorIndexOfCriteriaWhereabouts);
							// The arguments are positional and must follow the CriteriaEntity
							// constructor's parameter order. Swapping two values of the same type
							// would compile and silently mix up fields.
							_tmpCriteria = new CriteriaEntity(_tmpHash_2,_tmpQuery,_tmpTab,_tmpGroupId,_tmpMerchantId,_tmpEventId,_tmpUserId,_tmpOnlyDiscussions,_tmpOnlyFeedback,_tmpOnlyVouchers,_tmpOnlyNonExpired,_tmpOnlyOnline,_tmpLocationIds,_tmpShowClearance,_tmpMinPrice,_tmpMaxPrice,_tmpWhereabouts);
						} else {
							_tmpCriteria = null;
						}
						_tmpChildren = new ExplorationDefinitionChildren(_tmpChild,_tmpCriteria);
					} else {
						_tmpChildren = null;
					}
					_tmpExploration = new ExplorationDefinitionEntityAndChildren(_tmpDefinition,_tmpChildren);
				} else {
					_tmpExploration = null;
				}
				// The aggregate always holds the destination. Its exploration part may be null
				// when the destination has no matching exploration definition.
				_result = new DestinationEntityAndChildren(_tmpDestination,_tmpExploration);
			} else {
				_result = null;
			}
			return _result;
		} finally {
			// The cursor is closed and the statement released even if a column lookup throws. This
			// happens on every path, including the empty-result path.
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public String findDestinationType(String hash) {
		final String _sql = "\n            SELECT destinations_destination_type\n            FROM destinations\n            WHERE destinations_hash = ?\n        ";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		if (hash == null) {
			_statement.bindNull(1);
		} else {
			_statement.bindString(1, hash);
		}
		this.database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
		try {
			final String _result;
			if (_cursor.moveToFirst()) {
				// Index 0 is the only column this query selects.
				_result = _cursor.getString(0);
			} else {
				_result = null;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public void insertBanners(List<? extends DestinationEntity> destinations) {
		this.database.assertNotSuspendingTransaction();
		this.database.beginTransaction();
		try {
			this.insertionAdapter.insert(destinations);
			// This must come after the insert. If the insert throws, this line is never reached
			// and the transaction is not committed.
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	@Override
	public void insertBanner(DestinationEntity destination) {
		this.database.assertNotSuspendingTransaction();
		this.database.beginTransaction();
		try {
			this.insertionAdapter.insert(destination);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
	}

	@Override
	public int deleteOrphans() {
		this.database.assertNotSuspendingTransaction();
		// The shared statement is acquired before the transaction and released in the finally
		// block after endTransaction. This returns it on both the success and the failure path.
		final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteOrphans.acquire();
		this.database.beginTransaction();
		try {
			// executeUpdateDelete returns the count of rows the DELETE affected, which becomes the
			// method's result.
			final int _result = _stmt.executeUpdateDelete();
			this.database.setTransactionSuccessful();
			return _result;
		} finally {
			this.database.endTransaction();
			this.__preparedStmtOfDeleteOrphans.release(_stmt);
		}
	}

	@Override
	public String findHashByUrl(String url) {
		final String _sql = "\n            SELECT destinations_hash\n            FROM destination_urls\n            INNER JOIN destinations\n                ON destination_urls_hash = destinations_hash\n            WHERE destination_urls_url = ?\n        ";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		if (url == null) {
			_statement.bindNull(1);
		} else {
			_statement.bindString(1, url);
		}
		this.database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
		try {
			final String _result;
			if (_cursor.moveToFirst()) {
				_result = _cursor.getString(0);
			} else {
				_result = null;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}


	@Override
	public int countBanners() {
		// Counts rows in the banners table. The statement is acquired with zero arguments because
		// the SQL has no placeholders.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM banners", 0);
		this.database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
		try {
			// COUNT(*) always yields exactly one row, so the fallback of 0 applies only if the
			// cursor unexpectedly has no row.
			return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public String findCriteriaHash(String bannerHash) {
		return queryString("SELECT criteria_list_banners_criteria_hash FROM criteria_list_banners WHERE criteria_list_banners_banner_hash = ?", bannerHash);
	}

	@Override
	public String findBannerHash(String hash) {
		return queryString("SELECT banners_hash FROM banners WHERE banners_hash = ?", hash);
	}

	/**
	 * Shared helper for queries that take one String argument and return one String column. It
	 * follows the same acquire, assert, query and release steps as the methods above.
	 */
	private String queryString(String sql, String arg) {
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
		_statement.bindString(1, arg);
		this.database.assertNotSuspendingTransaction();
		final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
		try {
			// Returns null both when no row matches and when the first column of the first row is
			// NULL, so callers cannot tell these two cases apart.
			return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getString(0) : null;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}
}
