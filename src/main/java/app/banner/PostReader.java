/*
 * A ThreadReaderBase variant that tags each thread entry with a category string. For each thread
 * it records a (threadKey, category) pair on the session. Builder supplies the category from its
 * tag field and the persist flag from enabled, which defaults to true.
 */
package app.banner;

import android.content.Context;

import androidx.core.util.Pair;

import java.util.ArrayList;

public class PostReader extends ThreadReaderBase {
    public final String category;

    public PostReader(Context context, BookIndex session, String query, String category, boolean hasCategories, boolean hasEmbedded, int pageIndex, boolean persist, kotlin.jvm.internal.DefaultConstructorMarker args) {
        super(context, session, query, hasCategories, hasEmbedded, pageIndex);
        this.category = category;
        this.persist = persist;
    }

    @Override
    public void fillEntry() {
        super.fillEntry();
        // Set after the base fill so the category is not overwritten by it.
        entry.category = category;
    }

    @Override
    public void addToCollection() {
        if (session.threadCategories == null) {
            session.threadCategories = new ArrayList<>();
        }
        // One pair is appended per call; repeated thread keys are not filtered out.
        session.threadCategories.add(new Pair<>(threadKey, category));
    }

    public static class Builder extends ThreadReaderBase.Builder {
        public boolean enabled = true;
        public String tag;

        public Builder(Context context) {
            super(context);
        }

        @Override
        public ThreadReaderBase create(Context context, BookIndex session, String query, boolean hasCategories, boolean hasEmbedded, int pageIndex) {
            return new PostReader(context, session, query, tag, hasCategories, hasEmbedded, pageIndex, enabled, null);
        }
    }
}
