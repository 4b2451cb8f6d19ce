package app.banner;

import android.content.Context;
import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import e.a.d.a.sync.pagination.ContextPageParser;
import app.search.suggestion.model.Keyword;
import org.json.JSONException;

/**
 * Reads a page of keywords (the subscribed ones, a thread's or the groups' suggestions) into the
 * session's keywords, and pairs each with the list path it was read for.
 */
public class KeywordPageReader extends ContextPageParser {
    public final String path;
    public final boolean isGroups;
    public Keyword keyword;

    public KeywordPageReader(Context context, BookIndex session, String path, boolean isGroups, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        super(context, session);
        this.path = path;
        this.isGroups = isGroups;
    }

    @Override
    public void resetItem() {
        keyword = new Keyword();
    }

    @Override
    public void parseField(JsonReader reader, String key) throws IOException, JSONException {
        if ("keyword".equals(key) || "title".equals(key)) {
            keyword.label = reader.nextString();
            keyword.hash = keyword.label.trim().toLowerCase(Locale.ROOT);
        } else if ("temperature".equals(key)) {
            keyword.temperature = reader.nextLong();
        } else if ("instant_email".equals(key)) {
            keyword.instantEmail = reader.nextBoolean();
        } else {
            reader.skipValue();
        }
    }

    @Override
    public void commitItem() {
        if (keyword.hash == null) {
            return;
        }
        session.addKeyword(keyword);
        if (session.keywordPairs == null) {
            session.keywordPairs = new ArrayList<>();
        }
        session.keywordPairs.add(new androidx.core.util.Pair<>(path, keyword.hash));
    }
}
