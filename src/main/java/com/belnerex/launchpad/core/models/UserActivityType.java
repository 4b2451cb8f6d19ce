/*
 * Describes one kind of activity: its name, its description, the group it belongs to, and boxed
 * flags for whether a user is required and whether it is enabled and configurable for the current
 * user, all loaded from JSON by Gson. getJoinColumnNames supplies aliased columns for reading this
 * model as part of a joined row.
 */
package com.belnerex.launchpad.core.models;

import com.google.gson.annotations.SerializedName;
import com.belnerex.launchpad.core.models.base.Model;

import ollie.Ollie;

@SuppressWarnings("UnusedDeclaration")
public class UserActivityType extends Model {
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";
    public static final String GROUP = "activity_group";
    public static final String REQUIRE_USER = "require_user";
    /**
     * ENABLED_FOR_CURRENT_USER shares its value "enabled" with the JSON key of
     * enabledForCurrentUser. IS_CONFIGURABLE, by contrast, is "is_configurable" while the JSON key
     * is "configurable".
     */
    public static final String ENABLED_FOR_CURRENT_USER = "enabled";
    public static final String IS_CONFIGURABLE = "is_configurable";
    @SerializedName(value = "user_activity_type_id")
    public Long id;
    protected String name;
    protected String description;
    /**
     * Holds a full group object rather than an id, so Gson expects a nested JSON object under the
     * key "group" unless an adapter is registered.
     */
    protected UserActivityGroup group;
    /**
     * The flags are boxed, so each stays null when absent from the JSON.
     */
    protected Boolean requireUser;
    @SerializedName(value = "enabled")
    protected Boolean enabledForCurrentUser;
    @SerializedName(value = "configurable")
    protected Boolean isConfigurable;

    /**
     * Aliases only _id and name, in the same scheme as the other models. With an Ollie.a result of
     * T, the list is "T._id as T__id, T.name as T_name".
     */
    public static String getJoinColumnNames() {
        String userActivityTypeTable = Ollie.a(UserActivityType.class);
        return userActivityTypeTable + "._id as " + userActivityTypeTable + "__id, "
                + userActivityTypeTable + ".name as " + userActivityTypeTable + "_name";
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

    public UserActivityGroup getGroup() {
        return group;
    }

    public void setGroup(UserActivityGroup group) {
        this.group = group;
    }

    public Boolean getRequireUser() {
        return requireUser;
    }

    public void setRequireUser(Boolean requireUser) {
        this.requireUser = requireUser;
    }

    public Boolean isEnabledForCurrentUser() {
        return enabledForCurrentUser;
    }

    public void setEnabledForCurrentUser(Boolean enabledForCurrentUser) {
        this.enabledForCurrentUser = enabledForCurrentUser;
    }

    public Boolean getIsConfigurable() {
        return isConfigurable;
    }

    public void setIsConfigurable(Boolean isConfigurable) {
        this.isConfigurable = isConfigurable;
    }

    @Override
    public void prepareForCache() {

    }

    /**
     * Omits isConfigurable; group prints through UserActivityGroup.toString.
     */
    @Override
    public String toString() {
        return "UserActivityType{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", group=" + group +
                ", requireUser=" + requireUser +
                ", enabledForCurrentUser=" + enabledForCurrentUser +
                '}';
    }
}
