/*
 * Reads messages one item at a time: scalar keys go into a Message, sender and recipient go
 * through one shared UserProfileReader, the HTML body through a ContentParseTask, and a nested
 * conversation through an UpdateCounterReader made on first use. commitItem stamps sequence and
 * kind, adds the message to the session and appends the latest content result to
 * session.messageItems.
 */
package app.banner;

import android.content.Context;
import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

import app.di.providers.AppUtils;
import app.richtext.span.SpanProvider;
import app.search.suggestion.model.Message;
import app.search.suggestion.model.ContentResult;
import e.a.d.a.sync.pagination.CursorPageParser;

public class MessageParser extends CursorPageParser {
	public ContentParseTask htmlBuilder;

	public long conversationId = -1;
	public long firstMessageId = -1;
	public long messageId = -1;
	public final long currentUserId;
	public long sentTime = 0;

	public UpdateCounterReader conversationParser;

	public final int kind, index;
	public final UserProfileReader senderParser;
	public Message message;
	public final StringBuilder builder;

	public MessageParser(Context context, BookIndex session, UserProfileReader authorParser, int kind, int index) {
		super(context, session);
		this.kind = kind;
		this.index = index;
		builder = new StringBuilder();
		message = new Message();
		if(authorParser == null) {
			senderParser = new UserProfileReader(this.context, session, true, false);
		} else {
			senderParser = authorParser;
		}
		this.currentUserId = AppUtils.getAccountIdOrMinusOne(context);
		this.htmlBuilder = new ContentParseTask(session, new SpanProvider(context), 4);
	}

	@Override
	public void parseField(JsonReader reader, String key) throws IOException, JSONException {
		if("pm_message_id".equals(key)) {
			messageId = reader.nextLong();
			// Kept for the parser's lifetime, not per item: for ids 90 then 88, firstMessageId
			// stays 90.
			if(firstMessageId == -1) {firstMessageId = messageId;}
			message.id = messageId;
		} else if("conversation_id".equals(key)) {
			conversationId = reader.nextLong();
			message.conversationId = conversationId;
		} else if("read".equals(key)) {
			message.read = reader.nextBoolean();
		} else if("sent".equals(key)) {
			// Seconds become milliseconds; sentTime keeps the first value seen and is replaced
			// later only while it is still 0.
			long ts = reader.nextLong() * 1000L;
			if(sentTime == 0) {sentTime = ts;}
			message.sentTime = ts;
		} else if("infraction".equals(key)) {
			message.infraction = reader.nextBoolean();
		} else if("can_reply".equals(key)) {
			message.canReply = reader.nextBoolean();
		} else if("sender".equals(key)) {
			senderParser.sequence = sequence;
			senderParser.depth = 0;
			senderParser.parseItem(reader);
			long senderId = senderParser.userId;
			message.senderId = senderId;
			// A current user id of -1 never matches any sender.
			message.fromCurrentUser = currentUserId > -1 && currentUserId == senderId;
		} else if("recipient".equals(key)) {
			senderParser.sequence = sequence;
			senderParser.depth = 0;
			// The reader is shared with the sender branch, so its userId is overwritten here; the
			// sender id was already copied into the message.
			senderParser.parseItem(reader);
			message.recipientId = senderParser.userId;
		} else if("message_html".equals(key)) {
			// The content is tied to message.id as set so far, so pm_message_id must precede
			// message_html in the object to link them.
			htmlBuilder.postId = message.id;
			htmlBuilder.parseAndStore(reader.nextString());
		} else if("conversation".equals(key)) {
			if(conversationParser == null) {
				conversationParser = new UpdateCounterReader(context, session,
					senderParser, "inboxConversations", index, null);
			}
			conversationParser.sequence = sequence;
			conversationParser.lastTimestamp = messageId;
			conversationParser.depth = 0;
			conversationParser.parseItem(reader);
		} else {
			reader.skipValue();
		}
	}

	@Override
	public void resetItem() {
		message = new Message();
		// Only the message and its id are cleared; conversationId, sentTime and firstMessageId
		// carry over between items.
		messageId = -1;
	}

	@Override
	public void commitItem() {
		message.sequence = sequence;
		message.kind = kind;
		session.addMessage(message);

		ContentResult item = htmlBuilder.submitResult;
		if(session.messageItems == null) {
			session.messageItems = new ArrayList<>();
		}
		session.messageItems.add(item);
	}
}
