/*
 * Reads a change list of ids through IdChangeParser. Only unchanged entries are parsed: each is
 * handed in full to a PrizeTask, which shares this loader's sequence. The edited, undeleted and
 * new readers return -1, and commitItem does nothing. Ids flushed by the base parser are appended
 * to session.citations.
 */
package app.banner;

import android.content.Context;
import android.util.JsonReader;

import e.a.d.a.sync.pagination.IdChangeParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ItemListLoader extends IdChangeParser {

    public final PrizeTask itemParser;

    public ItemListLoader(Context context, BookIndex bookIndex, StringBuilder stringBuilder, ArrayList<Long> arrayList, boolean z) {
        super(context, bookIndex, stringBuilder, arrayList, z);
        this.itemParser = new PrizeTask(this.context, bookIndex);
    }

    @Override
    public long readEditedId(JsonReader jsonReader) {
        return -1;
    }

    @Override
    public long readUnchangedId(JsonReader jsonReader) throws IOException, JSONException {
        // The item parser gets the current sequence and a zero depth before each item, so it
        // starts from the same state every time.
        this.itemParser.sequence = this.sequence;
        this.itemParser.depth = 0;
        this.itemParser.parseItem(jsonReader);
        // The id that PrizeTask recorded while parsing is the value returned for this entry.
        return this.itemParser.activityId;
    }

    @Override
    public long readUndeletedId(JsonReader jsonReader) {
        return -1;
    }

    @Override
    public long readNewId(JsonReader jsonReader) {
        return -1;
    }

    @Override
    public void commitItem() {
    }

    @Override
    public void flushIds(List<Long> list, boolean z) {
        // The citations list is created on the first flush, and later flushes append to it.
        if (this.session.citations == null) {
            this.session.citations = new ArrayList<>();
        }
        this.session.citations.addAll(list);
    }
}
