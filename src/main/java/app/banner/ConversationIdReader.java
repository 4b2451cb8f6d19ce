/*
 * Reads a keyed list of conversations and collects one id per entry. Entries read through
 * readUnchangedId are parsed by a ConversationReader in database mode, which yields their
 * conversation id. Entries read through the new, edited and undeleted hooks return -1 without
 * touching the reader. The collected ids are stored against the list key with addTagNote, and
 * commitItem is empty, so no conversation rows are written from here.
 */
package app.banner;

import android.content.Context;
import android.util.JsonReader;

import e.a.d.a.sync.pagination.KeyedListParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ConversationIdReader extends KeyedListParser {

    public final ConversationReader idReader;

    public ConversationIdReader(Context context, BookIndex bookIndex, StringBuilder builder, String key, ArrayList<Long> unsyncedIds, boolean priority) {
        super(context, bookIndex, builder, key, unsyncedIds, priority);

        // Given a null UserProfileReader, ConversationReader builds its own.
        this.idReader = new ConversationReader(this.context, bookIndex, null);
    }

    @Override
    public void flushIds(List<Long> loadedIds, boolean priority) {
        this.session.addTagNote(this.key, loadedIds, priority);
    }

    @Override
    public long readNewId(JsonReader reader) {
        return -1L;
    }

    @Override
    public long readUnchangedId(JsonReader reader) throws IOException, JSONException {
        // the conversation is looked up in the database while its id is read
        this.idReader.loadFromDatabase = true;
        // The nested reader is reused for every entry, so it is given this parser's sequence and
        // restarted at depth 0 each time.
        this.idReader.sequence = this.sequence;
        this.idReader.depth = 0;
        this.idReader.parseItem(reader);
        // Turned off again so that later uses of idReader fill a new Conversation instead of
        // loading one from the database.
        this.idReader.loadFromDatabase = false;
        return this.idReader.conversationId;
    }

    @Override
    public long readEditedId(JsonReader reader) {
        return -1L;
    }

    @Override
    public long readUndeletedId(JsonReader reader) {
        return -1L;
    }

    @Override
    public void commitItem() {
    }

}
