package com.pelnono.apps.android.api.exception;

import app.di.providers.AppUtils;
import app.feed.callback.FailureListener;

public class RichContentParseException extends Exception implements FailureListener {
    public final int contentKind;
    public final long threadId;
    public final long contentId;

    /**
     * Constructor
     *
     * @param message     the message
     * @param contentKind the contentKind
     * @param threadId    the threadId
     * @param contentId   the contentId
     */
    public RichContentParseException(String message, int contentKind, long threadId, long contentId) {
        super(message);
        this.contentKind = contentKind;
        this.threadId = threadId;
        this.contentId = contentId;
    }

    /**
     * Constructor
     *
     * @param error       the Throwable
     * @param contentKind the contentKind
     * @param threadId    the threadId
     * @param contentId   the contentId
     */
    public RichContentParseException(Throwable error, int contentKind, long threadId, long contentId) {
        super(error);
        this.contentKind = contentKind;
        this.threadId = threadId;
        this.contentId = contentId;
    }

    @Override
    public void onComplete() {
        // threadId is always logged, whatever the content kind.
        AppUtils.logLongValue("REQUEST PARAM", "threadId", threadId);
        // For example, kind 2 with contentId 7 logs additionalInfoId=7 and contentType "Additional
        // Info". Any other kind logs "Description" and leaves contentId out.
        String contentType = "Description";
        // 1: update, 2: additional info, 3: comment; anything else is the description
        switch (contentKind) {
            case 1:
                contentType = "Update";
                AppUtils.logLongValue("REQUEST PARAM", "updateId", contentId);
                break;
            case 2:
                contentType = "Additional Info";
                AppUtils.logLongValue("REQUEST PARAM", "additionalInfoId", contentId);
                break;
            case 3:
                contentType = "Comment";
                AppUtils.logLongValue("REQUEST PARAM", "commentId", contentId);
                break;
        }
        // The type name goes under "APP PARAM", while the ids go under "REQUEST PARAM".
        AppUtils.logString("APP PARAM", "contentType", contentType);
    }

    @Override
    public Throwable getError() {
        return this;
    }
}
