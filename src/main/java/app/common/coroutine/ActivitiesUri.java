package app.common.coroutine;

import android.net.Uri;

import app.util.ScreenArgs;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The content URIs of the app's tables: the shared root plus one path segment each, the table that
 * a loader reads and observes. A query parameter or a further segment narrows the rows.
 */
public final class ActivitiesUri {
    public static final Uri contentUri = Uri.parse("content://com.belnerex.pelando");

    public static final Uri uri = table("actions");
    public static final Uri actionsUri = uri;
    public static final Uri ACTIONS = uri;
    public static final Uri activitiesUri = table("activities");
    public static final Uri CONTENT_URI = activitiesUri;
    public static final Uri CONVERSATION_LISTS = table("conversation_lists");
    public static final Uri CONVERSATIONS_URI = table("conversations");
    public static final Uri COUNTRIES = table("countries");
    public static final Uri EVENTS_URI = table("events");
    public static final Uri groupListsUri = table("group_lists");
    public static final Uri groupsUri = table("groups");
    public static final Uri keywordListsUri = table("keyword_lists");
    public static final Uri listBanners = table("list_banners");
    public static final Uri LIST_BANNERS = listBanners;
    public static final Uri merchants = table("merchants");
    public static final Uri messagesUri = table("messages");
    public static final Uri pinnedThreads = table("pinned_threads");
    public static final Uri PINNED_THREADS = pinnedThreads;
    public static final Uri threadsUri = table("threads");
    public static final Uri THREADS = threadsUri;
    /** The threads of a list (a search's results), with the list's rows. */
    public static final Uri THREADS_URI = Uri.withAppendedPath(threadsUri, "thread_lists");
    public static final Uri THREADS_CONTENT_URI = THREADS_URI;
    public static final Uri DISCUSSION_POST_URI = threadsUri;
    public static final Uri FEEDBACK_POST_URI = threadsUri;
    public static final Uri LIST_URI = table("thread_lists");
    public static final Uri LIST_THREAD_URI = table("thread_lists_threads");
    public static final Uri THREAD_GROUPS_URI = table("thread_groups");
    public static final Uri threadUpdatesUri = table("updates");
    public static final Uri USER_LISTS = table("user_lists");
    public static final Uri USER_LISTS_URI = USER_LISTS;
    /** A profile: the user with their top badges. */
    public static final Uri USERS_URI = Uri.withAppendedPath(table("users"), "users_top_badges");
    public static final Uri USERS_BADGES_URI = table("users_badges");

    private ActivitiesUri() {
    }

    private static Uri table(String name) {
        return Uri.withAppendedPath(contentUri, name);
    }

    /** A table that a query names after FROM or JOIN. */
    private static final Pattern JOINED_TABLE = Pattern.compile("(?:JOIN|FROM) (\\w+)");

    /**
     * The tables that a URI reads: its path segments, and those that its query joins beside them
     * (ScreenArgs.buildTableName), so that a loader reloads when a joined row changes (a listed user's).
     */
    public static String[] getTables(Uri uri) {
        Set<String> tables = new LinkedHashSet<>(uri.getPathSegments());
        Matcher joined = JOINED_TABLE.matcher(ScreenArgs.buildTableName(uri, null));
        while (joined.find()) {
            tables.add(joined.group(1));
        }
        return tables.toArray(new String[0]);
    }
}
