/*
 * Describes a named category of activities, identified both by a numeric id and by a universal
 * string id. Each is...ActivityGroup method passes that universal id and one of the
 * UNIVERSAL_GROUP_ID constants to ObjectHelpers.objectsEqual, so callers can branch on the group
 * kind without comparing strings themselves. getJoinColumnNames builds an aliased SQL column list
 * for reading this model as part of a joined row.
 */
package com.belnerex.launchpad.core.models;

import com.google.gson.annotations.SerializedName;
import com.belnerex.junkdrawer.ObjectHelpers;
import com.belnerex.launchpad.core.models.base.Model;

import ollie.Ollie;

@SuppressWarnings("UnusedDeclaration")
public class UserActivityGroup extends Model {
    /**
     * These are the known universal ids. Several constant names differ from their values:
     * UNIVERSAL_GROUP_ID_SUBSCRIBED_THREADS is "subscribed_deal_activities" and
     * UNIVERSAL_GROUP_ID_MY_ACTIVITIES is "my_deal_activities".
     */
    public static final String UNIVERSAL_GROUP_ID_GENERAL = "general_activities";
    public static final String UNIVERSAL_GROUP_ID_FOLLOWS = "follows_activities";
    public static final String UNIVERSAL_GROUP_ID_SUBSCRIBED_USERS = "subscribed_user_activities";
    public static final String UNIVERSAL_GROUP_ID_SUBSCRIBED_THREADS = "subscribed_deal_activities";
    public static final String UNIVERSAL_GROUP_ID_SUBSCRIBED_MERCHANTS = "subscribed_merchant_activities";
    public static final String UNIVERSAL_GROUP_ID_MY_BADGES = "badge_activities";
    public static final String UNIVERSAL_GROUP_ID_MY_COMMENTS = "comment_activities";
    public static final String UNIVERSAL_GROUP_ID_KEYWORD_ALERTS = "keyword_activities";
    public static final String UNIVERSAL_GROUP_ID_MY_ACTIVITIES = "my_deal_activities";
    public static final String UNIVERSAL_GROUP_ID_MY_PROFILE = "my_profile_activities";
    /**
     * UNIVERSAL_ID, NAME and DESCRIPTION equal the column names that getJoinColumnNames selects.
     * The JSON keys come from the field annotations instead.
     */
    public static final String UNIVERSAL_ID = "universal_group_id";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    @SerializedName(value = "user_activity_group_id")
    public Long id;
    protected String name;
    protected String description;
    /**
     * Read through getUniversalUserActivityGroupId, the getter that pairs with setUniversalId, and
     * compared by every is... check.
     */
    @SerializedName(value = "user_activity_group_universal_id")
    protected String universalId;

    /**
     * Prefixes each column with the string returned by Ollie.a for this class and aliases it as
     * that string, an underscore, then the column name. If that string were T, the first entry
     * would be "T._id as T__id", with a double underscore because the column itself starts with
     * one. The others follow as T_name, T_description and T_universal_group_id.
     */
    public static String getJoinColumnNames() {
        String universalActivityGroupTable = Ollie.a(UserActivityGroup.class);
        return universalActivityGroupTable + "._id as " + universalActivityGroupTable + "__id, "
                + universalActivityGroupTable + ".name as " + universalActivityGroupTable + "_name, "
                + universalActivityGroupTable + ".description as " + universalActivityGroupTable + "_description, "
                + universalActivityGroupTable + ".universal_group_id as " + universalActivityGroupTable + "_universal_group_id";
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUniversalId(String universalId) {
        this.universalId = universalId;
    }

    @SuppressWarnings("unused")
    public boolean isActionsRelatedToMeActivityGroup() {
        return ObjectHelpers.objectsEqual(getUniversalUserActivityGroupId(), UNIVERSAL_GROUP_ID_MY_ACTIVITIES);
    }

    @SuppressWarnings("unused")
    public String getUniversalUserActivityGroupId() {
        return this.universalId;
    }

    @SuppressWarnings("unused")
    public boolean isFollowedUsersActivityGroup() {
        return ObjectHelpers.objectsEqual(getUniversalUserActivityGroupId(), UNIVERSAL_GROUP_ID_SUBSCRIBED_USERS);
    }

    @SuppressWarnings("unused")
    public boolean isSubscribedThreadsActivityGroup() {
        return ObjectHelpers.objectsEqual(getUniversalUserActivityGroupId(), UNIVERSAL_GROUP_ID_SUBSCRIBED_THREADS);
    }

    @SuppressWarnings("unused")
    public boolean isFollowedMerchantsActivityGroup() {
        return ObjectHelpers.objectsEqual(getUniversalUserActivityGroupId(), UNIVERSAL_GROUP_ID_SUBSCRIBED_MERCHANTS);
    }

    @SuppressWarnings("unused")
    public boolean isKeywordAlertsActivityGroup() {
        return ObjectHelpers.objectsEqual(getUniversalUserActivityGroupId(), UNIVERSAL_GROUP_ID_KEYWORD_ALERTS);
    }

    @SuppressWarnings("unused")
    public boolean isGeneralActivityGroup() {
        return ObjectHelpers.objectsEqual(getUniversalUserActivityGroupId(), UNIVERSAL_GROUP_ID_GENERAL);
    }

    @SuppressWarnings("unused")
    public boolean isMyCommentsActivityGroup() {
        return ObjectHelpers.objectsEqual(getUniversalUserActivityGroupId(), UNIVERSAL_GROUP_ID_MY_COMMENTS);
    }

    @SuppressWarnings("unused")
    public boolean isMyBadgesActivityGroup() {
        return ObjectHelpers.objectsEqual(getUniversalUserActivityGroupId(), UNIVERSAL_GROUP_ID_MY_BADGES);
    }

    @SuppressWarnings("unused")
    public boolean isMyProfileActivityGroup() {
        return ObjectHelpers.objectsEqual(getUniversalUserActivityGroupId(), UNIVERSAL_GROUP_ID_MY_PROFILE);
    }

    @SuppressWarnings("unused")
    public boolean isFollowsActivityGroup() {
        return ObjectHelpers.objectsEqual(getUniversalUserActivityGroupId(), UNIVERSAL_GROUP_ID_FOLLOWS);
    }

    /**
     * Empty, as there is nothing to prepare before caching.
     */
    @Override
    public void prepareForCache() {

    }

    /**
     * Prints all four fields; universalId appears under its field name rather than its JSON key.
     */
    @Override
    public String toString() {
        return "UserActivityGroup{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", universalId='" + universalId + '\'' +
                '}';
    }
}
