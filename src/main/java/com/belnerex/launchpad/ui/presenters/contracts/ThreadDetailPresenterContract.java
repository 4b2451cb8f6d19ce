/*
 * Paginated finite-dataset comment list contract for a thread detail screen. It also acts as
 * reply, check-for-new-comments and comment content listener, and adds loading, refreshing and
 * reading the thread, reloading and posting comments, and toggling new-comment checks.
 */
package com.belnerex.launchpad.ui.presenters.contracts;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.belnerex.launchpad.core.models.Comment;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.ui.presenters.contracts.base.PaginatedFiniteDatasetListPresenterContract;
import com.belnerex.launchpad.ui.util.LoaderIds;
import com.belnerex.launchpad.ui.views.listeners.ReplyToCommentListener;
import com.belnerex.launchpad.ui.views.widgets.misc.ThreadDetailSettingsWidget;

public interface ThreadDetailPresenterContract extends PaginatedFiniteDatasetListPresenterContract<Comment>, ReplyToCommentListener, ThreadDetailSettingsWidget.CheckForNewCommentsListener, ThreadDetailSettingsWidget.CommentContentListener {

    /**
     * Thread and comment list get separate ids from LoaderIds, so callbacks on one LoaderManager
     * can be told apart by loader.getId().
     */
    int threadDetailLoaderId = LoaderIds.THREAD_DETAIL_LOADER_ID.getId();
    int commentsListLoaderId = LoaderIds.COMMENTS_LIST_LOADER_ID.getId();

    void loadThread(@NonNull Context context, long threadId, boolean fireAndForget, boolean checkForNewResults);

    void refreshThread();
    void reloadComments();

    /**
     * A null parentCommentId is allowed by the annotation, unlike the non-null body.
     */
    void postComment(@NonNull String commentBody, @Nullable Long parentCommentId);

    void setCheckForNewComments(boolean checkForNewComments);

    long getThreadId();

    ThreadModel getThread();
}
