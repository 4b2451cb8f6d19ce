package app.shared.client.core.util;

import android.net.Uri;

import app.common.coroutine.ActivitiesUri;

/**
 * Content URIs of queries that read a table together with the table joined to it: the table as
 * the first path segment, the joined one after it, so a loader observes both.
 */
public final class QueryUris {
    /** The events with their statistics (event_statistics_id is the event's id). */
    public static final Uri EVENTS_WITH_STATISTICS_URI = Uri.withAppendedPath(ActivitiesUri.EVENTS_URI, "event_statistics");

    private QueryUris() {
    }
}
