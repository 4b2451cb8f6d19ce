/*
 * A thread reader that, when a page ends, appends its thread key to session.threadKeys and creates
 * the list on first use. Instances are made only through Factory, whose create is called by the
 * base Builder's build with the builder's settings.
 */
package app.banner;

import android.content.Context;

import java.util.ArrayList;

public class ThreadIdReader extends ThreadReaderBase {
    private ThreadIdReader(Context context, BookIndex session, String threadKey, boolean addToList, boolean addToUserList, int startPage) {
        super(context, session, threadKey, addToList, addToUserList, startPage);
    }

    @Override
    public void addToCollection() {
        BookIndex bookIndex = this.session;
        String key = this.threadKey;
        if (bookIndex.threadKeys == null) {
            bookIndex.threadKeys = new ArrayList();
        }
        // Keys are appended without a duplicate check, so every page that reaches this adds the
        // key again.
        bookIndex.threadKeys.add(key);
    }

    /**
     * The Builder's key, session, flags and offset are passed through to the private constructor.
     */
    public static class Factory extends Builder<Builder, ThreadReaderBase> {
        public Factory(Context context) {
            super(context);
        }

        @Override
        public ThreadReaderBase create(Context context, BookIndex session, String threadKey, boolean addToList, boolean addToUserList, int startPage) {
            return new ThreadIdReader(context, session, threadKey, addToList, addToUserList, startPage);
        }
    }
}
