/*
 * Parses display items from a paged JSON response and appends each one to the shared session's
 * displayItems list. For every item, resetItem creates a fresh DisplayItem, parseField fills it
 * from the item's keys, and commitItem stamps it with position, timestamp and sequence before
 * storing it. beginPage adds this parser's timestamp to session.timestamps and restarts the
 * position count. Nested "thread" and "destination" values go to helper parsers that are created
 * on first use and then reused for later items.
 */
package app.banner;

import android.content.Context;
import android.util.JsonReader;

import app.search.suggestion.model.DisplayItem;

import e.a.d.a.sync.pagination.CursorPageParser;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public class DisplayItemSyncable extends CursorPageParser {

    /**
     * Fixed for the parser's lifetime; it is stamped on every committed item and added to
     * session.timestamps once per page.
     */
    public final long timestamp;
    public DisplayItem displayItem;
    /**
     * Position of the current item on this page, counting from 1: beginPage sets it to 0 and
     * beginItem raises it before any field is read, so the first item gets 1.
     */
    public int position;
    public DestinationReader destinationParser;
    public DealParser threadParser;
    public UserProfileReader fallbackThreadParser;

    public DisplayItemSyncable(Context context, BookIndex session, long timestamp) {
        super(context, session);
        this.timestamp = timestamp;
        displayItem = new DisplayItem();
    }

    @Override
    public void parseField(JsonReader reader, String name) throws IOException, JSONException {
        if ("display_type".equals(name)) {
            displayItem.displayType = reader.nextString();
        } else if ("display_information".equals(name)) {
            reader.beginObject();

            while (reader.hasNext()) {
                String key = reader.nextName();

                if ("line1".equals(key)) {
                    displayItem.line1 = reader.nextString();
                } else if ("line2".equals(key)) {
                    displayItem.line2 = reader.nextString();
                } else if ("image_url".equals(key)) {
                    displayItem.imageUrl = reader.nextString();
                } else if ("thread".equals(key)) {
                    // The fallback parser is built first because the DealParser constructor takes
                    // it; both are then kept for later items.
                    if (threadParser == null) {
                        if (fallbackThreadParser == null) {
                            fallbackThreadParser = new UserProfileReader(context, session, true, false);
                        }
                        threadParser = new DealParser(context, session, fallbackThreadParser, true, false, true);
                    }
                    displayItem.thread = threadParser.parseWithSequence(reader, sequence);
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } else if ("destination".equals(name)) {
            // Created on the first "destination" key and reused afterwards.
            if (destinationParser == null) destinationParser = new DestinationReader(context, session, null);
            displayItem.destination = destinationParser.readDestination(reader, sequence);
        } else {
            reader.skipValue();
        }
    }

    @Override
    public void beginItem() {
        position++;
    }

    @Override
    public void beginPage() {
        // Replaces ContextPageParser.beginPage entirely, so the depth reset has to be repeated
        // here.
        depth = 0;
        if (session.timestamps == null) {
            session.timestamps = new ArrayList<>();
        }
        session.timestamps.add(timestamp);
        position = 0;
    }

    @Override
    public void commitItem() {
        // position and index get the same counter, so the third item on a page carries 3 in both.
        displayItem.position = position;
        displayItem.timestamp = timestamp;
        displayItem.index = position;
        displayItem.sequence = sequence;
        if (session.displayItems == null) {
            session.displayItems = new ArrayList<>();
        }
        session.displayItems.add(displayItem);
    }

    @Override
    public void resetItem() {
        // A new object is needed because the previous item stays referenced in
        // session.displayItems, and reusing it would overwrite that stored item.
        displayItem = new DisplayItem();
    }
}
