/*
 * Extends id-change parsing with the status arrays "expired", "unexpired", "unbumped", "hot",
 * "morphed" and "status_changed". Each entry's id is removed from ids, and any other key falls
 * back to IdChangeParser.parseField. The code casts this to ThreadSyncReader, so any other runtime
 * subclass gets a ClassCastException on these keys. Expired entries go through the reader's
 * itemParser with its expired flag set, and all the others go through readAndPersist.
 */
package e.a.d.a.sync.pagination;

import android.content.Context;
import android.util.JsonReader;

import app.banner.BookIndex;
import app.banner.ReplyTask;
import app.banner.ThreadSyncReader;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public abstract class StatusListParser extends KeyedListParser {

	public StatusListParser(Context context, BookIndex session, StringBuilder sb, String key, ArrayList<Long> ids, boolean fetch) {
		super(context, session, sb, key, ids, fetch);
	}

	@Override
	public void parseField(JsonReader reader, String key) throws IOException, JSONException {
		if ("expired".equals(key)) {
			reader.beginArray();
			while (reader.hasNext()) {
				// Parse the entry with the item parser switched to expired mode
				ThreadSyncReader syncReader = (ThreadSyncReader) this;
				ReplyTask itemParser = syncReader.itemParser;
				itemParser.expired = true;
				// Copies this parser's sequence so that the expired item is stamped like the rest
				// of the page.
				itemParser.sequence = syncReader.sequence;
				// depth is reset per entry, so parseItem leaves it at 1. threadId is read only
				// after parseItem returns.
				itemParser.depth = 0;
				itemParser.parseItem(reader);
				// The flag is cleared after each entry, so later uses of itemParser are not in
				// expired mode.
				itemParser.expired = false;
				long id = itemParser.threadId;
				if (ids != null) { // TODO remove this check !
					ids.remove(Long.valueOf(id));
				}
			}
			reader.endArray();
		} else if ("unexpired".equals(key)) {
			reader.beginArray();
			while (reader.hasNext()) {
				// readAndPersist reads one entry and returns its id, which is then dropped from
				// the pending ids.
				long id = ((ThreadSyncReader) this).readAndPersist(reader);
				if (ids != null) { // TODO remove this check !
					ids.remove(Long.valueOf(id));
				}
			}
			reader.endArray();
		} else if ("unbumped".equals(key)) {
			reader.beginArray();
			while (reader.hasNext()) {
				long id = ((ThreadSyncReader) this).readAndPersist(reader);
				if (ids != null) {
					ids.remove(Long.valueOf(id));
				}
			}
			reader.endArray();
		} else if ("hot".equals(key)) {
			reader.beginArray();
			while (reader.hasNext()) {
				long id = ((ThreadSyncReader) this).readAndPersist(reader);
				if (ids != null) { // TODO remove this check !
					ids.remove(Long.valueOf(id));
				}
			}
			reader.endArray();
		} else if ("morphed".equals(key)) {
			reader.beginArray();
			while (reader.hasNext()) {
				long id = ((ThreadSyncReader) this).readAndPersist(reader);
				if (ids != null) {
					ids.remove(Long.valueOf(id));
				}
			}
			reader.endArray();
		} else if ("status_changed".equals(key)) {
			reader.beginArray();
			while (reader.hasNext()) {
				long id = ((ThreadSyncReader) this).readAndPersist(reader);
				if (ids != null) { // TODO remove this check !
					ids.remove(Long.valueOf(id));
				}
			}
			reader.endArray();
		} else {
			super.parseField(reader, key);
		}
	}

	@Override
	public void beginPage() {
		// Only depth is reset here; endPage delegates, so the flush of missing ids in
		// IdChangeParser still runs.
		depth = 0;
	}

	@Override
	public void endPage() {
		super.endPage();
	}
}
