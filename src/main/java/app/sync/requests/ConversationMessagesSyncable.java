/*
 * Fetches up to 25 messages of one conversation in descending order and stores them locally. The
 * conversation is chosen by conversationId, or by userName when the id is -1 or less. A
 * MessageParser fills a BookIndex while an ActivityCountsHeaderParser reads count headers into the
 * same book, and the book is then applied in one transaction. After a page fetched with no after
 * bound, the local row of the reader's first message is read back and copied into a Conversation
 * and its inboxConversations list row, inserted or updated depending on persistLocally.
 * onHttpError maps 404 codes and deletes the local conversation for code 20001.
 */
package app.sync.requests;

import android.content.Context;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.database.PepperDatabase;

import app.data.dao.ConversationDaoImpl;
import app.search.suggestion.model.Conversation;
import app.search.suggestion.model.ConversationList;
import app.http.ApiClient;
import app.sync.HeaderBuilder;
import app.core.BaseApplication;
import app.common.coroutine.Placeholder;
import app.common.coroutine.ChangeApplier;
import app.http.HttpRequest.Header;
import app.banner.BookIndex;
import app.banner.MessageParser;
import app.net.response.ActivityCountsHeaderParser;
import provider.ContentUris;
import app.util.ScreenArgs;
import app.preferences.PepperPreferences;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class ConversationMessagesSyncable extends Syncable {

	public final PepperPreferences messageDao;
	/**
	 * Not final: execute overwrites it with the id the parser reports, so a lookup by userName
	 * leaves the resolved id here for onHttpError and the summary step.
	 */
	public long conversationId;
	public final String userName;
	/**
	 * Both bounds are in milliseconds and are sent as seconds; 0 or less leaves the bound out of
	 * the query.
	 */
	public final long afterTimestamp;
	public final long notAfterTimestamp;
	public final boolean markAsRead;
	public final boolean persistLocally;

	public ConversationMessagesSyncable(Context context, StringBuilder sb, PepperPreferences messageDao, long conversationId, String userName, boolean markAsRead, boolean persistLocally, long afterTimestamp, long beforeTimestamp) {
		super(context);
		this.conversationId = conversationId;
		this.userName = userName;
		this.markAsRead = markAsRead;
		this.persistLocally = persistLocally;
		this.afterTimestamp = afterTimestamp;
		this.notAfterTimestamp = beforeTimestamp;

		// A null preferences argument is replaced by a fresh PepperPreferences for the context.
		if (messageDao == null) {
			this.messageDao = new PepperPreferences(context);
		}
		else {
			this.messageDao = messageDao;
		}
	}

	@Override
	public int execute(ApiClient client) throws AuthTokenRequiredSyncableException, ErrorSyncableException {

		BookIndex book = new BookIndex();
		MessageParser reader = new MessageParser(context, book, null, 0, 0);
		// The counts parser gets the same book as the message parser, so both feed the single
		// transaction below.
		ActivityCountsHeaderParser counters = new ActivityCountsHeaderParser(context, messageDao != null ? messageDao : new PepperPreferences(context), book, 0, null);

		// An id above -1 selects the conversation path; otherwise userName is used and must be
		// non-null for URLEncoder.
		if (conversationId > -1) {
			if (!client.hasAuthToken()) {
				throw new AuthTokenRequiredSyncableException();
			}
			client.urlBuilder.setLength(0);
			StringBuilder url = client.urlBuilder;
			url.append("https://www.deals.example/rest_api/v2/").append("conversation").append('/');
			url.append(conversationId).append('/').append("messages");
			url.append('?');
			url.append("limit");
			url.append('=');
			// 25 is also the full-page size checked after parsing.
			url.append(25);
			url.append('&').append("sort_direction").append('=').append("desc");
			url.append('&').append("mark_as_read").append('=').append(markAsRead);
			// Integer division turns milliseconds into seconds with truncation, so 1999 becomes 1.
			if (afterTimestamp > 0) {
				client.urlBuilder.append('&').append("after").append('=').append(afterTimestamp / 1000L);
			}
			if (notAfterTimestamp > 0) {
				client.urlBuilder.append('&').append("not_after").append('=').append(notAfterTimestamp / 1000L);
			}
			String requestUrl = client.urlBuilder.toString();
			Header countsHeader = counters.optionalHeader();
			// The array gets a third slot only when the optional counts header exists, so it never
			// holds a null entry: 2 slots without it, 3 with it.
			Header[] headers = new Header[countsHeader == null ? 2 : 3];
			headers[0] = counters.header();
			HeaderBuilder headerBuilder = new HeaderBuilder(client.urlBuilder);
			headerBuilder.add("user", "full");
			headerBuilder.add("badge", "user");
			headerBuilder.addListOptions();
			headerBuilder.addDefaultOptions();
			headers[1] = headerBuilder.build();
			if (countsHeader != null) {
				headers[2] = countsHeader;
			}
			try {
				client.get(new URL(requestUrl), reader, headers, counters);
			}
			catch (MalformedURLException e) {
				throw new ErrorSyncableException(e);
			}
		}
		else {
			if (!client.hasAuthToken()) {
				throw new AuthTokenRequiredSyncableException();
			}
			client.urlBuilder.setLength(0);
			try {
				// The user name is percent-encoded as UTF-8 so characters such as a slash stay
				// inside one path segment.
				client.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("conversation").append('/')
						.append("with-user-name").append('/').append(URLEncoder.encode(userName, "UTF-8")).append('/')
						.append("messages").append('?').append("limit").append('=').append(25).append('&')
						.append("sort_direction").append('=').append("desc").append('&').append("mark_as_read")
						.append('=').append(markAsRead);
				if (afterTimestamp > 0) {
					client.urlBuilder.append('&').append("after").append('=').append(afterTimestamp / 1000L);
				}
				if (notAfterTimestamp > 0) {
					client.urlBuilder.append('&').append("not_after").append('=').append(notAfterTimestamp / 1000L);
				}
				String requestUrl = client.urlBuilder.toString();
				Header countsHeader = counters.optionalHeader();
				Header[] headers = new Header[countsHeader == null ? 2 : 3];
				headers[0] = counters.header();
				HeaderBuilder headerBuilder = new HeaderBuilder(client.urlBuilder);
				headerBuilder.add("user", "full");
				headerBuilder.add("badge", "user");
				headerBuilder.addListOptions();
				headerBuilder.addDefaultOptions();
				headers[1] = headerBuilder.build();
				if (countsHeader != null) {
					headers[2] = countsHeader;
				}
				client.get(new URL(requestUrl), reader, headers, counters);
			}
			catch (MalformedURLException | UnsupportedEncodingException e) {
				throw new ErrorSyncableException(e);
			}
		}

		// The reader's depth serves as the number of messages on the fetched page.
		int count = reader.depth;

		// An empty page returns 2 before conversationId is replaced or anything is written.
		if (count == 0) {
			return 2;
		}

		conversationId = reader.conversationId;

		// Only a first page (no after bound) that came back full, with 25 messages, adds the
		// conversation id to book.conversationIds, creating the list on demand.
		if (afterTimestamp == 0 && count == 25) {
			if (book.conversationIds == null) {
				book.conversationIds = new ArrayList<>();
			}

			book.conversationIds.add(conversationId);
		}

		ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, book);

		// The summary refresh runs only after the book is applied, only for a page without an
		// after bound, only when reader.sentTime is later than notAfterTimestamp, and only when
		// the parser reported a first message id.
		if (afterTimestamp == 0 && count > 0 && notAfterTimestamp < reader.sentTime && reader.firstMessageId > -1) {

			long conversationId = this.conversationId;
			boolean persistLocally = this.persistLocally;

			SupportSQLiteQuery sqlQuery = SupportSQLiteQueryBuilder.builder(ScreenArgs.tableName(ContentUris.messagesUri, new Placeholder()))
					.columns(new String[] {"messages_can_reply", "messages_infraction", "messages_read", "messages_sent",
							"messages_sync_date", "messages_sender", "messages_sender_connected_user", "messages_recipient"})
					.selection("messages_id = ? AND messages_conversation_id = ?", new String[] {String.valueOf(reader.firstMessageId), String.valueOf(conversationId)})
					.create();

			Cursor cursor = BaseApplication.sharedDatabase.query(sqlQuery, null);

			if (cursor != null) {
				// Exactly one matching row is required; zero or several rows leave the
				// conversation untouched, and the cursor is closed either way.
				if (cursor.getCount() == 1 && cursor.moveToNext()) {
					Conversation conversation = new Conversation();
					conversation.recentMessage = reader.firstMessageId;
					// These flags are stored as integers, and only 1 counts as true.
					conversation.read = 1 == cursor.getInt(cursor.getColumnIndex("messages_read"));
					conversation.canReply = 1 == cursor.getInt(cursor.getColumnIndex("messages_can_reply"));
					conversation.infraction = 1 == cursor.getInt(cursor.getColumnIndex("messages_infraction"));
					conversation.updated = cursor.getLong(cursor.getColumnIndex("messages_sent"));
					conversation.id = conversationId;

					// The other party is the recipient when the connected user sent the message
					// and the sender otherwise; a row with sender_connected_user 1 and recipient
					// 42 gives withId 42.
					boolean sender = 1 == cursor.getInt(cursor.getColumnIndex("messages_sender_connected_user"));

					if (sender) {
						conversation.withId = cursor.getLong(cursor.getColumnIndex("messages_recipient"));
					}
					else {
						conversation.withId = cursor.getLong(cursor.getColumnIndex("messages_sender"));
					}

					conversation.syncDate = cursor.getLong(cursor.getColumnIndex("messages_sync_date"));
					ConversationList list = new ConversationList();
					list.conversationId = conversationId;
					list.listId = "inboxConversations";
					// The inbox list row is ordered by the message's sent time, the same value as
					// conversation.updated.
					list.order = conversation.updated;
					list.flags = 6;

					// Each branch writes the conversation and its list row in one transaction, so
					// both change or neither does. endTransaction in finally rolls back when
					// setTransactionSuccessful was not reached. persistLocally inserts rows with
					// count 1; otherwise existing rows are updated.
					if (persistLocally) {
						conversation.count = 1;
						ConversationDaoImpl conversationDao = (ConversationDaoImpl) BaseApplication.sharedDatabase.getConversationDao();
						conversationDao.database.assertNotSuspendingTransaction();
						conversationDao.database.beginTransaction();
						try {
							conversationDao.conversationInsertAdapter.insert(conversation);
							conversationDao.conversationListInsertAdapter.insert(list);
							conversationDao.database.setTransactionSuccessful();
						}
						finally {
							conversationDao.database.endTransaction();
						}
					}
					else {
						ConversationDaoImpl conversationDao = (ConversationDaoImpl) BaseApplication.sharedDatabase.getConversationDao();
						conversationDao.database.assertNotSuspendingTransaction();
						conversationDao.database.beginTransaction();
						try {
							conversationDao.conversationUpdateAdapter.handle(conversation);
							conversationDao.conversationListUpdateAdapter.handle(list);
							conversationDao.database.setTransactionSuccessful();
						}
						finally {
							conversationDao.database.endTransaction();
						}
					}

				}

				cursor.close();
			}
		}

		return 1;
	}

	@Override
	public int onHttpError(HttpStatusCodeSyncableException exception, int statusCode, ErrorCode code) {
		// Only status 404 is mapped here; other statuses and unmatched codes go to the superclass.
		if (statusCode == 404) {
			if (code == ErrorCode.ERROR_CODE_20001) {
				// The cascade delete runs only when an id is known; a name lookup that never
				// resolved an id leaves conversationId at its constructor value and skips it, but
				// still returns 61478.
				if (conversationId > -1) {
					PepperDatabase database = BaseApplication.sharedDatabase;
					database.getEntityCascadeHelper().deleteConversationById(database.getThreadSyncMarker(), database.getConversationDao(), database.getMessageSyncManager(), conversationId);
				}

				return 61478;
			}
			else if (code == ErrorCode.ERROR_CODE_20002) {
				return 61534;
			}
			else if (code == ErrorCode.ERROR_CODE_20005) {
				return 61535;
			}
			else if (code == ErrorCode.ERROR_CODE_20015) {
				return 6;
			}
		}

		return super.onHttpError(exception, statusCode, code);
	}
}
