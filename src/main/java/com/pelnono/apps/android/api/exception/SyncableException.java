/*
 * Abstract exception base that carries the context of a failed request in public fields and, as
 * its own FailureListener, writes that context to the log. getError returns the exception itself.
 * onComplete logs every field except text under a category label such as REQUEST PARAM, REQUEST
 * BODY, REQUEST HEADERS or APP PARAM, along with a fixed set of names logged as null. Secret
 * fields are reduced to a mask or null, and the OAuth parameter map is expanded into numbered
 * entries with selected keys masked. Fields are read only when onComplete runs, so they must be
 * filled before it is called.
 */
package com.pelnono.apps.android.api.exception;

import android.text.TextUtils;

import app.di.providers.AppUtils;
import app.feed.callback.FailureListener;
import app.http.FilePart;
import app.http.HttpRequest;
import oauth.signpost.http.HttpParameters;
import app.util.ScreenArgs;

import java.util.SortedSet;

public abstract class SyncableException extends Exception implements FailureListener {

    /**
     * Returns the exception itself, so a consumer of the FailureListener receives this object as
     * the error.
     */
    @Override
    public Throwable getError() {
        return this;
    }

    public Long expirationDate;

    public String emailAddress;

    public String formId;

    public String imageUrl;

    public String imageUri;

    public String imageFile;

    public String uri;

    public Long temperature;

    public Integer action;

    public Integer page;

    public String hardwareId;

    public String username;

    /**
     * Never logged in clear: onComplete logs null when it is empty and a five-asterisk mask
     * otherwise.
     */
    public String password;

    /**
     * onComplete logs each key once, showing only the first value of its sorted value set.
     */
    public HttpParameters parameters;

    /**
     * Logged like password: null when empty, a mask otherwise.
     */
    public String accessToken;

    public String tokenSecret;

    public Long merchantId;

    public Long morphTo;

    public Boolean showExpiredDeals;

    public Boolean showExpiredDiscussions;

    public Boolean keepImage;

    public String types;

    public Long threadId;

    public Long groupId;

    /**
     * Primitive, so unlike the boxed fields it has no unset state and is logged as 0 when never
     * assigned.
     */
    public long mainGroupId;

    public String url;

    public Integer orderBy;

    public Boolean local;

    public String query;

    /**
     * When logging, null slots are skipped, and the remaining parts keep their array index in the
     * logged name.
     */
    public FilePart[] images;

    public String profileImageFile;

    public String profileImageUri;

    public String percentageOff;

    public String priceOff;

    public String price;

    public String title;

    public String voucherCode;

    public Long conversationId;

    public String keyword;

    public Long keywordId;

    public String method;

    public Boolean badgesRequested;

    /**
     * Each entry is logged through its toString under an indexed name, so the entries must be
     * non-null whenever the array is set.
     */
    public HttpRequest.Header[] headers;

    public Long threadTypeId;

    public Boolean subscribe;

    public String filterType;

    public Boolean retry;

    public Boolean showLocalDeals;

    /** A private message's text; it stays out of the log, as the message parameter does. */
    public String text;

    /**
     * Logs the fields one call at a time, passing boxed values through even when null; names with
     * no matching field are logged with a literal null. The arrays and the parameter map are
     * expanded only when they are non-null.
     */
    @Override
    public void onComplete() {

        // A null or empty token logs as null, so the log shows whether a token was present without
        // revealing it.
        AppUtils.logString("REQUEST PARAM", "accessToken", TextUtils.isEmpty(accessToken) ? null : "*****");
        AppUtils.logInteger("APP PARAM", "action", action);
        AppUtils.logLong("REQUEST PARAM", "activityId", null);
        AppUtils.logLong("REQUEST PARAM", "additionalInfoId", null);
        AppUtils.logLong("REQUEST PARAM", "after", null);
        AppUtils.logLong("REQUEST PARAM", "around", null);
        AppUtils.logLong("REQUEST PARAM", "before", null);
        AppUtils.logLong("REQUEST PARAM", "commentId", null);
        AppUtils.logLong("REQUEST PARAM", "conversationId", conversationId);
        AppUtils.logInteger("REQUEST PARAM", "days", null);
        AppUtils.logBoolean("APP PARAM", "deleteIdsRemaining", null);
        AppUtils.logBoolean("APP PARAM", "deleteOldGap", null);
        AppUtils.logString("REQUEST BODY", "body emailAddress", emailAddress);
        AppUtils.logLong("REQUEST PARAM", "eventId", null);
        AppUtils.logLong("REQUEST BODY", "body expirationDate", expirationDate);
        AppUtils.logString("REQUEST PARAM", "filterType", filterType);
        AppUtils.logBoolean("REQUEST BODY", "body follow", null);
        AppUtils.logBoolean("APP PARAM", "forceSync", null);
        AppUtils.logString("REQUEST HEADERS", "formId", formId);
        AppUtils.logBoolean("APP PARAM", "fromBackground", null);
        AppUtils.logBoolean("REQUEST", "getBadges", badgesRequested);
        AppUtils.logString("REQUEST PARAM", "hardwareId", hardwareId);
        AppUtils.logBoolean("APP PARAM", "hottest", null);

        // Header names take the array position, so the first header is logged under index 0.
        if (headers != null) {
            for (int i = 0; i < headers.length; i++) {
                AppUtils.logString("REQUEST HEADERS", ScreenArgs.indexedName("header", i), headers[i].toString());
            }
        }

        if (parameters != null) {
            // Numbering starts at 1 and advances only for keys whose value set is non-empty, so
            // skipped keys leave no gaps.
            int parameterIndex = 1;

            for (String key : parameters.keySet()) {

                SortedSet<String> values = parameters.get(key);
                if (!values.isEmpty()) {

                    // Only the first value in sort order is logged: a key holding b and a shows
                    // just a.
                    String value = values.first();

                    String parameterIndexAsString;
                    // Indices below 10 get a leading zero so the index text is two digits up to
                    // 99: 3 becomes 03, while 12 stays 12.
                    if (parameterIndex < 10) {

                        parameterIndexAsString = ScreenArgs.startBuilder("0").append(parameterIndex).toString();
                        parameterIndex++;
                    } else {

                        parameterIndexAsString = String.valueOf(parameterIndex);
                        parameterIndex++;
                    }

                    String parameterName = ScreenArgs.concatPair("parameter", parameterIndexAsString);

                    // The logged text reads as key = value, so the key remains visible even when
                    // its value is masked.
                    StringBuilder messageBuilder = ScreenArgs.startBuilderWith(key, " = ");

                    // Sensitive values are masked before logging
                    if (key.equals("password")
                            || key.equals("password_confirmation")
                            || key.equals("current_password")
                            || key.equals("new_password")
                            || key.equals("new_password_confirmation")
                            || key.equals("message")) {

                        value = "*****";
                    } else if (TextUtils.isEmpty(value)) {

                        // An empty value is shown as two quote characters so it stays visible in
                        // the log, e.g. title = "".
                        value = "\"\"";
                    }

                    messageBuilder.append(value);
                    String dispValue = messageBuilder.toString();

                    AppUtils.logString("REQUEST PARAM", parameterName, dispValue);
                }
            }
        }

        AppUtils.logString("REQUEST BODY", "body imageFile", imageFile);

        // Unlike headers, each image part is null-checked, and i is still counted for skipped
        // slots, so a part at position 2 is always logged under index 2.
        if (images != null) {
            for (int i = 0; i < images.length; i++) {
                FilePart imagePart = images[i];

                if (imagePart != null) {
                    AppUtils.logString("REQUEST PARAM", ScreenArgs.indexedName("imageParameter", i), imagePart.toString());
                }

            }
        }

        AppUtils.logString("REQUEST BODY", "body imageUri", imageUri);
        AppUtils.logString("REQUEST BODY", "body imageUrl", imageUrl);
        AppUtils.logBoolean("REQUEST PARAM", "showClearance", null);
        AppUtils.logBoolean("REQUEST PARAM", "showExpiredDeals", showExpiredDeals);
        AppUtils.logBoolean("REQUEST PARAM", "showExpiredDiscussions", showExpiredDiscussions);
        AppUtils.logBoolean("REQUEST PARAM", "showLocalDeals", showLocalDeals);
        AppUtils.logBoolean("APP PARAM", "insertConversation", null);
        AppUtils.logBoolean("APP PARAM", "insert gap", null);
        AppUtils.logBoolean("REQUEST BODY", "body keepImage", keepImage);
        AppUtils.logString("REQUEST PARAM", "keyword", keyword);
        AppUtils.logLong("REQUEST PARAM", "keywordId", keywordId);
        AppUtils.logLong("REQUEST PARAM", "lastSyncDate", null);

        AppUtils.logBoolean("REQUEST BODY", "like", null);

        AppUtils.logString("APP PARAM", "userId", null);


        AppUtils.logBoolean("REQUEST BODY", "local", local);
        AppUtils.logBoolean("APP PARAM", "loggedInUser", null);
        AppUtils.logBoolean("REQUEST PARAM", "markAsRead", null);
        AppUtils.logLong("REQUEST PARAM", "merchantId", merchantId);
        AppUtils.logString("REQUEST PARAM", "merchantName", null);

        AppUtils.logString("REQUEST", "method", method);
        AppUtils.logLong("REQUEST BODY", "morphTo", morphTo);
        AppUtils.logBoolean("REQUEST BODY", "moveAboveContent", null);
        AppUtils.logBoolean("APP PARAM", "multiInsertManagement", null);
        AppUtils.logLong("REQUEST PARAM", "notAfter", null);
        AppUtils.logLong("REQUEST PARAM", "notBefore", null);

        AppUtils.logBoolean("REQUEST PARAM", "onlyUnread", null);
        AppUtils.logInteger("REQUEST PARAM", "orderBy", orderBy);
        AppUtils.logLong("APP PARAM", "orderValue", null);
        AppUtils.logInteger("REQUEST PARAM", "page", page);
        AppUtils.logString("REQUEST BODY", "password", TextUtils.isEmpty(password) ? null : "*****");
        AppUtils.logString("REQUEST BODY", "percentageOff", percentageOff);
        AppUtils.logString("REQUEST BODY", "price", price);
        AppUtils.logString("REQUEST BODY", "priceOff", priceOff);
        AppUtils.logBoolean("REQUEST BODY", "priorityUpdate", null);
        AppUtils.logString("REQUEST BODY", "profileImageFile", profileImageFile);
        AppUtils.logString("REQUEST BODY", "profileImageUri", profileImageUri);
        AppUtils.logString("REQUEST PARAM", "query", query);

        AppUtils.logLong("REQUEST PARAM", "referenceDate", null);
        AppUtils.logInteger("APP PARAM", "requestStrategy", null);

        AppUtils.logString("REQUEST", "url", url);
        AppUtils.logBoolean("APP PARAM", "resetList", null);
        AppUtils.logBoolean("APP PARAM", "retry", retry);
        AppUtils.logBoolean("APP PARAM", "save", null);

        AppUtils.logBoolean("REQUEST PARAM", "statistics", null);
        AppUtils.logBoolean("REQUEST BODY", "subscribe", subscribe);

        AppUtils.logLong("REQUEST PARAM", "temperature", temperature);
        AppUtils.logLong("REQUEST PARAM", "threadId", threadId);
        AppUtils.logLong("REQUEST PARAM", "threadTypeId", threadTypeId);
        AppUtils.logLong("REQUEST PARAM", "updateId", null);
        AppUtils.logString("REQUEST BODY", "title", title);
        // The token secret is masked the same way as the access token.
        AppUtils.logString("REQUEST PARAM", "tokenSecret", TextUtils.isEmpty(tokenSecret) ? null : "*****");

        AppUtils.logLong("REQUEST PARAM", "groupId", groupId);
        AppUtils.logString("REQUEST PARAM", "groupName", null);
        AppUtils.logLongValue("REQUEST PARAM", "main_group_id", mainGroupId);
        AppUtils.logString("REQUEST PARAM", "types", types);
        AppUtils.logString("REQUEST BODY", "uri", uri);
        AppUtils.logLong("REQUEST PARAM", "userId", null);
        AppUtils.logString("REQUEST PARAM", "username", username);

        AppUtils.logString("REQUEST BODY", "vote", null);
        AppUtils.logString("REQUEST BODY", "voucherCode", voucherCode);
    }

    /**
     * None of the three constructors sets the public fields; they only pass the message or cause
     * through to Exception.
     */
    public SyncableException() {
        super();
    }

    public SyncableException(String message) {
        super(message);
    }

    public SyncableException(Throwable cause) {
        super(cause);
    }
}
