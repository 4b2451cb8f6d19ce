/*
 * Loads one user profile and stores it, choosing the lookup from the constructor arguments. It
 * looks up by numeric id when userId is above -1, by username when one is given, and otherwise the
 * signed-in account. Each path GETs a URL built in the shared urlBuilder, with user and badge
 * formats plus the defaults, and parses into a BookIndex. After a non-empty parse, execute copies
 * account flags into fields and SharedPreferences when isSelf is set. It then records whether a
 * badge was read and sets currentUserId for lookups without an id. Last, it writes the index in
 * one transaction.
 */
package app.sync.requests;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.banner.BookIndex;
import app.banner.UserProfileReader;
import app.common.coroutine.ChangeApplier;
import app.core.BaseApplication;
import app.http.ApiClient;
import app.http.FormatHeaderBuilder;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class UserSync extends Syncable {

    public final long userId;
    public final String username;
    public final boolean isSelf;
    /**
     * All three stay false until execute succeeds. canMessage and accountCanAccessInbox are set
     * only when isSelf is set, and hasBadge only when needsResolve is true.
     */
    public boolean accountCanAccessInbox = false, canMessage = false, hasBadge = false;
    /**
     * Set from the response only when userId is -1, that is, for the username and signed-in
     * lookups.
     */
    public long currentUserId = -1;
    public final boolean includeStats;

    public UserSync(final Context context, final long userId, final String username, final boolean isSelf, final boolean includeStats) {
        super(context);
        this.userId = userId;
        this.username = username;
        this.isSelf = isSelf;
        this.includeStats = includeStats;
    }

    @Override
    public int execute(final ApiClient apiClient) throws ErrorSyncableException {
        final BookIndex bookIndex = new BookIndex();
        boolean hasBadge = false;
        // needsResolve is true for the id and username lookups and false for the signed-in lookup.
        // It is passed to the reader and later decides whether hasBadge is read.
        boolean needsResolve = this.userId > -1L || !TextUtils.isEmpty(this.username);
        final UserProfileReader result = new UserProfileReader(this.context, bookIndex, true, needsResolve);
        if (this.userId > -1L) {
            apiClient.urlBuilder.setLength(0);
            apiClient.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("user").append('/').append(this.userId);
            if (this.includeStats) {
                apiClient.urlBuilder.append('?').append("include_stats").append('=').append("true");
            }
            try {
                final URL url = new URL(apiClient.urlBuilder.toString());
                final FormatHeaderBuilder headerBuilder = new FormatHeaderBuilder(apiClient.urlBuilder);
                // The private format is requested here only when isSelf is set. The username
                // lookup always uses full, and the signed-in lookup always uses full_private.
                headerBuilder.addFormat("user", !this.isSelf ? "full" : "full_private");
                headerBuilder.addFormat("badge", "user");
                headerBuilder.addDefaultFormats();
                apiClient.get(url, result, headerBuilder.build());
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        } else if (!TextUtils.isEmpty(this.username)) {
            apiClient.urlBuilder.setLength(0);
            try {
                apiClient.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("user").append('/').append("find")
                        .append('?').append("username").append('=').append(URLEncoder.encode(this.username, "UTF-8"));
                // The username query already opened with '?', so include_stats is joined with '&'.
                // URLEncoder turns a name such as a b into a+b.
                if (this.includeStats) {
                    apiClient.urlBuilder.append('&').append("include_stats").append('=').append("true");
                }
                final URL url = new URL(apiClient.urlBuilder.toString());
                final FormatHeaderBuilder headerBuilder = new FormatHeaderBuilder(apiClient.urlBuilder);
                headerBuilder.addFormat("user", "full");
                headerBuilder.addFormat("badge", "user");
                headerBuilder.addDefaultFormats();
                apiClient.get(url, result, headerBuilder.build());
            } catch (MalformedURLException | UnsupportedEncodingException e) {
                throw new ErrorSyncableException(e);
            }
        } else {
            apiClient.urlBuilder.setLength(0);
            // This path adds no include_stats parameter, so includeStats has no effect on the
            // signed-in lookup.
            apiClient.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("user");
            try {
                final URL url = new URL(apiClient.urlBuilder.toString());
                final FormatHeaderBuilder headerBuilder = new FormatHeaderBuilder(apiClient.urlBuilder);
                headerBuilder.addFormat("user", "full_private");
                headerBuilder.addFormat("badge", "user");
                headerBuilder.addDefaultFormats();
                apiClient.get(url, result, headerBuilder.build());
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        }
        if (result.depth == 0) {
            return 2;
        }
        if (this.isSelf) {
            this.canMessage = result.canMessage;
            this.accountCanAccessInbox = result.canAccessInbox;
            // Mode 0 is Context.MODE_PRIVATE. apply writes the values in the background and
            // reports no failure.
            SharedPreferences.Editor preferences = this.context.getSharedPreferences("account_preferences", 0).edit();
            preferences.putString("user_email", result.email);
            preferences.putBoolean("can_message", this.canMessage);
            preferences.putBoolean("account_can_access_inbox", this.accountCanAccessInbox);
            preferences.putBoolean("account_can_change_email", result.canChangeEmail);
            preferences.putBoolean("account_can_change_password", result.canChangePassword);
            preferences.putBoolean("should_send_google_token_when_updating_email_or_password", result.sendGoogleToken);
            preferences.apply();
        }

        if (needsResolve) {
            // Set to true only when the reader created a badge reader and that reader reached
            // finished.
            hasBadge = result.badgeReader != null && result.badgeReader.finished;
            this.hasBadge = hasBadge;
        }
        if (this.userId == -1L) {
            this.currentUserId = result.userId;
        }
        // Runs for every non-empty parse, after the fields and preferences have been set.
        ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, bookIndex);
        return 1;
    }

    @Override
    public int handleHttpError(final HttpStatusCodeSyncableException exception, final int statusCode, final ErrorCode errorCode) {
        // In id mode, 404 maps 20002 to 61534 and 20043 to 61520. The other modes map only 20002,
        // and everything else goes to the default handler.
        if (this.userId > -1L) {
            if (statusCode == 404) {
                if (errorCode == ErrorCode.ERROR_CODE_20002) {
                    return 61534;
                }
                if (errorCode == ErrorCode.ERROR_CODE_20043) {
                    return 61520;
                }
            }
        } else if (statusCode == 404 && errorCode == ErrorCode.ERROR_CODE_20002) {
            return 61534;
        }
        return super.handleHttpError(exception, statusCode, errorCode);
    }

}
