/*
 * Reconciles a caller's list of known ids against a change feed. For each item it reads the "new",
 * "edited", "deleted", "undeleted" and "unchanged" arrays and removes every id it reads from ids;
 * subclasses decode the non-deleted entries through the read methods. Deleted ids are also passed
 * to flushIds with deleted set to true, in batches. At endPage, when notifyChanges is set, any ids
 * still in the list did not appear in the response and are passed to flushIds with deleted set to
 * false. The ids list is the caller's own list and is changed in place.
 */
package e.a.d.a.sync.pagination;

import android.content.Context;
import android.util.JsonReader;

import app.banner.BookIndex;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public abstract class IdChangeParser extends ContextPageParser {

	public final ArrayList<Long> ids;
	public final boolean notifyChanges;

	public IdChangeParser(Context context, BookIndex session, StringBuilder sb, ArrayList<Long> ids, boolean fetch) {
		super(context, session);
		this.ids = ids;
		this.notifyChanges = fetch;
	}

	@Override
	public void parseField(JsonReader reader, String key) throws IOException, JSONException {
		if ("new".equals(key)) {
			reader.beginArray();
			while (reader.hasNext()) {
				long id = readNewId(reader);
				if (ids != null) {
					// Long.valueOf makes remove(Object) apply, not remove(int index), so the id is
					// removed by value and not used as a position.
					ids.remove(Long.valueOf(id));
				}
			}
			reader.endArray();
		} else if ("edited".equals(key)) {
			reader.beginArray();
			while (reader.hasNext()) {
				long id = readEditedId(reader);
				if (ids != null) {
					ids.remove(Long.valueOf(id));
				}
			}
			reader.endArray();
		} else if ("deleted".equals(key)) {
			final ArrayList<Long> items = new ArrayList<>();
			reader.beginArray();
			while (reader.hasNext()) {
				// Entries in "deleted" are plain numbers and are read directly, without a subclass
				// reader.
				long id = reader.nextLong();
				if (ids != null) {
					ids.remove(Long.valueOf(id));
				}
				items.add(id);
			}
			reader.endArray();
			int size = items.size();
			if (size > 0) {
				// Flush deleted ids in chunks of 200
				int quotient = size / 200;
				if (quotient > 0) {
					for (int index = 0; index < quotient; index++) {
						int next = index + 1;
						flushIds(items.subList(index * 200, next * 200), true);
					}

					int rest = size % 200;
					if (rest > 0) {
						flushIds(items.subList(quotient * 200, size), true);
					}
				} else {
					flushIds(items, true);
				}
			}
		} else if ("undeleted".equals(key)) {
			reader.beginArray();
			while (reader.hasNext()) {
				long id = readUndeletedId(reader);
				if (ids != null) {
					ids.remove(Long.valueOf(id));
				}
			}
			reader.endArray();
		} else if ("unchanged".equals(key)) {
			reader.beginArray();
			while (reader.hasNext()) {
				long id = readUnchangedId(reader);
				if (ids != null) {
					ids.remove(Long.valueOf(id));
				}
			}
			reader.endArray();
		} else {
			reader.skipValue();
		}
	}

	public abstract void flushIds(List<Long> ids, boolean deleted);

	public abstract long readNewId(JsonReader reader) throws IOException, JSONException;

	public abstract long readEditedId(JsonReader reader) throws IOException, JSONException;

	public abstract long readUndeletedId(JsonReader reader) throws IOException, JSONException;

	public abstract long readUnchangedId(JsonReader reader) throws IOException, JSONException;

	@Override
	public void beginPage() {
		depth = 0;
	}

	@Override
	public void endPage() {
		// Nothing is flushed when notifyChanges is false, ids is null, or every id was seen.
		if (notifyChanges && ids != null && !ids.isEmpty()) {
			// Remaining entries are missing !
			ArrayList<Long> missing = new ArrayList<>(ids.size());
			// clone safe
			for (long id : ids) {
				missing.add(id);
			}
			flushIds(missing, false);
		}
	}

	@Override
	public void resetItem() {
		// Empty
	}
}
