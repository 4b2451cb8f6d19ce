/*
 * Holds one activity entry that Gson fills from JSON. The @SerializedName annotations map JSON
 * keys onto fields, and the activity's type and group are each held as a nested model. Plain
 * getters and setters expose the fields. getRelativeCreatedAtDate turns the creation date into
 * relative-time text by going through formatRelativeDate and RelativeTimeUtil with the caller's
 * Context.
 */
package com.belnerex.launchpad.core.models;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.belnerex.eon.Eon;
import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.utils.RelativeTimeUtil;

import java.util.Date;

@SuppressWarnings("UnusedDeclaration")
public class UserActivity extends Model {
    /**
     * Passed to RelativeTimeUtil.formatRelativeTime as the unit-count argument for every relative
     * date built here.
     */
    public static final int NUMBER_OF_TIME_UNITS_DISPLAYED_IN_RELATIVE_TIME = 2;

    public static final String TYPE = "activity_type";
    public static final String GROUP = "activity_group";
    public static final String CREATED_DATE = "created_date";
    public static final String UPDATED_DATE = "updated_date";
    public static final String READ = "read";
    public static final String LINK_URL = "link_url";
    public static final String IMAGE_URL = "image_url";
    public static final String TEXT = "text";
    public static final String SHORT_TEXT = "short_text";
    @SerializedName(value = "activity_id")
    public Long id;
    @SerializedName(value = "type")
    protected UserActivityType userActivityType;
    @SerializedName(value = "created")
    protected Date createdDate;
    @SerializedName(value = "updated")
    protected Date updatedDate;
    protected Boolean read;
    @SerializedName(value = "group")
    protected UserActivityGroup userActivityGroup;
    @SerializedName(value = "uri")
    protected String linkUrl;
    protected String imageUrl;
    protected String text;
    protected String shortText;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public UserActivityType getUserActivityType() {
        return userActivityType;
    }

    public void setUserActivityType(UserActivityType userActivityType) {
        this.userActivityType = userActivityType;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public Date getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    public void setIsRead(Boolean isRead) {
        this.read = isRead;
    }


    /**
     * Returns the boxed value, so the result is null when neither the JSON nor setIsRead supplied
     * one.
     */
    public Boolean isRead() {
        return read;
    }

    public UserActivityGroup getUserActivityGroup() {
        return userActivityGroup;
    }

    public void setUserActivityGroup(UserActivityGroup userActivityGroup) {
        this.userActivityGroup = userActivityGroup;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getShortText() {
        return shortText;
    }

    public void setShortText(String shortText) {
        this.shortText = shortText;
    }

    /**
     * Returns null when createdDate is null. Otherwise it returns the relative text in short units
     * when shouldUseShortUnits is true and in long units when it is false.
     */
    public String getRelativeCreatedAtDate(Context context, boolean shouldUseShortUnits) {
        return formatRelativeDate(createdDate, context, shouldUseShortUnits);
    }

    /**
     * Maps the flag to Eon.Length, with true giving SHORT and false giving LONG. The null check
     * comes first, so RelativeTimeUtil never receives a null date. Because the method is
     * protected, subclasses can call it with other dates.
     */
    protected String formatRelativeDate(Date date, Context context, boolean shouldUseShortUnits) {
        if (date == null) {
            return null;
        }

        return RelativeTimeUtil.formatRelativeTime(date, shouldUseShortUnits ? Eon.Length.SHORT : Eon.Length.LONG, NUMBER_OF_TIME_UNITS_DISPLAYED_IN_RELATIVE_TIME, context);
    }

    /**
     * Has nothing to prepare; the body is empty.
     */
    @Override
    public void prepareForCache() {

    }

    /**
     * Lists every field except updatedDate; the nested type and group print through their own
     * toString.
     */
    @Override
    public String toString() {
        return "UserActivity{" +
                "id=" + id +
                ", userActivityType=" + userActivityType +
                ", createdDate=" + createdDate +
                ", read=" + read +
                ", userActivityGroup=" + userActivityGroup +
                ", linkUrl='" + linkUrl + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", text='" + text + '\'' +
                ", shortText='" + shortText + '\'' +
                '}';
    }
}
