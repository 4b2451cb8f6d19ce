/*
 * Event posted by ConversationInteractor.setLoading, carrying the unread message count (0 when the
 * repository gave null) and the repository's last read date.
 */
package com.belnerex.launchpad.core.events;

import java.util.Date;

public class UnreadMessagesCountUpdatedEvent {
    protected int messageCount;
    protected Date lastUpdatedDate;

    public UnreadMessagesCountUpdatedEvent(int messageCount, Date lastUpdatedDate) {
        this.messageCount = messageCount;
        this.lastUpdatedDate = lastUpdatedDate;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public Date getLastUpdatedDate() {
        return lastUpdatedDate;
    }
}
