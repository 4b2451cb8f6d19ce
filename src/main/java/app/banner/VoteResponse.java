package app.banner;

import android.content.Context;
import android.util.JsonReader;

import java.io.IOException;

import e.a.d.a.sync.pagination.ContextPageParser;
import org.json.JSONException;

/**
 * Reads the reply to a thread vote: the thread's new temperature and vote count in deal, and the
 * thread itself into the session. count is the number of items read, 0 for an empty reply.
 */
public class VoteResponse extends ContextPageParser {
    public final Vote deal = new Vote();
    public final DealParser threadReader;
    public int count = 0;

    public VoteResponse(Context context, BookIndex session, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        super(context, session);
        this.threadReader = new DealParser(context, session, new UserProfileReader(context, session, true, false), true, false);
    }

    @Override
    public void resetItem() { }

    @Override
    public void parseField(JsonReader reader, String key) throws IOException, JSONException {
        if ("temperature".equals(key)) {
            deal.score = Math.round(reader.nextDouble());
        } else if ("vote_count".equals(key)) {
            deal.count = reader.nextLong();
        } else if ("thread".equals(key)) {
            threadReader.sequence = sequence;
            threadReader.depth = 0;
            threadReader.parseItem(reader);
            deal.score = threadReader.thread.temperatureRating;
        } else {
            reader.skipValue();
        }
    }

    @Override
    public void commitItem() {
        count++;
    }

    /** The thread's temperature and number of votes after the vote. */
    public static class Vote {
        public long score = -1;
        public long count = -1;
    }
}
