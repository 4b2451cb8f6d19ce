/*
 * Stores and loads the users who liked a comment, kept as UserCommentLiker rows in a local
 * database. The save paths give any row without an id one derived from its user and comment
 * through getLikeId, so a given user and comment pair keeps a single row. loadCommentLikers first
 * hands the caller a cached query of a comment's likers with their users and avatars. When the
 * caller forces it, or when the cache is older than the refresh strategy allows, it then fetches
 * the likers from the REST API, saves them and reports again through the same callback.
 */
package com.belnerex.launchpad.core.repositories;

import android.content.Context;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.Comment;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.UserAvatar;
import com.belnerex.launchpad.core.models.UserCommentLiker;
import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.models.envelopes.PaginatedListEnvelope;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.UserCommentLikerRepositoryContract;
import com.belnerex.launchpad.core.rest.callbacks.EnvelopeCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import ollie.Ollie;
import ollie.WorkStats;
import ollie.query.Delete;
import ollie.query.ResultQuery;
import ollie.query.Select;

import retrofit.client.Response;

public class UserCommentLikerRepository extends Repository<UserCommentLiker> implements UserCommentLikerRepositoryContract {
    /**
     * Cached likers of a comment count as fresh for 300 seconds, five minutes, after the newest
     * local update among them.
     */
    CommentLikerListRefreshStrategy refreshStrategy = new CommentLikerListRefreshStrategy(300L);

    // ----------------------------------------------------------------------------------------
    // Overrides for custom ID creation
    // ----------------------------------------------------------------------------------------

    @Override
    public void delete(UserCommentLiker object, Class dependentTable) {
        this.delete2((UserCommentLiker) object, dependentTable);
    }

    @Override
    public <S extends UserCommentLiker> WorkStats<S> saveModel(S object, boolean boundary, Class<S> dependentTable) {
        // Only a row without an id gets one, so an id set earlier, as in loadCommentLikers, is
        // kept. Both the user and the comment must be set here, since their ids are read.
        if (object.getId() == null) {
            long likeId = this.getLikeId(object.getUser().getId(), object.getComment().getId());
            object.setId(likeId);
        }
        return super.saveModel(object, boundary, dependentTable);
    }

    @Override
    public <S extends UserCommentLiker> WorkStats<S> saveAll(List<S> objects, boolean boundary, Class<S> dependentTable) {
        // Applies the same id rule to each item before the single batch save in super; an empty
        // list passes straight through.
        for (S model : objects) {
            if (model.getId() == null) {
                long likeId = this.getLikeId(model.getUser().getId(), model.getComment().getId());
                model.setId(likeId);
            }
        }

        return super.saveAll(objects, boundary, dependentTable);
    }

    @Override
    public <S extends UserCommentLiker> void truncate(Class<S> dependentTable) {
    }

    @Override
    public <S extends UserCommentLiker> void deleteList(List<S> items, Class<S> dependentTable) {

        // Save the users attached to the likers, one entry per user id
        HashMap<Long, User> newUsers = new HashMap<>();
        // Items without a user are skipped. When two items share a user id, the later user object
        // replaces the earlier one in the map, so each user is saved once in one batch.
        for (S userCommentLiker : items) {
            if (userCommentLiker.getUser() != null) {
                newUsers.put(userCommentLiker.getUser().getId(), userCommentLiker.getUser());
            }
        }
        CoreController.getUserRepository().saveAll(new ArrayList<User>(newUsers.values()), true, User.class);
    }

    public <S extends UserCommentLiker> void delete2(S object, Class<S> dependentTable) {
        // no-op
    }

    // ----------------------------------------------------------------------------------------
    // Interface implementation
    // ----------------------------------------------------------------------------------------

    @Override
    public void deleteCommentLike(long userId) {
        // Delete all likes by this user
        new Delete().a(UserCommentLiker.class).a("user = ?", userId).c();
        Ollie.b(UserCommentLiker.class);

    }

    @Override
    public void addCommentLike(long commentId) {
        // Delete all likes on this comment
        new Delete().a(UserCommentLiker.class).a("comment = ?", commentId).c();
        Ollie.b(UserCommentLiker.class);
    }

    /**
     * Combines the user ID and the comment ID into a single id for a like record.
     */
    @Override
    public long getLikeId(long userId, long objectId) {
        // A stored like of the pair keeps its id; a new pair puts the user id in the high 32 bits
        // and the comment id in the low ones, distinct for ids below 2^32.
        Long storedId = new Select("_id").a(UserCommentLiker.class).a("user = ? AND comment = ?", userId, objectId).c("1").a(Long.class);
        // Example for a new pair: user 3 and comment 7 give 3 << 32 = 12884901888, plus 7, so the
        // id is 12884901895.
        long userIdScaled = userId << 32;
        return storedId != null ? storedId : userIdScaled + objectId;
    }

    @Override
    public void loadCommentLikers(final Context context, final Long commentId, final boolean forceRefresh, final ApiRepository.RequestDirection requestDirection, final Cursor cursor, final Repository.CreateLoaderCallback<UserCommentLiker> callback) {
        // A comment with no stored likers counts as stale, so its first load always goes to the
        // network even without forceRefresh.
        final boolean forceNetworkRequest = (forceRefresh || this.refreshStrategy.isStale(commentId));

        // Load from cache
        final ResultQuery query = new Select(Ollie.a(UserCommentLiker.class) + ".*, " + User.getJoinColumnNames() + ", " + UserAvatar.getJoinColumnNames())
                .a(UserCommentLiker.class)
                .b(User.class)
                .a(Ollie.a(UserCommentLiker.class) + ".user = " + Ollie.a(User.class) + "._id")
                .c(UserAvatar.class)
                .a(Ollie.a(User.class) + ".avatar = " + Ollie.a(UserAvatar.class) + "._id")
                .a(Ollie.a(UserCommentLiker.class) + ".comment = ?", commentId)
                .b(Ollie.a(User.class) + ".username COLLATE NOCASE ASC");
        // The cached result is delivered before any network work, with no save stats, errors or
        // pagination. forceNetworkRequest tells the caller whether a second delivery may follow.
        callback.onLoaded(context, query, null, null, null, requestDirection, forceNetworkRequest, false, false);

        HashMap<String, String> paginationParams = new HashMap<>();
        // The cursor's direction becomes the parameter name and its cursor string the value. With
        // no cursor the request is sent without pagination parameters.
        if (cursor != null) {
            paginationParams.put(cursor.getDirection(), cursor.getCursor());
        }

        // Network request
        if (forceNetworkRequest) {
            CoreController.getRestApi().getRestApiService().getLikersOfComment(commentId, paginationParams, new EnvelopeCallback<PaginatedListEnvelope<User>, UserCommentLiker>() {
                @Override
                public WorkStats<UserCommentLiker> buildLikersStats(PaginatedListEnvelope<User> envelope, Response response) {
                    // Build list to perform mass insert
                    List<UserCommentLiker> userCommentLikers = new ArrayList<>();
                    // Each returned user becomes a liker whose id is computed here, so saveAll
                    // keeps that id. The comment is looked up again by id for every user in the
                    // page.
                    for (User user : envelope.getElements()) {
                        UserCommentLiker newUserCommentLiker = new UserCommentLiker();
                        newUserCommentLiker.setId(UserCommentLikerRepository.this.getLikeId(user.getId(), commentId));
                        newUserCommentLiker.setComment(CoreController.getCommentRepository().findById(commentId, Comment.class));
                        newUserCommentLiker.setUser(user);
                        userCommentLikers.add(newUserCommentLiker);
                    }

                    // All likers built from the page are saved in one batch, which also returns
                    // the save stats.
                    return UserCommentLikerRepository.this.saveAll(userCommentLikers, true, UserCommentLiker.class);
                }

                @Override
                public void onLikersSuccess(WorkStats<UserCommentLiker> saveStats, PaginatedListEnvelope<User> envelope, Response response) {
                    // This second delivery carries the save stats, the errors from the envelope's
                    // messages and its pagination. It passes false where the first call passed
                    // forceNetworkRequest, and true for the next flag.
                    callback.onLoaded(context, query, saveStats, envelope.getMessages().getErrors(), envelope.getPagination(), requestDirection, false, true, false);
                }

                @Override
                public void onLikersError(ArrayList<ErrorModel> errors, int httpStatus) {
                    // A failed request reports only the errors and the request direction; the
                    // cached delivery already made is left as it was.
                    callback.onError(errors, requestDirection);
                }
            });
        }
    }

    // ----------------------------------------------------------------------------------------
    // Refresh strategies
    // ----------------------------------------------------------------------------------------

    public static class CommentLikerListRefreshStrategy {
        protected final long ageLimitSeconds;

        public CommentLikerListRefreshStrategy(long ageLimitSeconds) {
            this.ageLimitSeconds = ageLimitSeconds;
        }

        public boolean isStale(long commentId) {
            // The liker with the latest updated_locally value for this comment stands for when the
            // comment's likers were last stored.
            UserCommentLiker lastLoaded = (UserCommentLiker) new Select().a(UserCommentLiker.class)
                    .a(Ollie.a(UserCommentLiker.class) + ".comment = ?", commentId)
                    .b("updated_locally DESC")
                    .a("1")
                    .a(true);

            Date now = new Date();

            // With the 300-second limit, a newest row updated 299 seconds ago is fresh, since its
            // time plus 300000 ms is still after now. At 301 seconds it is stale, and so is a
            // comment with no rows at all.
            return lastLoaded == null || lastLoaded.getUpdatedLocally().getTime() + (this.ageLimitSeconds * 1000) < now.getTime();
        }
    }
}
