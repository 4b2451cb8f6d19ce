/*
 * Holds one in-app navigation target read from a database cursor row: a destination type plus the
 * ids, strings, nested enum values and optional exploration definition that describe it. Five
 * nested enums turn stored string keys into constants through fromKey, where null, empty or
 * unmatched keys give UNKNOWN. Long ids default to -1 and enum fields to UNKNOWN. loadFromCursor
 * fills the fields from the current row and skips the work when called again with the key it last
 * loaded. It uses the private longOr helper to turn NULL id columns into a chosen fallback.
 */
package app.feed.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.pelnono.presentation.model.Criteria;
import com.pelnono.presentation.model.ExplorationDefinition;
import com.pelnono.presentation.model.TopDisplay;

import app.util.ScreenArgs;
import app.api.sync.util.SyncPlaceholder;
import app.domain.model.ThreadListTab;

/**
 * 应用内路由单元都在这里
 */
public class Destination extends SyncPlaceholder {

    // 设置项内容
    public enum UserPreference {
        /**
         * The constructor does not store the string given to each constant, so the link between a
         * stored key and its constant lives only in the switch in fromKey; a new constant needs a
         * matching case there.
         */
        REMEMBER_LAST_GROUP("remember_last_group"),
        APP_START_PAGE("app_start_page"),
        SHOW_EXPIRED_DEALS("show_expired_deals"),
        SHOW_LOCAL_DEALS("show_local_deals"),
        SHOW_EXPIRED_DISCUSSIONS("show_expired_discussions"),
        SHOW_NSFW_IMAGES("show_nsfw_images"),
        USE_DARK_MODE("use_dark_mode"),
        UNKNOWN("unknown");

        UserPreference(String value) {
        }

        /**
         * Matching is exact and case-sensitive: "use_dark_mode" gives USE_DARK_MODE, while
         * "Use_Dark_Mode" or any unlisted key falls to default and gives UNKNOWN, so the result is
         * never null.
         */
        public static UserPreference fromKey(String input) {
            // Null and empty input return UNKNOWN before the switch, which would throw a
            // NullPointerException on a null string; every fromKey in this class uses the same
            // guard.
            if (TextUtils.isEmpty(input)) {
                ScreenArgs.stackTrace()[1].toString();

                return UNKNOWN;
            }

            switch (input) {
                case "remember_last_group":
                    return REMEMBER_LAST_GROUP;

                case "app_start_page":
                    return APP_START_PAGE;

                case "show_expired_deals":
                    return SHOW_EXPIRED_DEALS;

                case "show_local_deals":
                    return SHOW_LOCAL_DEALS;

                case "show_expired_discussions":
                    return SHOW_EXPIRED_DISCUSSIONS;

                case "show_nsfw_images":
                    return SHOW_NSFW_IMAGES;

                case "use_dark_mode":
                    return USE_DARK_MODE;

                default:
                    return UNKNOWN;
            }
        }
    }

    // 设置现场景
    public enum SettingsScope {
        /**
         * As with UserPreference, the constructor drops its string, so only fromKey's switch ties
         * keys to constants; "privacy_policy" gives PRIVACY_POLICY and "Privacy_Policy" gives
         * UNKNOWN.
         */
        GENERAL("general"),
        THREAD_LIST_SETTINGS("thread_list_settings"),
        PRIVACY_POLICY("privacy_policy"),
        PUSH_NOTIFICATIONS("push_notifications"),
        USER_SETTINGS("user_settings"),
        UNKNOWN("unknown");

        SettingsScope(String value) {
        }

        public static SettingsScope fromKey(String input) {
            if (TextUtils.isEmpty(input)) {
                ScreenArgs.stackTrace()[1].toString();

                return UNKNOWN;
            }

            switch (input) {
                case "general":
                    return GENERAL;

                case "thread_list_settings":
                    return THREAD_LIST_SETTINGS;

                case "privacy_policy":
                    return PRIVACY_POLICY;

                case "push_notifications":
                    return PUSH_NOTIFICATIONS;

                case "user_settings":
                    return USER_SETTINGS;

                default:
                    return UNKNOWN;
            }
        }
    }

    // 设置项支持部分
    public enum NavSection {
        /**
         * Keeps its key in value, so a constant can be turned back into its stored string; fromKey
         * is the reverse, and for each constant fromKey(c.value) returns c, e.g. "manage_alerts"
         * to MANAGE_ALERTS and "unknown" through default to UNKNOWN.
         */
        DEALS("deals"),
        DISCUSSIONS("discussions"),
        FEEDBACK("feedback"),
        HOME("home"),
        ABOUT("about"),
        GENERAL("general"),
        THREAD_LIST_SETTINGS("thread_list_settings"),
        PUSH_NOTIFICATIONS("push_notifications"),
        NOTIFICATIONS("notifications"),
        APPLICATION_DATA("application_data"),
        LEGAL_DOCUMENTS("legal_documents"),
        ACCOUNT_CREDENTIALS("account_credentials"),
        FOLLOWED_USERS("followed_users"),
        MUTED_USERS("muted_users"),
        PRIVACY_POLICY("privacy_policy"),
        MANAGE_ALERTS("manage_alerts"),
        UNKNOWN("unknown");

        public final String value;

        NavSection(String value) {
            this.value = value;
        }

        public static NavSection fromKey(String input) {
            if (TextUtils.isEmpty(input)) {
                ScreenArgs.stackTrace()[1].toString();

                return UNKNOWN;
            }

            switch (input) {
                case "deals":
                    return DEALS;

                case "discussions":
                    return DISCUSSIONS;

                case "feedback":
                    return FEEDBACK;

                case "home":
                    return HOME;

                case "about":
                    return ABOUT;

                case "general":
                    return GENERAL;

                case "thread_list_settings":
                    return THREAD_LIST_SETTINGS;

                case "push_notifications":
                    return PUSH_NOTIFICATIONS;

                case "notifications":
                    return NOTIFICATIONS;

                case "application_data":
                    return APPLICATION_DATA;

                case "legal_documents":
                    return LEGAL_DOCUMENTS;

                case "account_credentials":
                    return ACCOUNT_CREDENTIALS;

                case "followed_users":
                    return FOLLOWED_USERS;

                case "muted_users":
                    return MUTED_USERS;

                case "privacy_policy":
                    return PRIVACY_POLICY;

                case "manage_alerts":
                    return MANAGE_ALERTS;

                default:
                    return UNKNOWN;
            }
        }
    }

    // 列表标签
    public enum ListTab {
        /**
         * Keeps its key in value; fromKey maps stored keys back to constants, e.g. "hottest_week"
         * to HOTTEST_WEEK, with null, empty or unmatched keys giving UNKNOWN.
         */
        ACTIVITY("activity"),
        BADGES("badges"),
        DEALS("deals"),
        DISCUSSED("discussed"),
        DISCUSSIONS("discussions"),
        FEATURED("featured"),
        HOT("hot"),
        HOTTEST_DAY("hottest_day"),
        HOTTEST_MONTH("hottest_month"),
        HOTTEST_OVERALL("hottest_overall"),
        HOTTEST_WEEK("hottest_week"),
        MERCHANTS("merchants"),
        NEW("new"),
        UNKNOWN("unknown");

        public final String value;

        ListTab(String value) {
            this.value = value;
        }

        public static ListTab fromKey(String input) {
            if (TextUtils.isEmpty(input)) {
                ScreenArgs.stackTrace()[1].toString();

                return UNKNOWN;
            }

            switch (input) {
                case "activity":
                    return ACTIVITY;

                case "badges":
                    return BADGES;

                case "deals":
                    return DEALS;

                case "discussed":
                    return DISCUSSED;

                case "discussions":
                    return DISCUSSIONS;

                case "featured":
                    return FEATURED;

                case "hot":
                    return HOT;

                case "hottest_day":
                    return HOTTEST_DAY;

                case "hottest_month":
                    return HOTTEST_MONTH;

                case "hottest_overall":
                    return HOTTEST_OVERALL;

                case "hottest_week":
                    return HOTTEST_WEEK;

                case "new":
                    return NEW;
                default:
                    return UNKNOWN;
            }
        }
    }

    // 目标类型
    public enum DestinationType {
        /**
         * Keeps its key in value, and fromKey(t.value) returns t for each constant t; the case
         * order in fromKey differs from the declaration order, which does not matter since each
         * case matches one exact string.
         */
        ADDITIONAL_INFO("additional_info"),
        COMMENT("comment"),
        LORLAZA_HOME("lorlaza_home"),
        EMAIL("email"),
        EVENT_PAGE("event_page"),
        EXTERNAL_URL("external_url"),
        GROUP_PAGE("group_page"),
        KEYWORD_SETTINGS("keyword_settings"),
        LIGHTNING_DEALS("lightning_deals"),
        MERCHANT_EVENT_PAGE("merchant_event_page"),
        MERCHANT_PAGE("merchant_page"),
        SETTINGS_FIELD("settings_field"),
        SETTINGS_SECTION("settings_section"),
        THREAD("thread"),
        THREAD_LAST_COMMENT("thread_last_comment"),
        THREAD_LIST("thread_list"),
        THREAD_SEARCH("thread_search"),
        THREAD_SUBMISSION("thread_submission"),
        USER_ACTIVATION("user_activation"),
        USER_CONVERSATION("user_conversation"),
        USER_KEYWORD_FEED("user_keyword_feed"),
        USER_LOGIN("user_login"),
        USER_PASSWORD_RESET("user_password_reset"),
        USER_PROFILE("user_profile"),
        USER_REGISTER("user_register"),
        USER_SAVED_THREADS("user_saved_threads"),
        UNKNOWN("unknown");

        public final String value;

        DestinationType(String value) {
            this.value = value;
        }

        public static DestinationType fromKey(String input) {
            if (TextUtils.isEmpty(input)) {
                ScreenArgs.stackTrace()[1].toString();

                return UNKNOWN;
            }

            switch (input) {
                case "additional_info":
                    return ADDITIONAL_INFO;

                case "comment":
                    return COMMENT;

                case "lorlaza_home":
                    return LORLAZA_HOME;

                case "email":
                    return EMAIL;

                case "external_url":
                    return EXTERNAL_URL;

                case "event_page":
                    return EVENT_PAGE;

                case "group_page":
                    return GROUP_PAGE;

                case "keyword_settings":
                    return KEYWORD_SETTINGS;

                case "lightning_deals":
                    return LIGHTNING_DEALS;

                case "merchant_event_page":
                    return MERCHANT_EVENT_PAGE;

                case "merchant_page":
                    return MERCHANT_PAGE;

                case "settings_field":
                    return SETTINGS_FIELD;

                case "settings_section":
                    return SETTINGS_SECTION;

                case "thread":
                    return THREAD;

                case "thread_last_comment":
                    return THREAD_LAST_COMMENT;

                case "thread_list":
                    return THREAD_LIST;

                case "thread_search":
                    return THREAD_SEARCH;

                case "thread_submission":
                    return THREAD_SUBMISSION;

                case "user_activation":
                    return USER_ACTIVATION;

                case "user_conversation":
                    return USER_CONVERSATION;

                case "user_keyword_feed":
                    return USER_KEYWORD_FEED;

                case "user_login":
                    return USER_LOGIN;

                case "user_password_reset":
                    return USER_PASSWORD_RESET;

                case "user_profile":
                    return USER_PROFILE;

                case "user_register":
                    return USER_REGISTER;

                case "user_saved_threads":
                    return USER_SAVED_THREADS;

                default:
                    return UNKNOWN;
            }
        }
    }

    /**
     * Long ids use -1 to mean not set; loadFromCursor puts this default back when it clears a
     * previously loaded row, and longOr returns it for NULL id columns.
     */
    public long additionalInfoId = -1;

    public boolean appendDebugInfoToBody;

    public String body;

    public String groupName;

    /**
     * A plain string field; being a field and not a method, it neither overrides nor affects
     * Object.hashCode().
     */
    public String hashCode;

    public String bririniaCampaignUrl;

    public String query;

    public String recipient;

    public String subject;

    public String url;

    public String username;

    public long commentId = -1;

    public long eventId = -1;

    public long groupId = -1;

    /**
     * Unlike the numeric ids, this id is a string, so null rather than -1 means not set.
     */
    public String bririniaCampaignId = null;

    public long merchantId = -1;

    public long threadId = -1;

    public long updateId = -1;

    public long userId = -1;

    public String canonicalUrl = null;

    /**
     * Enum fields start as UNKNOWN and loadFromCursor assigns them only through fromKey, fromId or
     * UNKNOWN itself, none of which return null, so callers can switch on them without a null
     * check.
     */
    public UserPreference fieldName = UserPreference.UNKNOWN;

    public SettingsScope fieldType = SettingsScope.UNKNOWN;
    public NavSection section = NavSection.UNKNOWN;
    public ListTab tab = ListTab.UNKNOWN;

    /**
     * Null unless the loaded row has a non-NULL exploration_definition_section column.
     */
    public ExplorationDefinition explorationDefinition;

    public ThreadType threadType = ThreadType.UNKNOWN;

    public DestinationType destinationType = DestinationType.UNKNOWN;

    /**
     * Key of the row last loaded in full; loadFromCursor compares against it to skip repeat loads
     * and nulls it while a different row is being read.
     */
    public String cacheKey;

    // 相同缓存键已加载时跳过，否则先清空旧值再从游标读取
    public void loadFromCursor(Cursor cursor, String cacheKey) {
        // TextUtils.equals treats two nulls as equal, so on an object never loaded a null key
        // returns here without reading the cursor; a key equal to the last completed load also
        // returns and leaves every field as it is.
        if (TextUtils.equals(this.cacheKey, cacheKey)) {
            TextUtils.isEmpty(cacheKey);
            return;
        }

        // Runs only when a row was loaded under a non-empty key: fields go back to their defaults
        // and the old key is dropped, so if a read below throws, the object no longer carries the
        // old key.
        if (!TextUtils.isEmpty(this.cacheKey)) {
            additionalInfoId = -1;

            commentId = -1;
            eventId = -1;
            groupId = -1;
            bririniaCampaignId = null;
            merchantId = -1;
            threadId = -1;
            threadType = ThreadType.UNKNOWN;
            updateId = -1;
            userId = -1;
            canonicalUrl = null;
            fieldName = UserPreference.UNKNOWN;
            fieldType = SettingsScope.UNKNOWN;
            section = NavSection.UNKNOWN;
            tab = ListTab.UNKNOWN;
            destinationType = DestinationType.UNKNOWN;
            groupName = null;
            hashCode = null;
            bririniaCampaignUrl = null;
            query = null;
            url = null;
            username = null;

            this.cacheKey = null;
        }
        // Each enum column follows one pattern: NULL gives UNKNOWN directly, otherwise fromKey
        // maps the string, which also turns empty or unmatched text into UNKNOWN; the cursor must
        // already be positioned on a row that has all the columns named below.
        int columnIndex = cursor.getColumnIndex("destinations_destination_type");
        destinationType = cursor.isNull(columnIndex)
                ? DestinationType.UNKNOWN
                : DestinationType.fromKey(cursor.getString(columnIndex));
        columnIndex = cursor.getColumnIndex("destinations_tab");
        tab = cursor.isNull(columnIndex)
                ? ListTab.UNKNOWN
                : ListTab.fromKey(cursor.getString(columnIndex));
        columnIndex = cursor.getColumnIndex("destinations_section");
        section = cursor.isNull(columnIndex)
                ? NavSection.UNKNOWN
                : NavSection.fromKey(cursor.getString(columnIndex));
        columnIndex = cursor.getColumnIndex("destinations_field_type");
        fieldType = cursor.isNull(columnIndex)
                ? SettingsScope.UNKNOWN
                : SettingsScope.fromKey(cursor.getString(columnIndex));
        columnIndex = cursor.getColumnIndex("destinations_field_name");
        fieldName = cursor.isNull(columnIndex)
                ? UserPreference.UNKNOWN
                : UserPreference.fromKey(cursor.getString(columnIndex));
        canonicalUrl = cursor.getString(cursor.getColumnIndex("destinations_canonical_url"));
        // Id columns go through longOr, so a NULL column becomes -1 instead of whatever getLong
        // returns for NULL.
        groupId = longOr(cursor, "destinations_group_id", -1L);
        groupName = cursor.getString(cursor.getColumnIndex("destinations_group_name"));
        merchantId = longOr(cursor, "destinations_merchant_id", -1L);
        eventId = longOr(cursor, "destinations_event_id", -1L);
        query = cursor.getString(cursor.getColumnIndex("destinations_query"));
        threadId = longOr(cursor, "destinations_thread_id", -1L);
        // fromId gives DEAL, VOUCHER, DISCUSSION or FEEDBACK for ids 1 to 4 and UNKNOWN for any
        // other id, e.g. 0.
        threadType = ThreadType.fromId(cursor.getLong(cursor.getColumnIndex("destinations_thread_type_id")));
        commentId = longOr(cursor, "destinations_comment_id", -1L);
        // These two ids are read with getLong directly rather than through longOr, so a NULL
        // column yields whatever the cursor returns for NULL, not the -1 default.
        additionalInfoId = cursor.getLong(cursor.getColumnIndex("destinations_additional_info_id"));
        updateId = cursor.getLong(cursor.getColumnIndex("destinations_update_id"));
        userId = longOr(cursor, "destinations_user_id", -1L);
        username = cursor.getString(cursor.getColumnIndex("destinations_username"));
        hashCode = cursor.getString(cursor.getColumnIndex("destinations_hash_code"));
        url = cursor.getString(cursor.getColumnIndex("destinations_url"));
        bririniaCampaignId = cursor.getString(cursor.getColumnIndex("destinations_bririnia_campaign_id"));
        bririniaCampaignUrl = cursor.getString(cursor.getColumnIndex("destinations_bririnia_campaign_url"));
        recipient = cursor.getString(cursor.getColumnIndex("destinations_recipient"));
        subject = cursor.getString(cursor.getColumnIndex("destinations_subject"));
        body = cursor.getString(cursor.getColumnIndex("destinations_body"));
        // True only when the stored integer is exactly 1; 0, 2 or any other value reads as false.
        appendDebugInfoToBody = (1 == cursor.getInt(cursor.getColumnIndex("destinations_append_debug_info_to_body")));
        // The section column decides whether an exploration definition exists: NULL clears it, any
        // other value builds one from the top_display_* and criteria_* columns.
        int i = cursor.getColumnIndex("exploration_definition_section");
        if (cursor.isNull(i)) {
            explorationDefinition = null;
        } else {
            String title = cursor.getString(cursor.getColumnIndex("top_display_title"));
            String imageUrl = cursor.getString(cursor.getColumnIndex("top_display_image_url"));
            String template = cursor.getString(cursor.getColumnIndex("top_display_template"));
            TopDisplay topDisplay = new TopDisplay(title, imageUrl, template);
            // query, tab and the four ids below are locals that shadow the fields of the same
            // names; they feed only the Criteria and leave this.query, this.tab and the id fields
            // as read above.
            String query = cursor.getString(cursor.getColumnIndex("criteria_query"));
            String tab = cursor.getString(cursor.getColumnIndex("criteria_tab"));
            // Criteria takes a ThreadListTab, so the criteria tab string goes through that type's
            // own fromKey rather than ListTab.fromKey.
            ThreadListTab threadListTab = ThreadListTab.Companion.fromKey(tab);
            // A NULL column gives a null value, leaving that filter unset.
            Long groupId = longOr(cursor, "criteria_group_id", null);
            Long merchantId = longOr(cursor, "criteria_merchant_id", null);
            Long eventId = longOr(cursor, "criteria_event_id", null);
            Long userId = longOr(cursor, "criteria_user_id", null);
            // Only the query, tab and four ids are filled; the remaining eight Criteria arguments
            // are passed as null.
            Criteria criteria = new Criteria(query, threadListTab, groupId, merchantId, eventId, userId, null, null, null, null, null, null, null, null);
            // Reads the same column that was tested for NULL above, so the section given to
            // ExplorationDefinition comes from a non-NULL value.
            String section = cursor.getString(i);
            explorationDefinition = new ExplorationDefinition(topDisplay, criteria, section);
        }

        // Recorded last, after every column has been read, so only a completed load makes a later
        // call with the same key skip the reload.
        this.cacheKey = cacheKey;
    }

    /** The column's value, or fallback where it is NULL. */
    private static Long longOr(Cursor cursor, String column, Long fallback) {
        // Example: a NULL destinations_group_id with fallback -1L returns -1, while a NULL
        // criteria_group_id with fallback null returns null; a non-NULL 42 returns 42 in both
        // cases.
        int index = cursor.getColumnIndex(column);
        // Boxed on both sides, so a null fallback is returned as is and not unboxed.
        return cursor.isNull(index) ? fallback : Long.valueOf(cursor.getLong(index));
    }
}
