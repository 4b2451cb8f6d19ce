package app.banner;

import android.content.Context;
import android.util.JsonReader;

import java.io.IOException;

import e.a.d.a.sync.pagination.CursorPageParser;
import app.richtext.span.RichContentParser;
import org.json.JSONException;

/**
 * Reads a thread's additional info entries (the poster's later notes under a deal). Each entry's
 * content goes through contentTask under the thread's id, its poster through posterReader. Entries
 * without content are counted in skippedCount.
 */
public class AdditionalInfoParser extends CursorPageParser {
    public final ContentParseTask contentTask;
    public final UserProfileReader posterReader;
    public final boolean partOfThread;
    public long threadId;
    public long infoId = -1L;
    public String content;
    public int skippedCount = 0;

    public AdditionalInfoParser(Context context, BookIndex session, UserProfileReader posterReader, long threadId, boolean partOfThread) {
        super(context, session);
        this.posterReader = posterReader;
        this.threadId = threadId;
        this.partOfThread = partOfThread;
        // Content kind 4 marks additional info content in ContentResult.
        this.contentTask = new ContentParseTask(session, new RichContentParser(context), 4);
        this.contentTask.timestamp = threadId;
    }

    @Override
    public void resetItem() {
        infoId = -1L;
        content = null;
    }

    @Override
    public void parseField(JsonReader reader, String key) throws IOException, JSONException {
        if ("additional_info_id".equals(key) || "id".equals(key)) {
            infoId = reader.nextLong();
        } else if ("content".equals(key) || "content_unformatted".equals(key)) {
            content = reader.nextString();
        } else if ("poster".equals(key) && posterReader != null) {
            posterReader.sequence = sequence;
            posterReader.depth = 0;
            posterReader.parseItem(reader);
        } else {
            reader.skipValue();
        }
    }

    @Override
    public void commitItem() {
        if (content == null) {
            skippedCount++;
            return;
        }
        contentTask.postId = infoId;
        contentTask.prepare(posterReader == null ? null : posterReader.username);
        contentTask.parseAndStore(content);
    }
}
