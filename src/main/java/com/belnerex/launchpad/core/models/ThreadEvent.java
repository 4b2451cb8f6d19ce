package com.belnerex.launchpad.core.models;

import com.google.gson.annotations.SerializedName;
import com.belnerex.launchpad.core.models.base.Model;

/** That an event (a pinned message of the API) is shown on a thread: one row per thread and event. */
public class ThreadEvent extends Model {
    public Long id;

    protected ThreadModel thread;

    protected EventModel event;

    @Override
    public Long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ThreadModel getThread() {
        return thread;
    }

    public void setThread(ThreadModel thread) {
        this.thread = thread;
    }

    public EventModel getEvent() {
        return event;
    }

    public void setEvent(EventModel event) {
        this.event = event;
    }

    @Override
    public void prepareForCache() {
    }
}
