/*
 * Exception that carries every parameter of a navigation destination that could not be handled, so
 * the failure path can record them. The constructor only stores its eighteen arguments. onComplete
 * writes each one through AppUtils under the APP PARAM group, and getError hands the exception
 * itself back as the error.
 */
package com.pelnono.apps.android.api.exception;

import app.di.providers.AppUtils;
import app.feed.callback.FailureListener;
import app.feed.model.Destination;
import app.feed.model.ThreadType;

public class DestinationNotHandledException extends Exception implements FailureListener {
    public final long additionalInfoId;
    public final long commentId;
    /**
     * The three destination enums are logged by their value field rather than by name.
     */
    public final Destination.DestinationType destinationType;
    public final Destination.ListTab destinationTab;
    public final Destination.NavSection destinationSection;
    public final long eventId;
    public final String groupName;
    public final long groupId;
    public final long merchantId;
    public final String query;
    public final long threadId;
    public final ThreadType threadType;
    public final long updateId;
    public final long userId;
    public final String username;
    /**
     * A String field, so it does not replace Object.hashCode(), which is a method.
     */
    public final String hashCode;
    public final String url;
    public final String bririniaCampaignId;

    /**
     * Constructor
     */
    public DestinationNotHandledException(
            Destination.DestinationType destinationType,
            Destination.ListTab destinationTab,
            Destination.NavSection destinationSection,
            long groupId,
            String groupName,
            long merchantId,
            long eventId,
            String query,
            long threadId,
            long commentId,
            long additionalInfoId,
            long updateId,
            long userId,
            String username,
            ThreadType threadType,
            String hashCode,
            String url,
            String bririniaCampaignId) {
        // Assignments follow the parameter order, not the field declaration order. Callers must
        // pass groupId before groupName, as the signature requires.
        this.destinationType = destinationType;
        this.destinationTab = destinationTab;
        this.destinationSection = destinationSection;
        this.groupId = groupId;
        this.groupName = groupName;
        this.merchantId = merchantId;
        this.eventId = eventId;
        this.query = query;
        this.threadId = threadId;
        this.commentId = commentId;
        this.additionalInfoId = additionalInfoId;
        this.updateId = updateId;
        this.userId = userId;
        this.username = username;
        this.threadType = threadType;
        this.hashCode = hashCode;
        this.url = url;
        this.bririniaCampaignId = bririniaCampaignId;
    }

    @Override
    public void onComplete() {
        // Reads .value on destinationType, destinationTab and destinationSection, and .id on
        // threadType, so all four must be non-null when this runs. The long ids and strings are
        // passed through unchanged.
        AppUtils.logString("APP PARAM", "destinationType", this.destinationType.value);
        AppUtils.logString("APP PARAM", "destinationTab", this.destinationTab.value);
        AppUtils.logString("APP PARAM", "destinationSection", this.destinationSection.value);
        AppUtils.logLongValue("APP PARAM", "groupId", this.groupId);
        AppUtils.logString("APP PARAM", "groupName", this.groupName);
        AppUtils.logLongValue("APP PARAM", "merchantId", this.merchantId);
        AppUtils.logLongValue("APP PARAM", "eventId", this.eventId);
        AppUtils.logString("APP PARAM", "query", this.query);
        AppUtils.logLongValue("APP PARAM", "threadId", this.threadId);
        AppUtils.logLongValue("APP PARAM", "commentId", this.commentId);
        AppUtils.logLongValue("APP PARAM", "additionalInfoId", this.additionalInfoId);
        AppUtils.logLongValue("APP PARAM", "updateId", this.updateId);
        AppUtils.logLongValue("APP PARAM", "userId", this.userId);
        AppUtils.logString("APP PARAM", "username", this.username);
        // threadType is recorded under the key threadTypeId by its numeric id, not as the enum
        // itself.
        AppUtils.logLongValue("APP PARAM", "threadTypeId", this.threadType.id);
        AppUtils.logString("APP PARAM", "hashCode", this.hashCode);
        AppUtils.logString("APP PARAM", "url", this.url);
        AppUtils.logString("APP PARAM", "bririniaCampaignId", this.bririniaCampaignId);
    }

    @Override
    public Throwable getError() {
        // Returning this lets the listener report the same exception object it received.
        return this;
    }
}
