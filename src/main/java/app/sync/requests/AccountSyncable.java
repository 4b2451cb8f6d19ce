package app.sync.requests;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.exception.SyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.banner.BookIndex;
import app.banner.UserProfileReader;
import app.backgroundjob.scheduler.PostDeviceAndPreferencesScheduler;
import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.ChangeApplier;
import app.core.BaseApplication;
import app.data.dao.UserDaoImpl;
import app.di.providers.AppUtils;
import app.http.ApiClient;
import app.http.FormatHeaderBuilder;
import app.http.HttpRequest.Header;

import oauth.signpost.http.HttpParameters;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Carries the inputs for one account request, chosen by action. sync() dispatches on action and
 * mapError() translates server errors per action, so a new action needs a case in both.
 */
public class AccountSyncable extends Syncable {

    /**
     * Stays -1 until applyAccountResult() copies the id from a response that carries tokens.
     */
    public long userId = -1;
    public String username;

    public final File imageFile;

    public Uri imageUri;

    public String description;

    public final String token;

    public final String password;

    public final String email;

    public final boolean subscribe;

    public final String errorDetail;

    public final int action;

    public final String passwordConfirmation;

    public final String resetToken;

    public final String activationCode;

    public String accountImage;

    public String accountAlias;

    public String accountAvatarUrl;

    public boolean emailConfirmed;

    /**
     * The params argument is not stored, and errorDetail is always null.
     */
    public AccountSyncable(Context context, int action, String username, String password, String passwordConfirmation, String email, boolean subscribe, String token, String imageUrl, String description, String imageFile, Uri imageUri, String activationCode, String resetToken, AccountSyncParams params) {
        super(context);
        this.action = action;
        this.username = username;
        this.password = password;
        this.passwordConfirmation = passwordConfirmation;
        this.email = email;
        this.subscribe = subscribe;
        this.token = token;
        this.errorDetail = null;
        this.description = description;
        // A null or empty path leaves imageFile null, so the profile update falls back to
        // imageUri.
        this.imageFile = !TextUtils.isEmpty(imageFile) ? new File(imageFile) : null;
        this.imageUri = imageUri;
        this.activationCode = activationCode;
        this.resetToken = resetToken;
    }

    @Override
    public int sync(ApiClient client) throws SyncableException {
        // Collects the model changes parsed from the response. They are applied in one
        // transaction, and only after the response has been accepted.
        BookIndex modelIndex = new BookIndex();
        UserProfileReader accountReader;
        switch (action) {
            // Login with username and password
            case 40963: {

                accountReader = new UserProfileReader(context, modelIndex, true, false);

                String deviceId;
                // A failed device id lookup is reported but does not stop the login. The request
                // is then sent without the hardware id header.
                try {
                    deviceId = AppUtils.getDeviceId(context.getContentResolver());
                } catch (Exception e) {
                    AppUtils.reportException(e);
                    deviceId = null;
                }

                String username = this.username;
                String password = this.password;

                // client.buffer is shared scratch space. It is cleared before the URL is built,
                // and the URL is copied out with toString() before FormatHeaderBuilder writes into
                // the same buffer.
                client.buffer.setLength(0);
                client.buffer.append("https://www.deals.example/rest_api/v2/").append("user").append('/').append("login");
                String url = client.buffer.toString();

                HttpParameters params = new HttpParameters();
                params.put("username", username, false);
                params.put("password", password, false);

                // Slot 0 always holds the format header, which is filled in below. Slot 1 exists
                // only when a device id was found.
                Header[] headers;
                if (!TextUtils.isEmpty(deviceId)) {
                    headers = new Header[2];
                    headers[1] = new Header("Pepper-Hardware-Id", deviceId);
                } else {
                    headers = new Header[1];
                }
                FormatHeaderBuilder headerBuilder = new FormatHeaderBuilder(client.buffer);
                headerBuilder.withMessageWithCode();
                headers[0] = headerBuilder.toHeader();

                try {
                    client.sendRequest(new URL(url), accountReader, params, headers);
                } catch (MalformedURLException e) {
                    throw new ErrorSyncableException(e);
                }

                // update = true: account data is stored only if registerPushToken() succeeds.
                return applyAccountResult(accountReader, modelIndex, true);
            }

            // Login with a Facebook token
            case 40964: {

                accountReader = new UserProfileReader(context, modelIndex, true, false);

                String deviceId;
                try {
                    deviceId = AppUtils.getDeviceId(context.getContentResolver());
                } catch (Exception e) {
                    AppUtils.reportException(e);
                    deviceId = null;
                }

                String token = this.token;

                client.buffer.setLength(0);
                client.buffer.append("https://www.deals.example/rest_api/v2/").append("user").append('/').append("facebook");
                String url = client.buffer.toString();

                HttpParameters params = new HttpParameters();
                params.put("token", token, false);

                Header[] headers;
                if (!TextUtils.isEmpty(deviceId)) {
                    headers = new Header[2];
                    headers[1] = new Header("Pepper-Hardware-Id", deviceId);
                } else {
                    headers = new Header[1];
                }
                FormatHeaderBuilder headerBuilder = new FormatHeaderBuilder(client.buffer);
                headerBuilder.withMessageWithCode();
                headers[0] = headerBuilder.toHeader();

                try {
                    client.sendRequest(new URL(url), accountReader, params, headers);
                } catch (MalformedURLException e) {
                    throw new ErrorSyncableException(e);
                }

                return applyAccountResult(accountReader, modelIndex, true);
            }

            // Login with a Google token
            case 40965: {

                accountReader = new UserProfileReader(context, modelIndex, true, false);

                String deviceId;
                try {
                    deviceId = AppUtils.getDeviceId(context.getContentResolver());
                } catch (Exception e) {
                    AppUtils.reportException(e);
                    deviceId = null;
                }

                String token = this.token;

                client.buffer.setLength(0);
                client.buffer.append("https://www.deals.example/rest_api/v2/").append("user").append('/').append("google");
                String url = client.buffer.toString();

                HttpParameters params = new HttpParameters();
                params.put("token", token, false);

                Header[] headers;
                if (!TextUtils.isEmpty(deviceId)) {
                    headers = new Header[2];
                    headers[1] = new Header("Pepper-Hardware-Id", deviceId);
                } else {
                    headers = new Header[1];
                }
                FormatHeaderBuilder headerBuilder = new FormatHeaderBuilder(client.buffer);
                headerBuilder.withMessageWithCode();
                headers[0] = headerBuilder.toHeader();

                try {
                    client.sendRequest(new URL(url), accountReader, params, headers);
                } catch (MalformedURLException e) {
                    throw new ErrorSyncableException(e);
                }

                return applyAccountResult(accountReader, modelIndex, true);
            }

            // Register a new account
            case 40970: {

                accountReader = new UserProfileReader(context, modelIndex, true, false);

                String deviceId;
                try {
                    deviceId = AppUtils.getDeviceId(context.getContentResolver());
                } catch (Exception e) {
                    AppUtils.reportException(e);
                    deviceId = null;
                }

                String username = this.username;
                String password = this.password;
                String email = this.email;
                boolean subscribe = this.subscribe;

                client.buffer.setLength(0);
                client.buffer.append("https://www.deals.example/rest_api/v2/").append("user");
                String url = client.buffer.toString();

                HttpParameters params = new HttpParameters();
                params.put("username", username, false);
                params.put("password", password, false);
                // The password field is sent in both entries; the passwordConfirmation field is
                // used only by the reset-execute case.
                params.put("password_confirmation", password, false);
                params.put("email", email, false);
                // The flag is sent as the literal text "true" or "false".
                params.put("subscribe", subscribe ? "true" : "false", false);

                Header[] headers;
                if (!TextUtils.isEmpty(deviceId)) {
                    headers = new Header[2];
                    headers[1] = new Header("Pepper-Hardware-Id", deviceId);
                } else {
                    headers = new Header[1];
                }
                FormatHeaderBuilder headerBuilder = new FormatHeaderBuilder(client.buffer);
                headerBuilder.withMessageWithCode();
                headers[0] = headerBuilder.toHeader();

                try {
                    client.sendRequest(new URL(url), accountReader, params, headers);
                } catch (MalformedURLException e) {
                    throw new ErrorSyncableException(e);
                }

                // update = false: account data is stored even if push token registration fails.
                return applyAccountResult(accountReader, modelIndex, false);
            }

            // Update the profile description and image
            case 40962: {
                // Holds the file prepared for upload. The finally block deletes it on every exit,
                // including the status-0 return and exceptions.
                File image = null;

                try {
                    accountReader = new UserProfileReader(context, modelIndex, true, false);
                    // imageFile takes precedence over imageUri. With neither, image stays null and
                    // is passed to uploadProfile() as null.
                    if (imageFile != null) {
                        image = AppUtils.compressFileToCache(context, imageFile);
                    } else if (imageUri != null) {
                        image = AppUtils.copyUriToFile(context, imageUri);
                    }

                    client.uploadProfile(accountReader, description, image);
                    // Status 0 returns before anything is written, so neither the database nor the
                    // preferences change.
                    if (accountReader.depth == 0) {
                        return 2;
                    }

                    // The database changes are applied first, then the profile image URL,
                    // description and email are mirrored into account_preferences.
                    ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, modelIndex);
                    SharedPreferences.Editor accountPreferencesEditor =
                            context.getSharedPreferences("account_preferences", Context.MODE_PRIVATE).edit();
                    accountPreferencesEditor.putString("account_image", accountReader.iconDetailUrl);
                    accountPreferencesEditor.putString("account_description", accountReader.description);
                    accountPreferencesEditor.putString("user_email", accountReader.email);
                    accountPreferencesEditor.apply();
                    return 1;
                }
                catch (IOException ex){
                    // The request fields, including the password and token, are copied onto the
                    // exception. tokenSecret receives errorDetail, which is always null.
                    SyncableException syncError = new ErrorSyncableException(ex);
                    syncError.action = action;
                    syncError.username = username;
                    syncError.password = password;
                    syncError.emailAddress = email;
                    syncError.subscribe = subscribe;
                    syncError.accessToken = token;
                    syncError.tokenSecret = errorDetail;
                    syncError.profileImageFile = imageFile != null ? imageFile.toString() : null;
                    syncError.profileImageUri = imageUri != null ? imageUri.toString() : null;
                    throw syncError;
                }
                finally {
                    if (image != null) {
                        image.delete();
                    }
                }
            }

            // Resend the activation mail
            case 40967:
                // No device id, no body and no reader: the response is not parsed, and 1 is
                // returned as soon as sendRequest() returns.
                client.buffer.setLength(0);
                client.buffer.append("https://www.deals.example/rest_api/v2/").append("user").append('/').append("resend");

                try {
                    URL url = new URL(client.buffer.toString());
                    // toHeaders() is used here instead of filling a sized array, because these
                    // requests carry only the format header.
                    StringBuilder stringBuilder = client.buffer;
                    FormatHeaderBuilder headerBuilder = new FormatHeaderBuilder(stringBuilder);
                    headerBuilder.withMessageWithCode();
                    Header[] headers = headerBuilder.toHeaders();
                    client.sendRequest(url, null, null, headers);
                } catch (MalformedURLException e) {
                    throw new ErrorSyncableException(e);
                }

                return 1;

            // Request a password reset mail
            case 40968: {

                // Only the email is sent; no reader is passed, so nothing from the response is
                // stored.
                String emailAddress = this.email;

                client.buffer.setLength(0);
                client.buffer.append("https://www.deals.example/rest_api/v2/").append("user").append('/').append("reset");

                HttpParameters params = new HttpParameters();
                params.put("email", emailAddress, false);

                try {
                    URL url = new URL(client.buffer.toString());
                    StringBuilder stringBuilder = client.buffer;
                    FormatHeaderBuilder headerBuilder = new FormatHeaderBuilder(stringBuilder);
                    headerBuilder.withMessageWithCode();
                    Header[] headers = headerBuilder.toHeaders();
                    client.sendRequest(url, null, params, headers);
                } catch (MalformedURLException e) {
                    throw new ErrorSyncableException(e);
                }

                return 1;
            }

            // Set a new password with a reset token
            case 40969: {

                accountReader = new UserProfileReader(context, modelIndex, true, false);

                String password = this.password;
                String passwordConfirmation = this.passwordConfirmation;
                // The reset token comes from resetToken, not from the token field used by the
                // social logins.
                String token = this.resetToken;

                client.buffer.setLength(0);
                client.buffer.append("https://www.deals.example/rest_api/v2/").append("user").append('/').append("reset");
                // Shares the reset path with the request case and adds one more segment.
                client.buffer.append('/').append("execute");

                HttpParameters params = new HttpParameters();
                params.put("password", password, false);
                params.put("password_confirmation", passwordConfirmation, false);
                params.put("token", token, false);

                try {
                    URL url = new URL(client.buffer.toString());
                    StringBuilder stringBuilder = client.buffer;
                    FormatHeaderBuilder headerBuilder = new FormatHeaderBuilder(stringBuilder);
                    headerBuilder.withMessageWithCode();
                    Header[] headers = headerBuilder.toHeaders();
                    client.sendRequest(url, accountReader, params, headers);
                } catch (MalformedURLException e) {
                    throw new ErrorSyncableException(e);
                }

                return applyAccountResult(accountReader, modelIndex, false);
            }

            // Activate the account with the activation code
            case 40961: {
                // The code is appended as-is as the last path segment. StringBuilder writes a null
                // code as the text null.
                String userCode = activationCode;

                accountReader = new UserProfileReader(context, modelIndex, true, false);

                client.buffer.setLength(0);
                client.buffer.append("https://www.deals.example/rest_api/v2/").append("user").append('/').append("activate");
                client.buffer.append('/').append(userCode);

                try {
                    URL url = new URL(client.buffer.toString());
                    StringBuilder stringBuilder = client.buffer;
                    FormatHeaderBuilder headerBuilder = new FormatHeaderBuilder(stringBuilder);
                    headerBuilder.withMessageWithCode();
                    Header[] headers = headerBuilder.toHeaders();
                    client.sendRequest(url, accountReader, null, headers);
                } catch (MalformedURLException e) {
                    throw new ErrorSyncableException(e);
                }

                return applyAccountResult(accountReader, modelIndex, false);
            }
        }
        return 0;
    }

    /**
     * Stores the outcome of a login, registration, reset or activation. Returns 8 and leaves every
     * field and store untouched when the response has no tokens; otherwise it returns 1.
     */
    public final int applyAccountResult(UserProfileReader accountReader, BookIndex modelIndex, boolean update) {
        // Read before the token check; this is the id passed to saveAccountPreferences().
        long userId = accountReader.userId;

        if (accountReader.hasTokens()) {
            // The reader fields map across under different names (title to accountAvatarUrl,
            // userTypeIconUrl to accountAlias, hasProfileBanner to emailConfirmed). The locals
            // below repeat the same pairing, so change both together.
            this.userId = accountReader.userId;
            this.username = accountReader.username;
            this.accountImage = accountReader.iconDetailUrl;
            this.accountAvatarUrl = accountReader.title;
            this.accountAlias = accountReader.userTypeIconUrl;
            this.description = accountReader.description;
            this.emailConfirmed = accountReader.hasProfileBanner;

            Context context = this.context;

            String username = accountReader.username;
            String accountImage = accountReader.iconDetailUrl;
            String accountAvatarUrl = accountReader.title;
            String accountAlias = accountReader.userTypeIconUrl;
            String description = accountReader.description;
            String userEmail = accountReader.email;
            boolean emailConfirmed = accountReader.hasProfileBanner;
            String accessToken = accountReader.accessToken;
            String accessSecret = accountReader.accessSecret;
            boolean userMessagable = accountReader.canMessage;
            boolean eligibleToUseInbox = accountReader.canAccessInbox;
            boolean canChangeEmail = accountReader.canChangeEmail;
            boolean canChangePassword = accountReader.canChangePassword;
            boolean sendGoogleCloudMessageToken = accountReader.sendGoogleToken;


            // Decides whether the user DAO and model changes are applied below.
            boolean pushTokenRegistered = false;


            // update is false for registration, reset and activation. Preferences are always saved
            // here. A false result from registerPushToken() schedules
            // PostDeviceAndPreferencesScheduler, and the flag is then forced true, so the changes
            // are always applied.
            if (!update) {
                pushTokenRegistered = !AppUtils.registerPushToken(context, accessToken, accessSecret);
                AppUtils.saveAccountPreferences(context, userId, username, accountAvatarUrl, emailConfirmed, accountAlias, userEmail, accountImage, description, accessToken, accessSecret, userMessagable, eligibleToUseInbox, canChangeEmail, canChangePassword, sendGoogleCloudMessageToken);
                if (pushTokenRegistered) {
                    PostDeviceAndPreferencesScheduler.schedule(context);
                }
                pushTokenRegistered = true;
            } else if (AppUtils.registerPushToken(context, accessToken, accessSecret)) {
                AppUtils.saveAccountPreferences(context, userId, username, accountAvatarUrl, emailConfirmed, accountAlias, userEmail, accountImage, description, accessToken, accessSecret, userMessagable, eligibleToUseInbox, canChangeEmail, canChangePassword, sendGoogleCloudMessageToken);
                pushTokenRegistered = true;
            }

            if (pushTokenRegistered) {
                String name = accountReader.username;
                // Written by username before the change set is applied, and only when the branch
                // above stored the account.
                boolean messagable = accountReader.messagable;

                ((UserDaoImpl)BaseApplication.sharedDatabase.userDao()).updateMessageableByUsername(name, messagable);

                ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, modelIndex);


                // Only the three logins and registration log an event; reset and activation log
                // nothing.
                switch (action) {
                    case 40963:
                        AnalyticsEvents.logEvent(context, "login_email", null);
                        break;
                    case 40964:
                        AnalyticsEvents.logEvent(context, "login_facebook", null);
                        break;
                    case 40965:
                        AnalyticsEvents.logEvent(context, "login_google", null);
                        break;
                    case 40970:

                        AnalyticsEvents.logEvent(context, "signup_email", null);
                        break;
                }
            }
            return 1;
        } else {
            return 8;
        }
    }

    @Override
    public int mapError(HttpStatusCodeSyncableException ex, int httpStatusCode, ErrorCode errorCode) {
        switch (action) {
            // Activate
            case 40961:
                if (httpStatusCode == 400) {
                    if (errorCode == ErrorCode.ERROR_CODE_20023)
                        return 61442;
                    else if (errorCode == ErrorCode.ERROR_CODE_20024)
                        return 61441;
                }
                break;
            // Profile update
            case 40962:
                if (httpStatusCode == 400) {
                    if (errorCode == ErrorCode.ERROR_CODE_20002)
                        return 61534;
                    else if (errorCode == ErrorCode.ERROR_CODE_20017)
                        return 61515;
                    else if (errorCode == ErrorCode.ERROR_CODE_20027)
                        return 61522;
                    else if (errorCode == ErrorCode.ERROR_CODE_20028)
                        return 61537;
                }
                break;
            // Login with username and password
            case 40963:
                if (httpStatusCode == 400) {
                    if (errorCode == ErrorCode.ERROR_CODE_20001)
                        return 61500;
                    else if (errorCode == ErrorCode.ERROR_CODE_20002)
                        return 61534;
                    else if (errorCode == ErrorCode.ERROR_CODE_20014)
                        return 61467;
                    else if (errorCode == ErrorCode.ERROR_CODE_20016)
                        return 61528;
                    else if (errorCode == ErrorCode.ERROR_CODE_20018)
                        return 61519;
                    else if (errorCode == ErrorCode.ERROR_CODE_20025)
                        return 61538;
                }
                break;
            // Login with Facebook
            case 40964:
                if (httpStatusCode == 400) {
                    if (errorCode == ErrorCode.ERROR_CODE_20003)
                        return 61496;
                    else if (errorCode == ErrorCode.ERROR_CODE_20004)
                        return 61457;
                    else if (errorCode == ErrorCode.ERROR_CODE_20006)
                        return 61519;
                    else if (errorCode == ErrorCode.ERROR_CODE_20011)
                        return 61538;
                    else if (errorCode == ErrorCode.ERROR_CODE_20012)
                        return 61465;
                    else if (errorCode == ErrorCode.ERROR_CODE_20050)
                        return 61528;
                } else if (httpStatusCode == 403 && errorCode == ErrorCode.ERROR_CODE_20008)
                    return 61495;
                break;
            // Login with Google
            case 40965:
                if (httpStatusCode == 400) {
                    if (errorCode == ErrorCode.ERROR_CODE_20003)
                        return 61496;
                    else if (errorCode == ErrorCode.ERROR_CODE_20004)
                        return 61457;
                    else if (errorCode == ErrorCode.ERROR_CODE_20006)
                        return 61519;
                    else if (errorCode == ErrorCode.ERROR_CODE_20011)
                        return 61538;
                    else if (errorCode == ErrorCode.ERROR_CODE_20015)
                        return 61469;
                    else if (errorCode == ErrorCode.ERROR_CODE_20050)
                        return 61528;
                } else if (httpStatusCode == 403 && errorCode == ErrorCode.ERROR_CODE_20008)
                    return 61495;
                break;
            // Resend activation mail
            case 40967:
                // Resending the activation mail checks 403, not 400.
                if (httpStatusCode == 403) {
                    if (errorCode == ErrorCode.ERROR_CODE_20002)
                        return 61534;
                    else if (errorCode == ErrorCode.ERROR_CODE_20030)
                        return 61525;
                }
                break;
            // Password reset request
            case 40968:
                if (httpStatusCode == 400) {
                    if (errorCode == ErrorCode.ERROR_CODE_20002)
                        return 61534;
                    else if (errorCode == ErrorCode.ERROR_CODE_20016)
                        return 61528;
                    else if (errorCode == ErrorCode.ERROR_CODE_20018)
                        return 61519;
                    else if (errorCode == ErrorCode.ERROR_CODE_20019)
                        return 61493;
                    else if (errorCode == ErrorCode.ERROR_CODE_20035)
                        return 61538;
                }
                break;
            // New password with reset token
            case 40969:
                if (httpStatusCode == 400) {
                    if (errorCode == ErrorCode.ERROR_CODE_20020)
                        return 61494;
                    else if (errorCode == ErrorCode.ERROR_CODE_20021)
                        return 61540;
                    else if (errorCode == ErrorCode.ERROR_CODE_20022)
                        return 61470;
                }
                break;
            // Register
            case 40970:
                if (httpStatusCode == 400) {
                    if (errorCode == ErrorCode.ERROR_CODE_20001)
                        return 61500;
                    else if (errorCode == ErrorCode.ERROR_CODE_20015)
                        return 61523;
                    else if (errorCode == ErrorCode.ERROR_CODE_20038)
                        return 61521;
                    else if (errorCode == ErrorCode.ERROR_CODE_20044)
                        return 61539;
                    else if (errorCode == ErrorCode.ERROR_CODE_20045)
                        return 61524;
                }
                break;
        }
        return super.mapError(ex, httpStatusCode, errorCode);
    }

}
