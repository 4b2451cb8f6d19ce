/*
 * Click handler that passes its fixed thread id, user id and tracking payload to the host loader's
 * saveThread, with the flag true, on every click. The values are captured once at construction and
 * never change.
 */
package app.post.thread;

import android.view.View;

import app.domain.model.JsonPayload;

public class FollowActionClickListener implements View.OnClickListener {

    public final SavedThreadLoader host;

    public final long threadId;

    public final long userId;

    public final JsonPayload trackingEvent;

    public FollowActionClickListener(SavedThreadLoader host, long threadId, long userId, JsonPayload trackingEvent) {
        this.host = host;
        this.threadId = threadId;
        this.userId = userId;
        this.trackingEvent = trackingEvent;
    }

    @Override
    public void onClick(View v) {
        host.saveThread(threadId, userId, true, trackingEvent);
    }

}
