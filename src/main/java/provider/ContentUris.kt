/*
 * Builds content URIs for one provider by appending a single path segment to
 * ActivitiesUri.contentUri, and exposes each result as a constant. @JvmField makes every value a
 * plain static field for Java callers, with no getter. All values are computed once, in textual
 * order together with the init blocks, when the object is first accessed. They are not recomputed
 * if contentUri changes later.
 */
package provider

import android.net.Uri
import app.common.coroutine.ActivitiesUri

object ContentUris {
    @JvmField val actionsUri: Uri = Uri.withAppendedPath(ActivitiesUri.contentUri, "actions")
    @JvmField val activitiesUri: Uri = Uri.withAppendedPath(ActivitiesUri.contentUri, "activities")
    @JvmField val additionalInfoUri: Uri = Uri.withAppendedPath(ActivitiesUri.contentUri, "additional_info")
    @JvmField val badgesUri: Uri = Uri.withAppendedPath(ActivitiesUri.contentUri, "badges")
    /**
     * Gap, list and metadata paths are siblings of their base entity path, not children:
     * commentGapsUri ends in /comment_gaps, not /comments/gaps.
     */
    @JvmField val commentGapsUri: Uri = Uri.withAppendedPath(ActivitiesUri.contentUri, "comment_gaps")
    @JvmField val commentListsUri: Uri = Uri.withAppendedPath(ActivitiesUri.contentUri, "comment_lists")
    @JvmField val commentMetadataUri: Uri = Uri.withAppendedPath(ActivitiesUri.contentUri, "comment_metadata")
    @JvmField val commentsUri: Uri = Uri.withAppendedPath(ActivitiesUri.contentUri, "comments")
    @JvmField val conversationListsUri: Uri = Uri.withAppendedPath(ActivitiesUri.contentUri, "conversation_lists")
    @JvmField val conversationsUri: Uri = Uri.withAppendedPath(ActivitiesUri.contentUri, "conversations")
    @JvmField val countriesUri: Uri = Uri.withAppendedPath(ActivitiesUri.contentUri, "countries")
    @JvmField val countryListsUri: Uri = Uri.withAppendedPath(ActivitiesUri.contentUri, "country_lists")

    // Built but not kept.
    init {
        Uri.withAppendedPath(ActivitiesUri.contentUri, "destinations")
        Uri.withAppendedPath(ActivitiesUri.contentUri, "destination_urls")
    }

    /**
     * The statistics URIs for events, merchants and users each append their own segment directly
     * under the base, not below the entity's path.
     */
    @JvmField val eventsUri: Uri = Uri.withAppendedPath(ActivitiesUri.contentUri, "events")
    @JvmField val eventStatisticsUri: Uri = Uri.withAppendedPath(ActivitiesUri.contentUri, "event_statistics")
    @JvmField val groupListsUri: Uri = Uri.withAppendedPath(ActivitiesUri.contentUri, "group_lists")
    @JvmField val groupsUri: Uri = Uri.withAppendedPath(ActivitiesUri.contentUri, "groups")

    // Built but not kept.
    init {
        Uri.withAppendedPath(ActivitiesUri.contentUri, "keyword_lists")
        Uri.withAppendedPath(ActivitiesUri.contentUri, "keywords")
    }

    @JvmField val locationsUri: Uri = Uri.withAppendedPath(ActivitiesUri.contentUri, "locations")
    @JvmField val merchantListsUri: Uri = Uri.withAppendedPath(ActivitiesUri.contentUri, "merchant_lists")
    @JvmField val merchantsUri: Uri = Uri.withAppendedPath(ActivitiesUri.contentUri, "merchants")
    @JvmField val merchantStatisticsUri: Uri = Uri.withAppendedPath(ActivitiesUri.contentUri, "merchant_statistics")
    @JvmField val messagesUri: Uri = Uri.withAppendedPath(ActivitiesUri.contentUri, "messages")
    /**
     * pinnedThreadsMetadataUri is its own single segment; it does not extend pinnedThreadsUri by
     * another path level.
     */
    @JvmField val pinnedThreadsUri: Uri = Uri.withAppendedPath(ActivitiesUri.contentUri, "pinned_threads")
    @JvmField val pinnedThreadsMetadataUri: Uri = Uri.withAppendedPath(ActivitiesUri.contentUri, "pinned_threads_metadata")
    @JvmField val richContentUri: Uri = Uri.withAppendedPath(ActivitiesUri.contentUri, "rich_content")
    @JvmField val smileysUri: Uri = Uri.withAppendedPath(ActivitiesUri.contentUri, "smileys")
    @JvmField val subscribedKeywordsUri: Uri = Uri.withAppendedPath(ActivitiesUri.contentUri, "subscribed_keywords")
    @JvmField val threadEventsUri: Uri = Uri.withAppendedPath(ActivitiesUri.contentUri, "thread_events")
    @JvmField val threadGapsUri: Uri = Uri.withAppendedPath(ActivitiesUri.contentUri, "thread_gaps")
    @JvmField val threadGroupsUri: Uri = Uri.withAppendedPath(ActivitiesUri.contentUri, "thread_groups")
    @JvmField val threadListsUri: Uri = Uri.withAppendedPath(ActivitiesUri.contentUri, "thread_lists")
    @JvmField val threadLocationsUri: Uri = Uri.withAppendedPath(ActivitiesUri.contentUri, "thread_locations")
    @JvmField val threadMetadataUri: Uri = Uri.withAppendedPath(ActivitiesUri.contentUri, "thread_metadata")
    /**
     * Each thread_ path is built independently from the same base, so changing this string does
     * not move any of the others.
     */
    @JvmField val threadsUri: Uri = Uri.withAppendedPath(ActivitiesUri.contentUri, "threads")

    // Built but not kept.
    init {
        Uri.withAppendedPath(ActivitiesUri.contentUri, "thread_suggestions")
    }

    @JvmField val updatesUri: Uri = Uri.withAppendedPath(ActivitiesUri.contentUri, "updates")
    @JvmField val userListsUri: Uri = Uri.withAppendedPath(ActivitiesUri.contentUri, "user_lists")
    /**
     * Segment strings are used verbatim, so users_badges and user_lists keep their differing
     * singular and plural forms; renaming one changes only that URI.
     */
    @JvmField val usersBadgesUri: Uri = Uri.withAppendedPath(ActivitiesUri.contentUri, "users_badges")
    @JvmField val usersUri: Uri = Uri.withAppendedPath(ActivitiesUri.contentUri, "users")
    @JvmField val userStatisticsUri: Uri = Uri.withAppendedPath(ActivitiesUri.contentUri, "user_statistics")

    // Built but not kept.
    init {
        Uri.withAppendedPath(ActivitiesUri.contentUri, "users_top_badges")
    }
}
