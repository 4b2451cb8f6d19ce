/*
 * A base class for readers that record one ThreadEntry per parsed item, with a running position in
 * the list. beginPage sets the position from the start page, and beginItem advances it. commitItem
 * first runs the profile reader's commit, then builds an entry from its userId, the thread key and
 * the position, and appends it to session.threadEntries unless persist is off. endPage calls the
 * subclass hook addToCollection when the list flag is set. Builder gathers the settings and hands
 * them to the subclass's create.
 */
package app.banner;

import android.content.Context;

import app.search.suggestion.model.ThreadEntry;

import java.util.ArrayList;

public abstract class ThreadReaderBase extends UserProfileReader {
    public final boolean addToList;
    public final String threadKey;
    public ThreadEntry entry;
    public boolean persist = true;
    public int position;
    public final int startOffset;

    /**
     * The first flag is passed to UserProfileReader. The second is kept as this.addToList and
     * controls whether endPage calls addToCollection.
     */
    public ThreadReaderBase(Context context, BookIndex session, String threadKey, boolean addToList, boolean addToUserList, int startPage) {
        super(context, session, addToList, false);
        this.threadKey = threadKey;
        this.addToList = addToUserList;
        this.startOffset = startPage - 1;
    }

    public abstract void addToCollection();

    /**
     * The entry is rebuilt on each commit and copies the userId field inherited from
     * UserProfileReader.
     */
    public void fillEntry() {
        ThreadEntry entry = new ThreadEntry();
        this.entry = entry;
        entry.userId = this.userId;
        entry.key = this.threadKey;
        entry.position = this.position;
    }

    @Override
    public void commitItem() {
        // The parent commit runs first, so the profile is handled before the entry that copies its
        // userId is built.
        super.commitItem();
        fillEntry();
        // When persist is false, the entry is still built and kept in this.entry but not added to
        // the session.
        if (this.persist) {
            BookIndex session = this.session;
            ThreadEntry entry = this.entry;
            if (session.threadEntries == null) {
                session.threadEntries = new ArrayList<>();
            }
            session.threadEntries.add(entry);
        }
    }

    @Override
    public void beginItem() {
        this.position++;
    }

    /**
     * Example: startPage 3 starts at 50, and beginItem makes the first entry 51. The builder's
     * default offset of 1 makes the first position 1.
     */
    @Override
    public void beginPage() {
        this.depth = 0;
        // positions continue after the earlier pages of 25 entries
        this.position = this.startOffset * 25;
    }

    @Override
    public void endPage() {
        if (this.addToList) {
            addToCollection();
        }
    }

    public static abstract class Builder<B extends Builder, R extends ThreadReaderBase> {
        public Context context;
        public String key;
        public BookIndex session;

        /**
         * An offset of 1 is the first page. In build, isSaved goes to the constructor's first flag
         * and isHidden to its second, by position.
         */
        public int offset = 1;
        public boolean isSaved = false;
        public boolean isHidden = false;

        public Builder(final Context context) {
            this.context = context;
        }

        public abstract R create(Context context, BookIndex session, String key, boolean isSaved, boolean isHidden, int offset);

        /**
         * Each call creates a new reader from the builder's current field values.
         */
        public final R build() {
            return create(context, session, key, isSaved, isHidden, offset);
        }
    }
}
