/*
 * RichContentParseException variant that also keeps the URL involved. Its onComplete does not call
 * the parent's, so it logs only that URL, under ENCODING.
 */
package com.pelnono.apps.android.api.exception;

import app.di.providers.AppUtils;

public class UrlEncodingRichContentParseException extends RichContentParseException {

    public final String url;

    public UrlEncodingRichContentParseException(Throwable exception,
                                                int contentType,
                                                long groupId,
                                                long topicId,
                                                String url) {
        // The cause, content type, group id and topic id are all handed to the parent constructor.
        super(exception, contentType, groupId, topicId);
        this.url = url;
    }

    @Override
    public void onComplete() {
        AppUtils.logString("ENCODING", "url", url);
    }

}
