/*
 * Models a private message with a subject, a sender, read and infraction flags, sent and updated
 * times, and a body kept as a JSON array. Gson reads the body into messageContentJsonArray;
 * prepareForCache copies it into the string rawMessageJsonArray, and getRootContentJsonArray
 * parses only that string, so it returns null until prepareForCache or setRawMessageJsonArray has
 * set the string. The relative-time getters pass a date to RelativeTimeUtil with a short or long
 * length and a unit count of 2. getJoinColumnNames builds aliased column names for selecting
 * message columns in a join.
 */
package com.belnerex.launchpad.core.models;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.belnerex.eon.Eon;
import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.utils.RelativeTimeUtil;

import java.util.Date;

import ollie.Ollie;

public class PrivateMessage extends Model {
    public static final String SUBJECT = "subject";
    public static final String SENDER = "sender";
    public static final String MESSAGE = "message";
    public static final String SENT_TIME = "sent_time";
    public static final String UPDATED_TIME = "updated_time";
    public static final String INFRACTION = "infraction";
    public static final String IS_READ = "is_read";
    public static final String _CONVERSATION_ID = "conversation_id";

    /**
     * Passed to RelativeTimeUtil as the number of time units for each relative time.
     */
    public static final int NUMBER_OF_TIME_UNITS_DISPLAYED_IN_RELATIVE_TIME = 2;

    /**
     * Uses the same aliasing as EventModel: with table name T, sender becomes T.sender as
     * T_sender; conversation_id is not in this list.
     */
    public static String getJoinColumnNames() {
        String tableName = Ollie.a(PrivateMessage.class);
        return tableName + "._id" + " as " + tableName + "__id" +
                ", " + tableName + ".subject" + " as " + tableName + "_" + SUBJECT +
                ", " + tableName + ".sender" + " as " + tableName + "_" + SENDER +
                ", " + tableName + ".message" + " as " + tableName + "_" + MESSAGE +
                ", " + tableName + ".sent_time" + " as " + tableName + "_" + SENT_TIME +
                ", " + tableName + ".updated_time" + " as " + tableName + "_" + UPDATED_TIME +
                ", " + tableName + ".infraction" + " as " + tableName + "_" + INFRACTION +
                ", " + tableName + ".is_read" + " as " + tableName + "_" + IS_READ;
    }

    @SerializedName(value = "pm_message_id")
    public Long id;

    public Long conversationId;

    /**
     * Body as parsed JSON from the key message; the string copy below is the form that
     * getRootContentJsonArray reads.
     */
    @SerializedName(value = "message")
    JsonArray messageContentJsonArray;
    /**
     * String form of the body; it stays null until prepareForCache or setRawMessageJsonArray sets
     * it.
     */
    String rawMessageJsonArray;

    @SerializedName(value = "sent")
    Date sentTime;

    @SerializedName(value = "updated")
    Date updatedTime;

    @SerializedName(value = "read")
    Boolean isRead;

    String subject;
    User sender;
    Boolean infraction;

    /**
     * Copies the body only when the array is non-null, so a message read without a body keeps
     * whatever raw string it already held.
     */
    @Override
    public void prepareForCache() {
        if (messageContentJsonArray != null) {
            setRawMessageJsonArray(messageContentJsonArray.toString());
        }
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getConversationId() {
        return conversationId;
    }

    public void setConversationId(Long conversationId) {
        this.conversationId = conversationId;
    }

    public String getRawMessageJsonArray() {
        return rawMessageJsonArray;
    }

    public void setRawMessageJsonArray(String rawMessageJsonArray) {
        this.rawMessageJsonArray = rawMessageJsonArray;
    }

    public Date getSentTime() {
        return sentTime;
    }

    public void setSentTime(Date sentTime) {
        this.sentTime = sentTime;
    }

    public String getRelativeSentTime(Context context, boolean shortFormat) {
        return formatRelativeTime(sentTime, context, shortFormat);
    }

    /**
     * Returns null for a null date without calling RelativeTimeUtil; shortFormat true selects
     * Eon.Length.SHORT and false selects Eon.Length.LONG. Both relative getters go through here.
     */
    protected String formatRelativeTime(Date relativeTime, Context context, boolean shortFormat) {
        if(relativeTime == null) {
            return null;
        } else {
            return RelativeTimeUtil.formatRelativeTime(relativeTime, shortFormat ? Eon.Length.SHORT : Eon.Length.LONG, NUMBER_OF_TIME_UNITS_DISPLAYED_IN_RELATIVE_TIME, context);
        }
    }

    public Date getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(Date updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getRelativeUpdatedTime(Context context, boolean shortFormat) {
        return formatRelativeTime(updatedTime, context, shortFormat);
    }

    /**
     * A message without the flag counts as no infraction, because null reads as false.
     */
    public Boolean isInfraction() {
        return infraction != null ? infraction : false;
    }

    public void setInfraction(Boolean infraction) {
        this.infraction = infraction;
    }

    /**
     * Same null-to-false rule: an unset read flag reads as unread.
     */
    public Boolean isRead() {
        return isRead != null ? isRead : false;
    }

    public void setRead(Boolean isRead) {
        this.isRead = isRead;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public User getSender() {
        return sender;
    }

    public void setSender(User sender) {
        this.sender = sender;
    }

    /**
     *
     * @return Root json array that has content item elements of the message
     */
    public JsonArray getRootContentJsonArray() {
        // Parses the stored string again on each call, so every call returns a new JsonArray, and
        // changes to it are not written back to rawMessageJsonArray.
        JsonArray rootContentJsonArray = null;
        if(rawMessageJsonArray != null) {
            JsonParser jsonParser = new JsonParser();
            // Malformed text makes Gson's parser throw JsonSyntaxException, and nothing here
            // catches it.
            JsonElement messageContent = jsonParser.parse(rawMessageJsonArray);
            // A top level that is not an array, such as a JSON object or a bare string, leaves the
            // result null instead of failing.
            if (messageContent.isJsonArray()) {
                rootContentJsonArray = messageContent.getAsJsonArray();
            }
        }
        return rootContentJsonArray;
    }

    /**
     * Prints ids, body and times; subject, sender and the read flag are not included.
     */
    @Override
    public String toString() {
        return "PrivateMessage{" +
                "id=" + id +
                ", conversationId=" + conversationId +
                ", messageContentJsonArray=" + messageContentJsonArray +
                ", rawMessageJsonArray='" + rawMessageJsonArray + '\'' +
                ", sentTime=" + sentTime +
                ", updatedTime=" + updatedTime +
                ", infraction=" + infraction +
                '}';
    }
}
