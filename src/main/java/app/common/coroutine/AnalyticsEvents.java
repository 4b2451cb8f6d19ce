/*
 * Turns listing, thread and comment data into string-valued Bundle parameters and sends them as
 * named events through FirebaseAnalytics. The put helpers write into a Bundle the caller supplies
 * and mostly skip ids below zero. Each log method creates a fresh Bundle, fills it through those
 * helpers and hands it to logEvent. Events with no data pass null params. The last three methods
 * set the current screen, the user id and user properties on the same analytics instance.
 */
package app.common.coroutine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.notification.contract.DealItem;
import app.notification.contract.Listing;

public class AnalyticsEvents {

    /**
     * Adds group_id only when groupId is zero or more, so -1 leaves the key out while 0 is written
     * as "0".
     */
    public static void putGroupId(Bundle params, long groupId) {
        if (groupId > -1) {
            params.putString("group_id", String.valueOf(groupId));
        }
    }


    /**
     * The first id is always written. The second is added as thread_type_id only when it is
     * non-negative: threadId -1 omits it, and 0 is kept.
     */
    public static void putThreadIds(Bundle params, long dealId, long threadId) {
        params.putString("thread_id", String.valueOf(dealId));

        if (threadId >= 0) {
            params.putString("thread_type_id", String.valueOf(threadId));
        }
    }

    /**
     * Adds the listing's sort order and its non-negative ids to the params.
     */
    public static void putListingParams(Bundle params, DealItem dealItem) {
        // Stays null for kinds outside 0 to 4. TextUtils.isEmpty treats null as empty, so kind 7
        // adds no order_by key.
        String orderByStr;

        int kind = dealItem.getKind();
        switch (kind) {
            case 0:
                orderByStr = "new";
                break;
            case 1:
                orderByStr = "hot";
                break;
            case 2:
                orderByStr = "discussed";
                break;
            case 3:
                orderByStr = "featured";
                break;
            case 4:
                orderByStr = "hottest";
                break;
            default:
                orderByStr = null;
                break;
        }

        if (!TextUtils.isEmpty(orderByStr)) {
            params.putString("order_by", orderByStr);
        }

        long dealId = dealItem.getDealId();
        if (dealId > -1) {
            params.putString("event_id", String.valueOf(dealId));
        }

        // Reuses putGroupId so that group_id follows the same non-negative rule as the direct
        // calls.
        putGroupId(params, dealItem.getGroupId());

        long price = dealItem.getPrice();
        if (price > -1) {
            params.putString("merchant_id", String.valueOf(price));
        }

        long merchantId = dealItem.getUserId();
        if (merchantId > -1) {
            params.putString("user_id", String.valueOf(merchantId));
        }
    }

    /**
     * Fetches the FirebaseAnalytics instance on every call instead of caching it. Params may be
     * null, as the parameterless events below rely on.
     */
    public static void logEvent(Context context, String name, Bundle params) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.logEvent(name, params);
    }

    public static void logBannerListOpen(Context context, DealItem listing, String bannerHash, String bannerEventName) {
        Bundle params = new Bundle();
        // Listing keys go in first and the banner keys after. None of the names overlap, so
        // neither set overwrites the other.
        putListingParams(params, listing);

        params.putString("banner_hash", bannerHash);
        params.putString("banner_event_name", bannerEventName);

        logEvent(context, "banner_list_open", params);
    }

    public static void logBannerListRemove(Context context, DealItem listing, String bannerHash, String bannerEventName) {
        Bundle params = new Bundle();
        putListingParams(params, listing);

        params.putString("banner_hash", bannerHash);
        params.putString("banner_event_name", bannerEventName);

        logEvent(context, "banner_list_remove", params);
    }


    public static void logThreadEvent(Context context, String name, long expiry, long tid) {
        Bundle params = new Bundle();
        // Expiry and tid become the two ids of putThreadIds, so expiry is always written and tid
        // only when non-negative.
        putThreadIds(params, expiry, tid);

        logEvent(context, name, params);
    }

    public static void logThreadRefEvent(Context context, String name, Listing thread) {
        logThreadEvent(context, name, thread.getExpiry(), thread.getMainGroupId());
    }

    public static void logCommentEvent(Context context, String name, long dealId, long threadId, long commentId) {
        // A capacity of 3 matches the most keys this method can write: thread_id, thread_type_id
        // and comment_id.
        Bundle params = new Bundle(3);
        putThreadIds(params, dealId, threadId);

        if (commentId > -1) {
            params.putString("comment_id", String.valueOf(commentId));
        }

        logEvent(context, name, params);
    }

    public static void logListingThreadEvent(Context context, String name, DealItem listing, long dealId, long threadId) {
        Bundle params = new Bundle();
        putListingParams(params, listing);
        // Thread keys are added after the listing keys. The two sets share no names, so the call
        // order does not change the result.
        putThreadIds(params, dealId, threadId);

        logEvent(context, name, params);
    }

    public static void logListingThreadRefEvent(Context context, String name, DealItem listing, Listing thread) {
        logListingThreadEvent(context, name, listing, thread.getExpiry(), thread.getMainGroupId());
    }

    /**
     * Event triggered when user opens system settings application
     */
    public static void logOpenSettingsApplication(Context context) {
        logEvent(context, "open_settings_application", null);
    }

    /**
     * Logs "open_deal" only for threads of type 1 or 2.
     */
    public static void logOpenDeal(Context context, DealItem listing, Listing thread) {
        // Any other main group id, such as 0 or 3, logs nothing.
        long groupId = thread.getMainGroupId();
        if (groupId == 1L || groupId == 2L) {
            AnalyticsEvents.logListingThreadRefEvent(context, "open_deal", listing, thread);
        }
    }

    public static void logOpenSettingsNotifPep(Context context) {
        logEvent(context, "open_settings_notif_pep", null);
    }

    public static void logOpenSearch(Context context) {
        logEvent(context, "open_search", null);
    }

    /**
     * when user vote up/down listing
     */
    public static void logVote(Context context, DealItem listing, long dealId, long threadId, boolean isUp) {
        String eventName = isUp ? "vote_up" : "vote_down";
        logListingThreadEvent(context, eventName, listing, dealId, threadId);
    }

    public static void logCurrentScreen(Activity activity, String name) {
        // Resolves the instance from the activity's base context. The null argument leaves the
        // screen class override unset.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity.getBaseContext());
        analytics.setCurrentScreen(activity, name, null);
    }

    public static void setUserId(Context context, long userId) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        // The numeric id is stored as its decimal string, so 42 becomes "42".
        analytics.setUserId(String.valueOf(userId));
    }

    public static void setUserProperty(Context context, String name, boolean value) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        // Analytics user properties take strings, so the flag is sent as "true" or "false".
        analytics.setUserProperty(name, String.valueOf(value));
    }
}
