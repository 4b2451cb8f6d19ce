package app.banner;

import app.search.suggestion.model.ProfileBadgeEntity;

/**
 * Per-parse state for one BookIndex. It starts with an empty ProfileBadgeEntity and finished set to
 * false.
 */
public class ParseState {

    public final BookIndex owner;
    public ProfileBadgeEntity pendingItems;
    public int count;
    public boolean finished = false;

    public ParseState(BookIndex bookIndex) {
        this.owner = bookIndex;
        this.pendingItems = new ProfileBadgeEntity();
    }
}
