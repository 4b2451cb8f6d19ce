/*
 * Summarises one private message conversation as read from JSON: the other user, message count,
 * latest subject and message, read state, infraction flag and last update time. getRecentMessage
 * fills the latest message lazily from the private messages repository when the JSON did not
 * supply it. getUpdatedTimeFormatted renders the update time as relative text with two time units.
 */
package com.belnerex.launchpad.core.models;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.belnerex.eon.Eon;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.utils.RelativeTimeUtil;

import java.util.Date;

public class Conversation extends Model {

    public static final String IS_READ = "is_read";
    public static final String WITH_USER = "with_user";
    public static final String UPDATED_TIME = "updated_time";
    public static final String RECENT_MESSAGE = "recent_message";
    public static final String INFRACTION = "infraction";
    public static final String MESSAGE_COUNT = "message_count";
    public static final String SUBJECT = "subject";

    private static final int NUMBER_OF_TIME_UNITS_DISPLAYED_IN_RELATIVE_TIME = 2;

    /**
     * JSON keys differ from field names: conversation_id, with, recent_subject, read and updated
     * fill id, withUser, subject, isRead and updatedTime.
     */
    @SerializedName(value = "conversation_id")
    public Long id;

    @SerializedName(value = "recent_message")
    PrivateMessage recentMessage;

    @SerializedName(value = "with")
    User withUser;

    Integer count;

    @SerializedName(value = "recent_subject")
    String subject;

    @SerializedName(value = "read")
    Boolean isRead;

    @SerializedName(value = "updated")
    Date updatedTime;

    Boolean infraction;

    @Override
    public void prepareForCache() {
        // no-op
    }

    public User getWithUser() {
        return withUser;
    }

    public void setWithUser(User withUser) {
        this.withUser = withUser;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public PrivateMessage getRecentMessage() {
        // When the field is null, the message is fetched from the repository by this
        // conversation's id and kept; if that also gives null, the next call repeats the lookup.
        if (recentMessage == null) {
            recentMessage = CoreController.getPrivateMessagesRepository().getPrivateMessage(id);
        }
        return recentMessage;
    }

    public void setRecentMessage(PrivateMessage recentMessage) {
        this.recentMessage = recentMessage;
    }

    public Boolean isRead() {
        return isRead;
    }

    public void setIsRead(Boolean read) {
        isRead = read;
    }

    public Date getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(Date updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getUpdatedTimeFormatted(Context context, boolean shortLength) {
        if (updatedTime == null) {
            return null;
        }
        // A short form selects SHORT here, whereas Comment uses MEDIUM for its short form.
        return RelativeTimeUtil.formatRelativeTime(updatedTime, shortLength ? Eon.Length.SHORT : Eon.Length.LONG, NUMBER_OF_TIME_UNITS_DISPLAYED_IN_RELATIVE_TIME, context);
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Boolean isInfraction() {
        // Null reads as false, whereas isRead can return null.
        return infraction != null ? infraction : false;
    }

    public void setInfraction(Boolean infraction) {
        this.infraction = infraction;
    }

    @Override
    public String toString() {
        // Uses the recentMessage field directly, so printing never triggers the repository lookup
        // in getRecentMessage.
        return "Conversation{" +
                "id=" + id +
                ", updatedTime=" + updatedTime +
                ", withUser=" + withUser +
                ", count=" + count +
                ", subject='" + subject + '\'' +
                ", recentMessage=" + recentMessage +
                ", isRead=" + isRead +
                '}';
    }
}
