/*
 * Declares account operations for the current user. Registration, login by credentials or token,
 * profile updates, field uploads and password reset all answer through callbacks, while
 * getCurrentUser and isLoggedIn answer synchronously.
 */
package com.belnerex.launchpad.core.repositories.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.CurrentUser;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.base.RepositoryContract;

import java.util.Map;

import retrofit.mime.TypedOutput;

public interface CurrentUserRepositoryContract extends RepositoryContract<CurrentUser> {
    void registerUser(Context context, String username, String email, Repository.SubmitModelCallback<CurrentUser> callback);
    void loadCurrentUser(Context context, boolean clearCache, Repository.CreateLoaderCallback<CurrentUser> callback);
    /**
     * Fields are sent as a map from names to Retrofit TypedOutput bodies, so each value carries
     * its own MIME type.
     */
    void uploadFields(Map<String, TypedOutput> fields, Repository.SubmitModelCallback<CurrentUser> callback);
    void resetPassword(String email, final Repository.SubmitCallback callback);
    void loginWithToken(Context context, String accessToken, Repository.SubmitModelCallback<CurrentUser> callback);
    /**
     * Every profile value is passed at once; the booleans are primitives, so none of them can be
     * null.
     */
    void updateProfile(Context context, boolean deactivate, String displayName, String avatarUrl, String coverPhotoUrl, String website, boolean receivePush, boolean receiveEmails, Repository.SubmitModelCallback<CurrentUser> callback);
    void loginWithCredentials(Context context, String username, String password, Repository.SubmitModelCallback<CurrentUser> callback);
    CurrentUser getCurrentUser();
    /**
     * Returns if a current user exists.
     */
    boolean isLoggedIn();
}
