/*
 * Paginated list of the users who liked a comment, with a floating button that toggles the current
 * user's like. The fragment creates a CommentLikersListPresenter for the comment id in its
 * arguments and saves and restores presenter state along with its instance state. The presenter
 * calls back through the view contract; here those callbacks change the button's visibility, icon
 * and enabled state, set the activity title to the like count, or open a login splash. Rows use a
 * linear layout with side margins and strokes between them.
 */
package com.belnerex.launchpad.ui.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.joanzapata.iconify.IconDrawable;
import com.melnykov.fab.FloatingActionButton;
import com.squareup.phrase.Phrase;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.interactors.CommentInteractor;
import com.belnerex.launchpad.core.interactors.UserAccountInteractor;
import com.belnerex.launchpad.core.models.UserCommentLiker;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.ui.activities.CommentLikersListActivity;
import com.belnerex.launchpad.ui.adapters.CommentLikersAdapter;
import com.belnerex.launchpad.ui.adapters.base.BaseRecyclerCursorAdapter;
import com.belnerex.launchpad.ui.font.FontIcons;
import com.belnerex.launchpad.ui.fragments.base.ListViewFragment;
import com.belnerex.launchpad.ui.fragments.base.PaginatedListViewFragment;
import com.belnerex.launchpad.ui.presenters.CommentLikersListPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.base.ListPresenterContract;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.views.contracts.CommentLikersListViewContract;
import com.belnerex.launchpad.ui.views.widgets.login_signup.LoginSplashWidget;
import com.belnerex.pelando.R;

import java.util.List;

public class CommentLikersListFragment extends
        PaginatedListViewFragment<UserCommentLiker> implements CommentLikersListViewContract {

    private static final String TAG = CommentLikersListFragment.class.getSimpleName();

    @Bind(R.id.submit_button)
    FloatingActionButton submitButton;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Presenter state is restored only when the fragment is re-created from saved state, after
        // the base class has set up the view.
        if (savedInstanceState != null) {
            ((CommentLikersListPresenter)getPresenter()).restoreState(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ((CommentLikersListPresenter)getPresenter()).saveState(outState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.grid_refresh_paginated_submit, container, false);
    }

    /**
     * Asks the presenter to refresh the like state for this fragment's comment.
     */
    public void loadLikers() {
        ((CommentLikersListPresenter)getPresenter()).updateLikeState(getCommentId());
    }

    /**
     * Returns null and logs an error when the fragment has no arguments bundle.
     */
    protected Long getCommentId() {
        Long commentId = null;
        if (getArguments() != null) {
            commentId = getArguments().getLong("ARG_KEY_COMMENT_ID");
        }
        if (commentId == null) {
            Log.e(TAG, "No comment ID passed to this fragment!");
        }
        return commentId;
    }

    /**
     * This callback hides the submit button.
     */
    @Override
    public void showEmptyView() {
        submitButton.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyView() {
        if (!isAdded()) {
            return;
        }
        // This callback shows the button with the unlike icon; showLoadingMore shows it with the
        // like icon.
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setImageDrawable(new IconDrawable(getActivity(), FontIcons.icon_unlike)
                .colorRes(R.color.white)
                .sizeDp(24));
    }

    @Override
    public void showLoadingMore() {
        if (!isAdded()) {
            return;
        }
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setImageDrawable(new IconDrawable(getActivity(), FontIcons.icon_like)
                .colorRes(R.color.white)
                .sizeDp(24));
    }

    /**
     * This callback opens the login splash in comment style, with this fragment receiving its
     * result.
     */
    @Override
    public void hideLoadingMore() {
        LoginSplashFragment.showForResult(this, LoginSplashWidget.SplashStyle.COMMENT, null);
    }

    /**
     * showErrorView enables the submit button and hideErrorView disables it; each returns early
     * when the fragment is detached.
     */
    @Override
    public void showErrorView() {
        if (!isAdded()) {
            return;
        }
        submitButton.setEnabled(true);
    }

    @Override
    public void hideErrorView() {
        if (!isAdded()) {
            return;
        }
        submitButton.setEnabled(false);
    }

    /**
     * Fills {number} and {likes} in number_of_likes, taking the word from the likes_plural
     * resource for the count (singular form for 1, plural for 3). The cast needs the fragment to
     * be hosted by CommentLikersListActivity.
     */
    @Override
    public void showLikeCount(int likeCount) {
        if (!isAdded()) {
            return;
        }

        ((CommentLikersListActivity)getActivity()).setTitle(Phrase.from(getString(R.string.number_of_likes))
                .put("number", likeCount)
                .put("likes", getResources().getQuantityString(R.plurals.likes_plural, likeCount))
                .format()
                .toString());
    }

    @Override
    protected ListPresenterContract createPresenter() {
        // The presenter gets the loader manager, this fragment as its view, two interactors and
        // the comment id read from the arguments at creation time.
        return new CommentLikersListPresenter(
                getActivity(),
                getLoaderManager(),
                this,
                new UserAccountInteractor(),
                new CommentInteractor(),
                getCommentId());
    }

    @Override
    protected ListViewFragment.LayoutType getLayoutType() {
        return ListViewFragment.LayoutType.LINEAR;
    }

    @Override
    protected Integer getStrokeColor() {
        return getActivity().getResources().getColor(R.color.stroke);
    }

    @Override
    protected BaseRecyclerCursorAdapter<UserCommentLiker> createAdapter() {
        return new CommentLikersAdapter();
    }

    /**
     * Left and right margins are list_margin_lr. The top margin is list_margin_tb only for the
     * first row in tablet mode and 0 otherwise, and the bottom is always 0.
     */
    @Override
    public Rect getCellMargin(RecyclerView parent, int position, View view) {
        return new Rect(parent.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_lr),
                        ApplicationController.isTabletMode() && position == 0 ? parent.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_tb) : 0,
                        parent.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_lr),
                        0);
    }

    /**
     * Every row except the first gets a stroke above it, and hasBottomStroke adds none below, so
     * strokes appear only between rows.
     */
    @Override
    public boolean hasTopStroke(RecyclerView parent, int position, View view) {
        return position != 0;
    }

    @Override
    public boolean hasBottomStroke(RecyclerView parent, int position, View view) {
        return false;
    }

    /**
     * Shows the errors as a flash message with no action attached.
     */
    @Override
    public void showErrors(List<ErrorModel> list, FlashMessage.Style style) {
        FlashMessage.showMessages(getActivity(), style, list, false, FlashMessage.Action.NONE, 0, null);
    }

    @Override
    public void clearMessages() {
        FlashMessage.dismissSnackbar();
    }

    /**
     * Runs on submit button clicks and asks the presenter to toggle the current user's like on
     * this comment.
     */
    @OnClick(R.id.submit_button)
    public void likeOrUnlikeComment() {
        ((CommentLikersListPresenter)getPresenter()).toggleLike(getCommentId());
    }
}
