/*
 * Reads the updates of one thread into UpdateEntity objects, stored by id in session.threadUpdates
 * at commit, with HTML content rendered through a ContentParseTask only then. beginPage clears the
 * per-page count of non-active updates and, when collectIds is set, records the thread id in
 * session.threadIds.
 */
package app.banner;

import android.content.Context;
import android.text.TextUtils;
import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;

import app.richtext.span.SpanProvider;
import app.core.data.entity.UpdateEntity;
import e.a.d.a.sync.pagination.ContextPageParser;

public class ThreadUpdateParser extends ContextPageParser {
	public int inactiveCount = 0;
	public long threadId = -1;
	public long updateId = -1;
	public UpdateEntity update = new UpdateEntity();
	public String content;

	public final ContentParseTask updateBuilder;
	public final boolean collectIds;

	public ThreadUpdateParser(Context context, BookIndex session, long threadId, boolean collectIds, kotlin.jvm.internal.DefaultConstructorMarker marker) {
		super(context, session);
		this.threadId = threadId;
		this.collectIds = collectIds;
		updateBuilder = new ContentParseTask(this.session, new SpanProvider(this.context), 1);
		updateBuilder.timestamp = threadId;
	}

	@Override
	public void parseField(JsonReader reader, String name) throws IOException {
		if("thread_update_id".equals(name)) {
			updateId = reader.nextLong();
			update.id = updateId;
		} else if("can_edit".equals(name)) {
			update.canEdit = reader.nextBoolean();
		} else if("content".equals(name)) {
			content = reader.nextString();
		} else if("created".equals(name)) {
			// Seconds are stored as milliseconds, so 1700 becomes 1700000.
			update.created = reader.nextLong() * 1000L;
		} else if("updated".equals(name)) {
			update.updated = reader.nextLong() * 1000L;
		} else if("priority_update".equals(name)) {
			update.priorityUpdate = reader.nextBoolean();
		} else if("top_update".equals(name)) {
			update.topUpdate = reader.nextBoolean();
		} else if("status".equals(name)) {
			String status = reader.nextString();
			// Any status other than exactly "active" counts, so the count covers every other value
			// the feed sends.
			if(!"active".equals(status)) {
				inactiveCount++;
			}
			update.status = status;
		} else {
			reader.skipValue();
		}
	}

	@Override
	public void beginPage() {
		depth = 0;
		inactiveCount = 0;
		if(collectIds) {
			if(session.threadIds == null) {
				session.threadIds = new ArrayList<>();
			}
			session.threadIds.add(threadId);
		}
	}

	@Override
	public void resetItem() {
		update = new UpdateEntity();
		// Each new update is tied to this parser's thread id.
		update.threadId = threadId;
		updateBuilder.reset();
		content = null;
		updateId = -1;
	}

	@Override
	public void commitItem() {
		// Empty or missing content skips rendering, but the update is still stored.
		if(!TextUtils.isEmpty(content)) {
			updateBuilder.postId = updateId;
			updateBuilder.parseAndStore(content);
			content = null;
			// Clearing both keeps a later commit from rendering this content again.
			updateId = -1;
		}
		if(session.threadUpdates == null) {
			session.threadUpdates = new androidx.collection.ArrayMap<>();
		}
		// A repeated update id replaces the earlier entry.
		session.threadUpdates.put(update.id, update);
	}
}
