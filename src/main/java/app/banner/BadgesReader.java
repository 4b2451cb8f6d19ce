package app.banner;

import android.content.Context;
import android.util.JsonReader;

import java.io.IOException;

import e.a.d.a.sync.pagination.ContextPageParser;
import app.core.data.entity.UserBadgeEntity;

/**
 * Reads the configuration's badges array: each badge object through one BadgeParser, with no
 * owner (-1), into the session's badges.
 */
public class BadgesReader extends ContextPageParser {
    public final BadgeParser state;

    public BadgesReader(Context context, BookIndex session) {
        super(context, session);
        this.state = new BadgeParser(session);
    }

    @Override
    public void parseDataArray(JsonReader reader) throws IOException {
        reader.beginArray();
        while (reader.hasNext()) {
            state.badge = new UserBadgeEntity();
            state.parseBadge(reader, -1L);
        }
        reader.endArray();
    }

    @Override
    public void parseField(JsonReader reader, String name) throws IOException {
        reader.skipValue();
    }

    @Override
    public void resetItem() { }

    @Override
    public void commitItem() { }
}
