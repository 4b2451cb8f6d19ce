package com.belnerex.launchpad.ui.util;

/**
 * The ids of the screens' loaders: each loader of one LoaderManager needs its own id.
 */
public final class LoaderIds {

    public static final int THREAD_DETAIL_LOADER_ID = 1;
    public static final int USER_ACCOUNT_LOADER = 2;
    public static final int THREAD_LIST_LOADER_ID = 3;
    public static final int REFRESH_CURRENT_USER_LOADER = 4;
    public static final int PRIVATE_MESSAGE_RECIPIENT_LOADER_ID = 5;
    public static final int USER_THREADS_LIST_LOADER_ID = 6;
    public static final int THREAD_TOPIC_LOADER_ID = 7;
    public static final int SUBSCRIBED_THREADS_LOADER_ID = 8;
    public static final int SUBSCRIBED_MERCHANTS_LOADER_ID = 9;
    public static final int SUBSCRIBED_KEYWORDS_LOADER_ID = 10;
    public static final int SEARCH_USERS_LOADER_ID = 11;
    public static final int SEARCH_RESULTS_LIST_LOADER_ID = 12;
    public static final int SEARCH_MERCHANTS_LOADER_ID = 13;
    public static final int HOTTEST_THREADS_LIST_LOADER_ID = 14;
    public static final int HOTTEST_PERIODS_LIST_LOADER_ID = 15;
    public static final int GENERIC_USER_ACTIVITY_SETTINGS_DETAILS_LOADER_ID = 16;
    public static final int FOLLOWED_USERS_LOADER_ID = 17;
    public static final int FEED_LIST_LOADER_ID = 18;
    public static final int CONVERSATION_DETAIL_LOADER_ID = 19;
    public static final int CONVERSATIONS_LIST_LOADER_ID = 20;
    public static final int COMPETITION_PERIOD_LIST_LOADER_ID = 21;
    public static final int COMMENT_LIKERS_LOADER_ID = 22;
    public static final int COMMENTS_LIST_LOADER_ID = 23;

    private LoaderIds() {
    }
}
