/*
 * Loads one conversation's messages through the shared query-loader base, with sender and
 * recipient user columns aliased in, ordered by buffer id then send time, both descending. Before
 * the message query runs, queryCursor reads the conversation's can-reply flag into canReply.
 * Callers therefore set conversationId before loading and read canReply after it.
 */
package app.forum.tasks;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import app.common.coroutine.ActivitiesUri;
import app.common.coroutine.Placeholder;
import app.core.BaseApplication;
import app.database.loader.AbstractQueryLoader;
import app.util.ScreenArgs;
import provider.ContentUris;

public class ConversationMessagesTask extends AbstractQueryLoader {

	/**
	 * With -1 the flag lookup finds a row only if one has that id, so canReply normally keeps its
	 * previous value.
	 */
	public long conversationId = -1;
	/**
	 * Starts true, but reset() sets it false, and only a row whose conversations_can_reply equals
	 * 1 makes it true again.
	 */
	public boolean canReply = true;

	public ConversationMessagesTask(Context context, String selection, String[] selectionArgs) {
		super(
			context,
			ActivitiesUri.messagesUri,
			new String[] {
				"messages_id",
				"messages_buffer_id",
				"messages_conversation_id",
				"messages_conversation_name",
				"messages_sender_connected_user",
				"messages_sender",
				"messages_error",
				"users_sender.users_username AS users_sender_username",
				"users_sender.users_icon_list_url AS users_sender_avatar",
				"users_sender.users_has_profile_user_type_banner AS users_sender_has_profile_user_type_banner",
				"messages_recipient",
				"users_recipient.users_username AS users_recipient_username",
				"users_recipient.users_icon_list_url AS users_recipient_avatar",
				"messages_read",
				"messages_sent",
				"messages_flag",
				"rich_content_content",
				"rich_content_tags_info"
			},
			selection,
			selectionArgs,
			"messages_buffer_id" + " DESC, " + "messages_sent" + " DESC"
		);
	}

	@Override
	public void reset() {
		super.reset();

		canReply = false;
	}

	@Override
	public Cursor queryCursor() {
		Uri uri = ContentUris.conversationsUri;

		String table = ScreenArgs.tableName(uri, new Placeholder());

		SupportSQLiteQueryBuilder queryBuilder = SupportSQLiteQueryBuilder.builder(table);
		queryBuilder.columns(new String[] { "conversations_can_reply" });
		queryBuilder.selection("conversations_id = ?", new String[] { String.valueOf(conversationId) });

		Cursor cursor = BaseApplication.sharedDatabase.query(queryBuilder.create(), null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int canReplyInt = cursor.getInt(cursor.getColumnIndex("conversations_can_reply"));

				// Any stored value other than 1, for example 0, gives false.
				canReply = (1 == canReplyInt);
			}

			cursor.close();
		}

		// The flag lookup runs just before the message query on the same call, so canReply matches
		// the data in the returned cursor.
		return super.queryCursor();
	}
}
