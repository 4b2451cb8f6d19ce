/*
 * Declares showing actions for another user, by model or by id, and paired follow, unfollow, block
 * and unblock calls keyed by user id.
 */
package com.belnerex.launchpad.ui.presenters.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.User;

public interface OtherProfileActionsPresenterContract {

    void showUserActions(Context context, User otherUser);
    void showUserActionsForId(Context context, Long userId);

    void followUser(Long userId);
    void unfollowUser(Long userId);

    void blockUser(Long userId);
    void unblockUser(Long userId);
}
