/*
 * Holds a set of feature flags and settings, such as whether merchants or users can be followed,
 * private message options, sort order, contact email and policy links, read from JSON by Gson with
 * @SerializedName mapping keys to fields. Each instance starts with the fixed id SINGLE_ROW_ID.
 * The string constants and getJoinColumnNames use storage column names, which in several cases
 * differ from the JSON keys. getJoinColumnNames builds a select fragment that qualifies and
 * aliases those columns with a prefix so this row can be read inside joined queries. Most getters
 * return the raw nullable values, while isAllTypeFeatureable and getIsNewsletterEnabled turn null
 * into false.
 */
package com.belnerex.launchpad.core.models;

import com.google.gson.annotations.SerializedName;
import com.belnerex.launchpad.core.models.base.Model;

import ollie.Ollie;

public class Configuration extends Model {

    public static final String MERCHANTS_FOLLOWABLE = "merchants_followable";
    public static final String USERS_FOLLOWABLE = "users_followable";
    public static final String ONLINE_INDICATOR_SUPPORTED = "user_online_indicator";
    public static final String USERS_INVISIBLE_SUPPORTED = "users_invisible_supported";
    public static final String USERS_IGNORABLE = "users_ignorable";
    public static final String PRIVATE_MESSAGES_SUPPORTED = "private_messages_supported";
    public static final String PRIVATE_MESSAGES_ENABLEABLE = "private_messages_enableable";
    public static final String PRIVATE_MESSAGES_FROM_ADMIN_ONLYABLE = "private_messages_from_admin_onlyable";
    public static final String THREAD_TYPES_FILTERABLE = "thread_types_filterable";
    public static final String DEVICE_CONFIGURABLE = "device_configurable";
    public static final String COMMUNITY_EMAIL = "community_email";
    public static final String COMMENTS_BBCODE = "comment_bbcode";
    public static final String COMMENT_QUOTEABLE = "comments_quotable";
    public static final String PRIVACY_POLICY_URI = "privacy_policy_uri";
    public static final String TERMS_URI = "terms_uri";
    public static final String DEFAULT_SORT_ORDER = "default_sort_order";

    /**
     * Of these further keys, ALL_TYPE_IDS, LOCAL_DEFAULT, CONTACT_EMAIL and EXPIRED_DEFAULT also
     * appear as columns in getJoinColumnNames.
     */
    public static final String ALL_TYPE_IDS = "all_type_ids";
    public static final String LOCAL_DEFAULT = "local_default";
    public static final String CONTACT_EMAIL = "contact_email";
    public static final String ALL_TYPE_FEATUREABLE = "all_type_featureable";
    public static final String EXPIRED_DEFAULT = "expired_default";
    public static final String NEWSLETTER = "newsletter";

    /**
     * Fixed row id given to every new instance through the id field's initialiser.
     */
    private static final long SINGLE_ROW_ID = 0;

    // This is the only record kept
    public Long id = SINGLE_ROW_ID;

    /**
     * Gson reads each flag from the key named in its annotation; an absent key leaves the field
     * null, and most getters below return that null unchanged.
     */
    @SerializedName(value = "merchants_followable")
    Boolean areMerchantsFollowable;

    @SerializedName(value = "users_followable")
    Boolean areUsersFollowable;

    /**
     * Here the JSON key, the column name and ONLINE_INDICATOR_SUPPORTED all use
     * user_online_indicator.
     */
    @SerializedName(value = "user_online_indicator")
    Boolean isOnlineIndicatorSupported;

    /**
     * Read from the JSON key users_invisible, but selected as column users_invisible_supported,
     * the value of USERS_INVISIBLE_SUPPORTED.
     */
    @SerializedName(value = "users_invisible")
    Boolean usersInvisibleSupported;

    @SerializedName(value = "users_ignorable")
    Boolean areUsersIgnorable;

    /**
     * Read from the JSON key private_messages, while the column and PRIVATE_MESSAGES_SUPPORTED use
     * private_messages_supported.
     */
    @SerializedName(value = "private_messages")
    Boolean privateMessagesSupported;

    @SerializedName(value = "private_messages_enableable")
    Boolean privateMessagesEnableable;

    /**
     * Read from the JSON key private_messages_from_admin, while the column and
     * PRIVATE_MESSAGES_FROM_ADMIN_ONLYABLE use private_messages_from_admin_onlyable.
     */
    @SerializedName(value = "private_messages_from_admin")
    Boolean adminPrivateMessagesOnlyable;

    /**
     * Read from the JSON key filter_types, while the column and THREAD_TYPES_FILTERABLE use
     * thread_types_filterable.
     */
    @SerializedName(value = "filter_types")
    Boolean areThreadTypesFilterable;

    @SerializedName(value = "device_configurable")
    Boolean isDeviceConfigurable;

    @SerializedName(value = "community_email")
    Boolean isCommunityEmailSupported;

    @SerializedName(value = "comment_bbcode")
    Boolean areCommentsSubmittedWithBBCode;

    @SerializedName(value = "comments_quotable")
    Boolean areCommentsQuoteable;

    String privacyPolicyUri;

    /**
     * Read from the JSON key terms_of_use_uri, while TERMS_URI holds terms_uri.
     */
    @SerializedName(value = "terms_of_use_uri")
    String termsAndConditionsUri;

    /**
     * Read from the JSON key default_sort, while the column and DEFAULT_SORT_ORDER use
     * default_sort_order.
     */
    @SerializedName(value = "default_sort")
    String defaultSortOrder;

    /**
     * Kept as a single string rather than a list, and selected as column all_type_ids.
     */
    String allTypeIds;

    Boolean localDefault;

    String contactEmail;

    /**
     * Read through isAllTypeFeatureable, which turns null into false.
     */
    @SerializedName(value = "all_type_featureable")
    Boolean isAllTypeFeatureable;

    Boolean expiredDefault;

    /**
     * Read through getIsNewsletterEnabled, which turns null into false.
     */
    Boolean isNewsletterEnabled;

    /** Whether the activities entry opens the keyword alerts instead of the activity settings. */
    Boolean usesKeywordAlertsForActivities;

    /**
     * Get a comma delimited list of column names used to join the Configuration table to other tables.
     * The column names will be prepended
     * with the Configuration model table name.
     *
     * @return the namespaced columns for the configuration columns
     */
    public static String getJoinColumnNames() {
        // The string Ollie.a returns for this class serves as both the table qualifier and the
        // alias prefix below.
        String modelName = Ollie.a(Configuration.class);

        // Each entry has the form P.column as P_column for that prefix P, so _id gives P._id as
        // P__id with a double underscore; the sixteen entries are comma separated, and the last
        // one has no trailing comma.
        return modelName + "._id as " + modelName + "__id, " +

                modelName + ".merchants_followable as " + modelName + "_merchants_followable, " +

                modelName + ".users_followable as " + modelName + "_users_followable, " +

                modelName + ".user_online_indicator as " + modelName + "_user_online_indicator, " +

                modelName + ".users_invisible_supported as " + modelName + "_users_invisible_supported, " +

                modelName + ".users_ignorable as " + modelName + "_users_ignorable, " +

                modelName + ".private_messages_supported as " + modelName + "_private_messages_supported, " +

                modelName + ".private_messages_enableable as " + modelName + "_private_messages_enableable, " +

                modelName + ".private_messages_from_admin_onlyable as " + modelName + "_private_messages_from_admin_onlyable, " +

                modelName + ".thread_types_filterable as " + modelName + "_thread_types_filterable, " +

                modelName + ".device_configurable as " + modelName + "_device_configurable, " +

                modelName + ".all_type_ids as " + modelName + "_all_type_ids, " +

                modelName + ".local_default as " + modelName + "_local_default, " +

                modelName + ".contact_email as " + modelName + "_contact_email, " +

                modelName + ".default_sort_order as " + modelName + "_default_sort_order, " +

                modelName + ".expired_default as " + modelName + "_expired_default";
    }

    @Override
    public Long getId() {
        // Starts as SINGLE_ROW_ID, and setId can replace it.
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getAreMerchantsFollowable() {
        return areMerchantsFollowable;
    }

    public void setAreMerchantsFollowable(Boolean areMerchantsFollowable) {
        this.areMerchantsFollowable = areMerchantsFollowable;
    }

    public Boolean getAreUsersFollowable() {
        return areUsersFollowable;
    }

    public void setAreUsersFollowable(Boolean areUsersFollowable) {
        this.areUsersFollowable = areUsersFollowable;
    }

    public Boolean getIsOnlineIndicatorSupported() {
        return isOnlineIndicatorSupported;
    }

    public void setIsOnlineIndicatorSupported(Boolean onlineIndicatorSupported) {
        isOnlineIndicatorSupported = onlineIndicatorSupported;
    }

    public Boolean getUsersInvisibleSupported() {
        return usersInvisibleSupported;
    }

    public void setUsersInvisibleSupported(Boolean usersInvisibleSupported) {
        this.usersInvisibleSupported = usersInvisibleSupported;
    }

    public Boolean getAreUsersIgnorable() {
        return areUsersIgnorable;
    }

    public void setAreUsersIgnorable(Boolean areUsersIgnorable) {
        this.areUsersIgnorable = areUsersIgnorable;
    }

    public Boolean getPrivateMessagesSupported() {
        return privateMessagesSupported;
    }

    public void setPrivateMessagesSupported(Boolean privateMessagesSupported) {
        this.privateMessagesSupported = privateMessagesSupported;
    }

    public Boolean getPrivateMessagesEnableable() {
        return privateMessagesEnableable;
    }

    public void setPrivateMessagesEnableable(Boolean privateMessagesEnableable) {
        this.privateMessagesEnableable = privateMessagesEnableable;
    }

    public Boolean getAdminPrivateMessagesOnlyable() {
        return adminPrivateMessagesOnlyable;
    }

    public void setAdminPrivateMessagesOnlyable(Boolean adminPrivateMessagesOnlyable) {
        this.adminPrivateMessagesOnlyable = adminPrivateMessagesOnlyable;
    }

    public Boolean getAreThreadTypesFilterable() {
        return areThreadTypesFilterable;
    }

    public void setAreThreadTypesFilterable(Boolean areThreadTypesFilterable) {
        this.areThreadTypesFilterable = areThreadTypesFilterable;
    }

    public Boolean getIsDeviceConfigurable() {
        return isDeviceConfigurable;
    }

    public void setIsDeviceConfigurable(Boolean deviceConfigurable) {
        isDeviceConfigurable = deviceConfigurable;
    }

    public Boolean getIsCommunityEmailSupported() {
        return isCommunityEmailSupported;
    }

    public void setIsCommunityEmailSupported(Boolean communityEmailSupported) {
        isCommunityEmailSupported = communityEmailSupported;
    }

    public Boolean getAreCommentsSubmittedWithBBCode() {
        return areCommentsSubmittedWithBBCode;
    }

    public void setAreCommentsSubmittedWithBBCode(Boolean commentsSubmittedWithBBCode) {
        areCommentsSubmittedWithBBCode = commentsSubmittedWithBBCode;
    }

    public Boolean getAreCommentsQuoteable() {
        return areCommentsQuoteable;
    }

    public void setAreCommentsQuoteable(Boolean commentsQuoteable) {
        areCommentsQuoteable = commentsQuoteable;
    }

    public String getPrivacyPolicyUri() {
        return privacyPolicyUri;
    }

    public void setPrivacyPolicyUri(String privacyPolicyUri) {
        this.privacyPolicyUri = privacyPolicyUri;
    }

    public String getTermsAndConditionsUri() {
        return termsAndConditionsUri;
    }

    public void setTermsAndConditionsUri(String termsAndConditionsUri) {
        this.termsAndConditionsUri = termsAndConditionsUri;
    }

    public String getDefaultSortOrder() {
        return defaultSortOrder;
    }

    public void setDefaultSortOrder(String defaultSortOrder) {
        this.defaultSortOrder = defaultSortOrder;
    }

    public String getAllTypeIds() {
        return allTypeIds;
    }

    public void setAllTypeIds(String allTypeIds) {
        this.allTypeIds = allTypeIds;
    }

    public Boolean getLocalDefault() {
        return localDefault;
    }

    public void setLocalDefault(Boolean localDefault) {
        this.localDefault = localDefault;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public Boolean isAllTypeFeatureable() {
        // An absent or null flag reads as false, so unlike most getters here this one never
        // returns null.
        return isAllTypeFeatureable != null ? isAllTypeFeatureable : false;
    }

    public void setAllTypeFeatureable(Boolean allTypeFeatureable) {
        isAllTypeFeatureable = allTypeFeatureable;
    }

    public Boolean getExpiredDefault() {
        return expiredDefault;
    }

    public void setExpiredDefault(Boolean expiredDefault) {
        this.expiredDefault = expiredDefault;
    }

    public Boolean getUsesKeywordAlertsForActivities() {
        // This class has no setter for the field, and the getter returns null when the value was
        // never filled.
        return usesKeywordAlertsForActivities;
    }

    public Boolean getIsNewsletterEnabled() {
        // Same null-to-false default as isAllTypeFeatureable.
        return isNewsletterEnabled != null ? isNewsletterEnabled : false;
    }

    public void setIsNewsletterEnabled(Boolean isNewsletterEnabled) {
        this.isNewsletterEnabled = isNewsletterEnabled;
    }

    /**
     * Every field is a plain Boolean, String or Long, so no derived field has to be filled here,
     * unlike the content text that Comment builds.
     */
    @Override
    public void prepareForCache() {
    }


}
