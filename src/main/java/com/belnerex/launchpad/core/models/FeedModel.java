/*
 * Adds a feed item id and a nullable read flag to ThreadModel; isRead returns the flag as stored,
 * so null can reach callers.
 */
package com.belnerex.launchpad.core.models;

public class FeedModel extends ThreadModel {
    public static final String FEED_ITEM_ID = "feed_item_id";
    public static final String READ = "read";

    protected Long feedItemId;
    protected Boolean read;

    public Long getFeedItemId() {
        return feedItemId;
    }

    public void setFeedItemId(Long feedItemId) {
        this.feedItemId = feedItemId;
    }

    public void setIsRead(Boolean read) {
        this.read = read;
    }

    public Boolean isRead() {
        return read;
    }
}
