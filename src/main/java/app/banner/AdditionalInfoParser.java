/*
 * Parses the additional info entries of one thread as items of a paged cursor parser. resetItem
 * clears the per-entry fields, and parseField fills them key by key, handing a "poster" object to
 * the shared posterReader and copying its userId. commitItem then uses whatever parseField
 * gathered since the last reset. The content task is built once and gets each entry's id and
 * poster username before it parses and stores the content. Finished entries go into the session's
 * additionalInfos map, keyed by id.
 */
package app.banner;

import android.content.Context;
import android.util.JsonReader;

import java.io.IOException;

import app.core.data.entity.AdditionalInfoEntity;
import e.a.d.a.sync.pagination.CursorPageParser;
import app.richtext.span.RichContentParser;
import org.json.JSONException;

/**
 * Reads a thread's additional info entries (the poster's later notes under a deal). Each entry's
 * content goes through contentTask under the thread's id, its poster through posterReader, and its
 * row into the session's additionalInfos. Entries without content are counted in skippedCount.
 */
public class AdditionalInfoParser extends CursorPageParser {
    public final ContentParseTask contentTask;
    public final UserProfileReader posterReader;
    public final boolean partOfThread;
    public long threadId;
    /**
     * Stays -1 until an id key is read, so an entry with content but no id is stored under -1.
     */
    public long infoId = -1L;
    public String content;
    /**
     * A fresh entity for each entry, so a stored entity is not changed by the entries that follow
     * it.
     */
    public AdditionalInfoEntity info = new AdditionalInfoEntity();
    public int skippedCount = 0;

    public AdditionalInfoParser(Context context, BookIndex session, UserProfileReader posterReader, long threadId, boolean partOfThread) {
        super(context, session);
        this.posterReader = posterReader;
        this.threadId = threadId;
        this.partOfThread = partOfThread;
        // Content kind 2 marks additional info content (RichContentParseException's kinds).
        this.contentTask = new ContentParseTask(session, new RichContentParser(context), 2);
        this.contentTask.timestamp = threadId;
    }

    @Override
    public void resetItem() {
        infoId = -1L;
        content = null;
        info = new AdditionalInfoEntity();
    }

    @Override
    public void parseField(JsonReader reader, String key) throws IOException, JSONException {
        // Both keys set the same id, and the one read last wins. The same holds for the two
        // content keys.
        if ("additional_info_id".equals(key) || "id".equals(key)) {
            infoId = reader.nextLong();
        } else if ("content".equals(key) || "content_unformatted".equals(key)) {
            content = reader.nextString();
        } else if ("poster".equals(key) && posterReader != null) {
            posterReader.sequence = sequence;
            posterReader.depth = 0;
            posterReader.parseItem(reader);
            // Read right after parseItem, so it holds this poster's id. Entries with no "poster"
            // key keep the entity's default userId.
            info.userId = posterReader.userId;
        } else if ("created".equals(key)) {
            // Server times are in seconds and are stored in milliseconds.
            info.created = reader.nextLong() * 1000L;
        } else if ("updated".equals(key)) {
            // For example, an updated value of 1500 is stored as 1500000.
            info.updated = reader.nextLong() * 1000L;
        } else if ("status".equals(key)) {
            info.status = reader.nextString();
        } else if ("can_edit".equals(key)) {
            info.canEdit = reader.nextBoolean();
        } else if ("can_like".equals(key)) {
            info.canLike = reader.nextBoolean();
        } else if ("liked".equals(key)) {
            info.liked = reader.nextBoolean();
        } else if ("likes".equals(key)) {
            info.likes = reader.nextLong();
        } else {
            reader.skipValue();
        }
    }

    @Override
    public void commitItem() {
        // An entry without content is counted and dropped. Its entity is not stored and the
        // content task does not run.
        if (content == null) {
            skippedCount++;
            return;
        }
        contentTask.postId = infoId;
        // With no poster reader the content is prepared with a null username.
        contentTask.prepare(posterReader == null ? null : posterReader.username);
        contentTask.parseAndStore(content);
        info.id = infoId;
        info.threadId = threadId;
        // The map is created only when the first entry is stored, so it stays null if every entry
        // was skipped.
        if (session.additionalInfos == null) {
            session.additionalInfos = new androidx.collection.ArrayMap<>();
        }
        // Keyed by id, so a later entry with the same id replaces the earlier one.
        session.additionalInfos.put(info.id, info);
    }
}
