/*
 * Event carrying the count of unread user activity, read through getActivityCount.
 */
package com.belnerex.launchpad.core.events;

public class UnreadUserActivityCountUpdatedEvent {
    protected int activityCount;

    public UnreadUserActivityCountUpdatedEvent(int activityCount) {
        this.activityCount = activityCount;
    }

    public int getActivityCount() {
        return activityCount;
    }
}
