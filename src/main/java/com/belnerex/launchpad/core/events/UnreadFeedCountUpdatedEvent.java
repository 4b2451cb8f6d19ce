/*
 * Event carrying the unread feed count, read through getFeedCount.
 */
package com.belnerex.launchpad.core.events;

public class UnreadFeedCountUpdatedEvent {
    protected int feedCount;

    public UnreadFeedCountUpdatedEvent(int feedCount) {
        this.feedCount = feedCount;
    }

    public int getFeedCount() {
        return feedCount;
    }
}
