package app.banner;

import android.content.Context;
import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import e.a.d.a.sync.pagination.ContextPageParser;
import app.search.suggestion.model.Keyword;
import app.search.suggestion.model.KeywordAlert;
import org.json.JSONException;

/**
 * Reads a page of keywords (the subscribed ones, a thread's or the groups' suggestions) into the
 * session's keywords, and pairs each with the list path it was read for.
 */
public class KeywordPageReader extends ContextPageParser {
    public final String path;
    public final boolean isGroups;
    public Keyword keyword;
    /** The server's id of a subscription (keyword_id); -1 for a keyword that no one subscribed. */
    public long alertId;

    public KeywordPageReader(Context context, BookIndex session, String path, boolean isGroups, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        super(context, session);
        this.path = path;
        this.isGroups = isGroups;
    }

    @Override
    public void resetItem() {
        keyword = new Keyword();
        alertId = -1L;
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
        } else if ("keyword_id".equals(key)) {
            alertId = reader.nextLong();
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
        // A subscription of the list of subscribed keywords is the reader's keyword alert.
        if ("subscribed".equals(path) && alertId > -1L) {
            KeywordAlert alert = new KeywordAlert();
            alert.id = alertId;
            alert.hash = keyword.hash;
            alert.label = keyword.label;
            alert.temperature = keyword.temperature;
            alert.instantEmail = keyword.instantEmail;
            if (session.keywordAlerts == null) {
                session.keywordAlerts = new HashMap<>();
            }
            session.keywordAlerts.put(alert.hash, alert);
        }
        if (session.keywordPairs == null) {
            session.keywordPairs = new ArrayList<>();
        }
        session.keywordPairs.add(new androidx.core.util.Pair<>(path, keyword.hash));
    }
}
