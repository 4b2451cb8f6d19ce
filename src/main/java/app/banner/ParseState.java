package app.banner;

import app.core.domain.entity.PendingItems;

/**
 * Per-parse state for one BookIndex. It starts with an empty PendingItems and finished set to
 * false.
 */
public class ParseState {

    public final BookIndex owner;
    public PendingItems pendingItems;
    public int count;
    public boolean finished = false;

    public ParseState(BookIndex bookIndex) {
        this.owner = bookIndex;
        this.pendingItems = new PendingItems();
    }
}
