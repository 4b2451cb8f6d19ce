/*
 * Handles likes on comments: paged loading of the users who liked a comment, and adding or
 * removing a like.
 */
package com.belnerex.launchpad.core.repositories.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.UserCommentLiker;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.base.RepositoryContract;

public interface UserCommentLikerRepositoryContract extends RepositoryContract<UserCommentLiker> {

    /**
     * Resolves a like id from a comment id and a user id. deleteCommentLike takes that like id
     * rather than the comment id.
     */
    long getLikeId(long commentId, long userId);

    void loadCommentLikers(final Context context, Long commentId, boolean sortDescending, ApiRepository.RequestDirection direction, Cursor cursor, final Repository.CreateLoaderCallback<UserCommentLiker> loadCallback);

    void addCommentLike(long commentId);

    void deleteCommentLike(long likeId);

}
