/*
 * Event reporting a thread deletion together with any errors returned for it. Only the error list
 * has a getter; the thread id is visible through toString alone.
 */
package com.belnerex.launchpad.core.events;

import com.belnerex.launchpad.core.models.utility.ErrorModel;

import java.util.List;

public class ThreadDeletedEvent {

    long threadId;
    /**
     * Passed in as given and may be null; the getter returns the same list.
     */
    List<ErrorModel> errors;

    public ThreadDeletedEvent(long threadId, List<ErrorModel> errors) {
        this.threadId = threadId;
        this.errors = errors;
    }

    public List<ErrorModel> getErrors() {
        return errors;
    }

    @Override
    public String toString() {
        return "ThreadDeletedEvent{" +
                "threadId=" + threadId +
                ", errors=" + errors +
                '}';
    }
}
