/*
 * Contract for user accounts: loading users by id or name, the current user and the likers of a
 * comment; blocking and unblocking; saving likers; reading the current user directly; and logging
 * out.
 */
package com.belnerex.launchpad.core.interactors.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.CurrentUser;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.UserCommentLiker;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.List;

public interface UserAccountInteractorContract {

    void loadUser(Context context, long userId, boolean force, Repository.CreateLoaderCallback<User> callback);

    /**
     * Paged by direction and cursor, with the comment id boxed so it may be null.
     */
    void loadCommentLikers(Context context, Long commentId, boolean force, ApiRepository.RequestDirection direction, Cursor paginationCursor, Repository.CreateLoaderCallback<UserCommentLiker> callback);

    /**
     * loadUserByName hands results to a loader callback, while findUserByName reports a single
     * User model.
     */
    void loadUserByName(Context context, String name, boolean force, Repository.CreateLoaderCallback<User> callback);

    void findUserByName(Context context, String name, boolean force, Repository.LoadModelCallback<User> callback);

    void loadCurrentUser(Context context, boolean force, Repository.CreateLoaderCallback<CurrentUser> callback);

    void blockUser(Long userId, Repository.SubmitCallback callback);

    void saveCommentLikers(List<? extends UserCommentLiker> users);

    /**
     * Returns the current user synchronously, not through a callback.
     */
    CurrentUser getCurrentUser();

    void logOut();

    void unblockUser(Long id, Repository.SubmitCallback submitCallback);
}
