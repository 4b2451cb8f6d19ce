/*
 * Walks the array one object at a time and builds one PinnedThread per entry, stamped with the
 * list id, the query and a 0-based position. A nested thread object goes to a DealParser that is
 * created on first need, and its threadId then fills the row. Rows go into session.pinnedThreads,
 * keyed by thread id, only when persist is set, but the count is returned either way.
 */
package app.banner;

import android.content.Context;
import android.util.JsonReader;

import androidx.collection.ArrayMap;

import java.io.IOException;

import app.search.suggestion.model.PinnedThread;
import org.json.JSONException;

/**
 * Reads a list's "pinned_threads" array: each entry's thread goes into the session through a
 * DealParser, and a PinnedThread row ties it to the list and query at its position.
 */
public class PinnedThreadReader {
    public final Context context;
    public final BookIndex session;
    public final String listId;
    public final String query;
    public final boolean persist;
    public final boolean replaceList;
    /**
     * Created for the first nested thread, then reused for the rest of this array and for later
     * parse calls on this reader.
     */
    public DealParser threadReader;

    public PinnedThreadReader(Context context, BookIndex session, String listId, String query, boolean persist, boolean replaceList, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this.context = context;
        this.session = session;
        this.listId = listId;
        this.query = query;
        this.persist = persist;
        this.replaceList = replaceList;
    }

    /** Reads the array and returns the number of pinned threads read. */
    public int parse(JsonReader reader, long sequence) throws IOException, JSONException {
        int position = 0;
        reader.beginArray();
        while (reader.hasNext()) {
            PinnedThread pinned = new PinnedThread();
            pinned.listId = listId;
            pinned.query = query;
            // Every entry advances position, so an array of three gives rows 0, 1 and 2, and the
            // method returns 3.
            pinned.position = position;
            reader.beginObject();
            while (reader.hasNext()) {
                String key = reader.nextName();
                if ("thread".equals(key)) {
                    if (threadReader == null) {
                        threadReader = new DealParser(context, session, new UserProfileReader(context, session, persist, false), true, false);
                    }
                    // sequence and depth are reset before each thread because the same parser is
                    // shared across entries.
                    threadReader.sequence = sequence;
                    threadReader.depth = 0;
                    threadReader.parseItem(reader);
                    // The id is taken from the parser after it has read the object; if an entry
                    // has both thread and thread_id, whichever comes later wins.
                    pinned.threadId = threadReader.threadId;
                } else if ("thread_id".equals(key)) {
                    pinned.threadId = reader.nextLong();
                } else if ("title".equals(key)) {
                    pinned.title = reader.nextString();
                } else if ("background_color".equals(key)) {
                    pinned.backgroundColor = reader.nextString();
                } else if ("foreground_color".equals(key)) {
                    pinned.foregroundColor = reader.nextString();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            if (persist) {
                if (session.pinnedThreads == null) {
                    session.pinnedThreads = new ArrayMap<>();
                }
                // Keyed by thread id, so two entries for one thread leave only the later row in
                // the map.
                session.pinnedThreads.put(pinned.threadId, pinned);
            }
            position++;
        }
        reader.endArray();
        return position;
    }
}
