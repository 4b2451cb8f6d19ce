/*
 * Shows one thread followed by its paginated comments, with a page selector bar and a comment
 * input box with rich text tools. A ThreadDetailPresenter, built from the fragment arguments,
 * loads the thread, comments and drafts. It calls back through view contract methods such as
 * showThread, showCommentDraft and setFocusedPage, while the fragment passes user actions and
 * login, edit and quick-tip activity results to it. Bundle arguments (thread id, comment jump,
 * focus and tracking flags) steer the first display, and Icepick keeps the tracking, quote and
 * deal-return flags across recreation. The event bus handlers for thread deletion, comment
 * deletion and jump-to-last-comment are registered only between onResume and onPause.
 */
package com.belnerex.launchpad.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.squareup.otto.Subscribe;
import com.belnerex.dewey.Dewey;
import com.belnerex.junkdrawer.ScreenHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.events.CommentDeletedEvent;
import com.belnerex.launchpad.core.events.JumpToLastCommentEvent;
import com.belnerex.launchpad.core.events.ThreadDeletedEvent;
import com.belnerex.launchpad.core.interactors.CommentDraftInteractor;
import com.belnerex.launchpad.core.interactors.CommentInteractor;
import com.belnerex.launchpad.core.interactors.ThreadModelInteractor;
import com.belnerex.launchpad.core.models.Comment;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.temporary.CommentDraft;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.ui.adapters.PaginationWidgetAdapter;
import com.belnerex.launchpad.ui.adapters.ThreadDetailAdapter;
import com.belnerex.launchpad.ui.adapters.base.BasePaginatedFiniteDatasetAdapter;
import com.belnerex.launchpad.ui.adapters.base.BaseRecyclerCursorAdapter;
import com.belnerex.launchpad.ui.fragments.base.ListViewFragment;
import com.belnerex.launchpad.ui.fragments.base.PaginatedFiniteDatasetListViewFragment;
import com.belnerex.launchpad.ui.presenters.ThreadDetailPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.ThreadDetailPresenterContract;
import com.belnerex.launchpad.ui.presenters.contracts.base.ListPresenterContract;
import com.belnerex.launchpad.ui.presenters.contracts.base.PaginatedFiniteDatasetListPresenterContract;
import com.belnerex.launchpad.ui.util.ChildrenLoadingManager;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.views.JumpPositionObserverRecyclerView;
import com.belnerex.launchpad.ui.views.contracts.ThreadDetailToolbarContract;
import com.belnerex.launchpad.ui.views.contracts.ThreadDetailViewContract;
import com.belnerex.launchpad.ui.views.item_decorations.BaseRecyclerViewDecoration;
import com.belnerex.launchpad.ui.views.widgets.button.ConsumeThreadButton;
import com.belnerex.launchpad.ui.views.widgets.comment.SubmitCommentWidget;
import com.belnerex.launchpad.ui.views.widgets.login_signup.LoginSplashWidget;
import com.belnerex.launchpad.ui.views.widgets.misc.RichTextToolsWidget;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.launchpad.utils.IntentRequestCode;
import com.belnerex.launchpad.utils.IntentResultCode;
import com.belnerex.pelando.R;
import com.belnerex.quickreturn.library.QuickReturnContainer;
import com.belnerex.recyclerviewhelpers.HeaderFooterAdapter;

import java.util.List;

import icepick.State;

/**
 * This fragment renders a fragment for viewing a Thread and all the comments associated.
 */
public class ThreadDetailFragment extends PaginatedFiniteDatasetListViewFragment<Comment> implements LoginSplashFragment.OnShowDialogFragmentListener, ThreadDetailViewContract, ConsumeThreadButton.OnThreadConsumedListener, SubmitCommentWidget.OnCommentSubmissionListener {
    private static final String
            TAG = ThreadDetailFragment.class.getSimpleName();

    // State
    @State
    boolean
            alreadyTrackedScreen;
    /**
     * A value of -1 means no comment is quoted; onDestroy treats only values above zero as a quote
     * to keep.
     */
    @State long
            quoteCommentId = -1;
    long draftId = -1;
    @State
    boolean returnFromGetDealFlag;  // Set when a thread is consumed; handled in onResume.

    /**
     * Page selector bar; its positions are zero-based, while the pages given to scrollToPage and
     * setFocusedPage are one-based.
     */
    @Bind(R.id.pagination_controller) Dewey paginationWidget;
    @Bind(R.id.submit_comment_widget) SubmitCommentWidget submitCommentWidget;
    @Bind(R.id.rich_text_tools_widget)
    RichTextToolsWidget richTextToolsWidget;

    /**
     * Created in setupPaginationWidget during onViewCreated; showThread updates its page count, so
     * it has to exist before the first thread is shown.
     */
    PaginationWidgetAdapter paginationWidgetAdapter;

    public ThreadDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Pagination and listeners are set up before the presenter is asked to refresh, because the
     * showThread callback uses the pagination adapter and the comment widget.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupPaginationWidget();
        setupListeners();

        ((ThreadDetailPresenterContract) getPresenter()).refreshThread();

        // Wait until after the fragment was created before trying to focus for the first time.
        if (savedInstanceState == null) {
            focusCommentInputIfRequested();
        }
    }

    @Override
    protected void attachNewResultsWidget(QuickReturnContainer quickReturnContainer) {
        // Registering the bar before the superclass adds its own widget puts it under the
        // quick-return container, which hidePaginationBar and showPaginationBar also go through.
        quickReturnContainer.addQuickReturnView(paginationWidget, true, true, true);
        super.attachNewResultsWidget(quickReturnContainer);
    }

    /**
     * Seeds the bar with the adapter's current page count; showThread resets that count later.
     */
    protected void setupPaginationWidget() {
        paginationWidgetAdapter = new PaginationWidgetAdapter(((BasePaginatedFiniteDatasetAdapter) getAdapter()).getPageCount());
        paginationWidget.setAdapter(paginationWidgetAdapter);
        paginationWidget.setOnFocusedPositionChangedListener(new Dewey.OnFocusedPositionChangedListener() {
            @Override
            public void onFocusedPositionChanged(int previous, int current) {
                // Converts the zero-based bar position to a one-based page and offsets by bar
                // height plus action bar height so the page start is not hidden. Example: tapping
                // the third entry gives current 2, so page 3 is scrolled to below both bars.
                scrollToPage(current + 1, paginationWidget.getHeight() + ScreenHelpers.getActionBarHeight(getContext()));
            }
        });
    }

    protected void setupListeners() {
        ((JumpPositionObserverRecyclerView) listView).setJumpPositionListener(new JumpPositionObserverRecyclerView.JumpPositionListener() {
            @Override
            public void onPositionJump(int from, int to, int itemHeight) {
                // Only jumps that start at position 0 and end at 0 or below drive the toolbar
                // animation, using the reported item height; all other jumps are ignored.
                if (from == 0 && to <= 0) {
                    // Toolbar animations.
                    ((ThreadDetailPresenter) getPresenter()).updateToolbarAnimation(itemHeight);
                }
            }
        });

        // Connects the comment box with the rich text tools and this fragment's listeners.
        submitCommentWidget.init(richTextToolsWidget, null, getThreadId(), this, this);
    }

    /**
     * Called only on first creation (null saved state), so a restored fragment does not take focus
     * again; a missing argument defaults to false.
     */
    protected void focusCommentInputIfRequested() {
        if (getArguments() != null && getArguments().getBoolean("ARG_KEY_FOCUS_ON_COMMENT_INPUT", false)) {
            submitCommentWidget.focusInput();
        }
    }

    /**
     * Scrolls first, then calls the presenter's load with false only when the adapter reports that
     * the target page still needs loading, so jumping to an unloaded page fills it in.
     */
    @Override
    public void scrollToPage(final int page, int topOffset) {
        super.scrollToPage(page, topOffset);

        // Ensure target page content exists
        if (((BasePaginatedFiniteDatasetAdapter) getAdapter()).needsPageLoad(page)) getPresenter().load(getActivity(), false);
    }

    /**
     * Returns null only when the fragment has no arguments; a bundle without the key yields 0 from
     * Bundle.getLong.
     */
    protected Long getThreadId() {
        Long rv = null;

        if (getArguments() != null) {
            rv = getArguments().getLong("ARG_KEY_THREAD_ID");
        }

        if (rv == null) {
            Log.e(TAG, "No arguments passed to this fragment. You need to pass the thread ID as an argument.");
        }

        return rv;
    }

    // OnShowDialogFragmentListener implementation
    @Override
    public void onShowDialog(final LoginSplashWidget.SplashStyle splashStyle) {
        // Opens the login splash for a result with the COMMENT style and the login request code;
        // onActivityResult expands the comment box when that request returns RESULT_OK.
        LoginSplashFragment.showForResult(this, LoginSplashWidget.SplashStyle.COMMENT, IntentRequestCode.USER_LOGIN.getCode());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful login expands the comment box, and a THREAD_EDITED result for the edit
        // request reloads the thread by the presenter's thread id. The quick-tip check below runs
        // independently of that if/else and requires the fragment to be attached, because it uses
        // the activity.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == IntentRequestCode.USER_LOGIN.getCode()) {
            // Show comment box after login
            submitCommentWidget.expand();
        } else if (requestCode == IntentRequestCode.EDIT_THREAD.getCode() && resultCode == IntentResultCode.THREAD_EDITED.getCode()) {
            // Reload the edited thread
            ((ThreadDetailPresenterContract) getPresenter()).loadThread(
                    getActivity(),
                    ((ThreadDetailPresenterContract) getPresenter()).getThreadId(),
                    true,
                    true
            );
        }

        if (isAdded() && requestCode == IntentRequestCode.QUICK_TIP_MODAL.getCode() && resultCode == Activity.RESULT_OK && data != null) {
            // A success flag together with a message shows a snackbar; without that pair, the
            // route flag focuses the comment input instead.
            if (data.hasExtra("SUCCESS_RESULT_KEY") && data.hasExtra("MESSAGE_RESULT_KEY")) {
                // A true flag gives the SUCCESS style, false gives ERROR.
                FlashMessage.Style style = data.getBooleanExtra("SUCCESS_RESULT_KEY", false) ? FlashMessage.Style.SUCCESS : FlashMessage.Style.ERROR;
                FlashMessage.showSnackbar(getActivity(), style, data.getStringExtra("MESSAGE_RESULT_KEY"), false, FlashMessage.Action.NONE, 0, null);
            } else if (data.getBooleanExtra("FLAG_ROUTE_TO_COMMENT_SUBMISSION_RESULT_KEY", false)) {
                submitCommentWidget.focusInput();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Keep the unsent comment if one exists
        if ((submitCommentWidget.getContent() != null && !submitCommentWidget.getContent().toString().equals("")) || quoteCommentId > 0) {
            ((ThreadDetailPresenterContract) getPresenter()).postComment(
                    submitCommentWidget.getContent().toString(),
                    quoteCommentId > 0 ? quoteCommentId : null
            );
        } else if (draftId > 0) {
            // Input is empty but a draft is still pending.
            ((ThreadDetailPresenterContract) getPresenter()).reloadComments();
            draftId = -1;   // Reset draftId
        }

        super.onDestroy();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // The layout must hold the pagination, comment and rich text tool ids that the view binder
        // requires.
        return inflater.inflate(R.layout.grid_refresh_paginated_comments, container, false);
    }

    @Override
    protected ListPresenterContract createPresenter() {
        // Creates new interactors for threads, comments and drafts. The activity is passed as the
        // toolbar contract only when it implements ThreadDetailToolbarContract, otherwise null.
        // The from-submit flag is false when there are no arguments, and getThreadId is read here,
        // so arguments must be set before the presenter is created.
        return new ThreadDetailPresenter(
                getActivity(),
                getLoaderManager(),
                this,
                new ThreadModelInteractor(),
                new CommentInteractor(),
                new CommentDraftInteractor(),
                getActivity() != null && getActivity() instanceof ThreadDetailToolbarContract ?
                        (ThreadDetailToolbarContract) getActivity() :
                        null, getThreadId(), getArguments() != null ? getArguments().getBoolean("ARG_KEY_FROM_SUBMIT") : false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the @Subscribe handlers below; onPause unregisters them, so bus events are
        // handled only while the fragment is resumed.
        ApplicationController.getBus().register(this);

        // Handle return from deal click
        ThreadModel thread = ((ThreadDetailPresenterContract) getPresenter()).getThread();
        // When the user comes back after a deal was consumed, the quick tip for that thread opens
        // once and the flag is cleared. If the thread is not loaded yet, the flag stays set for a
        // later resume.
        if (returnFromGetDealFlag && thread != null) {
            AppRouter.showQuickTip(this, thread.getId(), thread.getClass());
            returnFromGetDealFlag = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ApplicationController.getBus().unregister(this);
    }

    // Polymorphic Accessors
    @Override
    protected ListViewFragment.LayoutType getLayoutType() {
        return ListViewFragment.LayoutType.LINEAR;
    }

    @Override
    protected Integer getStrokeColor() {
        // Resolves the color through the activity, so this requires the fragment to be attached.
        return getActivity().getResources().getColor(R.color.comment_cell_stroke);
    }

    @Override
    protected BaseRecyclerCursorAdapter<Comment> createAdapter() {
        // Ads are included only when the application reports ad support; this fragment fills two
        // listener arguments of the adapter.
        return new ThreadDetailAdapter((ThreadDetailPresenterContract) getPresenter(), this, this, ApplicationController.isAdsSupported());
    }

    @Override
    public void showListError(final ErrorModel errorModel, final ApiRepository.RequestDirection direction) {
        // Stops the loading state for the failed direction before showing an error snackbar whose
        // retry action reloads that same direction.
        setListDoneLoading(direction);

        FlashMessage.showSnackbar(quickReturnContainer, FlashMessage.Style.ERROR, errorModel.getMessage(), false, FlashMessage.Action.RETRY, 0, new FlashMessage.FlashMessageListener() {
            @Override
            public void onRetry() {
                reloadData(direction);
            }

            @Override
            public void onUndo() {
            }

            // Showing the snackbar calls onErrorDismissed, and dismissing it calls retryLoad for
            // the failed direction; undo does nothing.
            @Override
            public void onSnackbarShown() {
                onErrorDismissed();
            }

            @Override
            public void onSnackbarDismissed() {
                retryLoad(direction);
            }
        });
    }

    @Override
    public Rect getCellMargin(RecyclerView recyclerView, int position, View view) {
        // referencePosition maps the adapter position into the header/footer adapter's content
        // numbering. Among footer positions, mapped position 0 gets no margin and the comment
        // count position gets its own left, top and right margins. Every other cell gets equal
        // left and right comment margins with no top or bottom.
        int referencePosition = ((HeaderFooterAdapter) recyclerView.getAdapter()).getContentPosition(position);

        // The Thread cell needs zero margins, comments are LR only.
        if (((HeaderFooterAdapter) recyclerView.getAdapter()).isFooterPosition(position)) {
            if (referencePosition == 0) {
                return new Rect(0, 0, 0, 0);
            } else if (referencePosition == ((ThreadDetailAdapter) getAdapter()).getCommentCountPosition()) {
                return BaseRecyclerViewDecoration.centerCellRect(
                        new Rect(
                                recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.comment_count_cell_margin_left),
                                recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.comment_count_cell_margin_top),
                                recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.comment_count_cell_margin_right),
                                0
                        ),
                        recyclerView
                );
            }
        }

        return BaseRecyclerViewDecoration.centerCellRect(
                new Rect(
                        recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.comment_cell_margin_lr),
                        0,
                        recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.comment_cell_margin_lr),
                        0),
                recyclerView
        );
    }

    @Override
    public boolean hasTopStroke(RecyclerView recyclerView, int position, View view) {
        return false;
    }

    @Override
    public boolean hasBottomStroke(RecyclerView recyclerView, int position, View view) {
        // Only content rows can get a divider, and never the last adapter row. With 10 items, for
        // example, position 9 gets none.
        if (((HeaderFooterAdapter) recyclerView.getAdapter()).isContentPosition(position)) {
            return position != recyclerView.getAdapter().getItemCount() - 1;  // Don't show horizontal divider at bottom of list if no footer item exists.
        }

        return false;
    }

    @Override
    public void showProgress() {
        hideChildrenLoading(ApiRepository.RequestDirection.REPLACE, ChildrenLoadingManager.ChildrenLoadingIds.THREAD_DETAILS);
    }

    @Override
    public void showThread(ThreadModel thread) {
        // Does nothing when detached. It sets the thread on the adapter, sets the bar to the
        // adapter's page count (0 for a null thread), tracks the screen at most once per fragment
        // when delayed tracking was requested, and updates the comment box. Because it ends with
        // jumpToCommentIfRequested, the jump repeats on each call while that argument is set.
        if (isAdded()) {
            showChildrenLoading(ApiRepository.RequestDirection.REPLACE, ChildrenLoadingManager.ChildrenLoadingIds.THREAD_DETAILS);

            ((ThreadDetailAdapter) getAdapter()).setThread(thread);
            paginationWidgetAdapter.setPageCount(thread == null ? 0 : ((BasePaginatedFiniteDatasetAdapter) getAdapter()).getPageCount(), paginationWidget);

            if (thread != null && !alreadyTrackedScreen && shouldTrackDelayedScreen()) {
                AppRouter.trackThreadDetails(getActivity(), thread, getCommentIdArgument());
                alreadyTrackedScreen = true;
            }

            // isLocked returns a Boolean that may be null, and null is treated as unlocked. A
            // locked thread shows the locked hint, and a null thread disables input with no hint.
            if (thread != null && thread.isLocked() != null && thread.isLocked()) {
                submitCommentWidget.setCommentingEnabled(false, R.string.locked_comment_hint);
            } else if (thread != null) {
                submitCommentWidget.setCommentingEnabled(true, R.string.new_comment_hint);
            } else {
                submitCommentWidget.setCommentingEnabled(false, null);
            }

            jumpToCommentIfRequested();
        }
    }

    @Override
    public void hideProgress() {
        // Redraws from the presenter's current thread; a null thread clears the view.
        showThread(((ThreadDetailPresenterContract) getPresenter()).getThread());
    }

    // ThreadDetailContract implementation
    @Override
    public boolean hasThread() {
        // True whenever a thread is set on the adapter.
        return ((ThreadDetailAdapter) getAdapter()).getThread() != null;
    }

    @Override
    public void setQuotedComment(Comment comment) {
        submitCommentWidget.setQuotedComment(comment);
    }

    @Override
    public void showCommentBox() {
        submitCommentWidget.expand();
    }

    @Override
    public void setCommentText(CharSequence content) {
        submitCommentWidget.setContent(content);
    }

    @Override
    public CharSequence getCommentText() {
        return submitCommentWidget.getContent();
    }

    @Override
    public void hidePaginationBar() {
        quickReturnContainer.hideView(paginationWidget, true);
    }

    @Override
    public void showPaginationBar() {
        quickReturnContainer.showView(paginationWidget, true);
    }

    @Override
    public void setFocusedPage(int page) {
        paginationWidget.setFocusedPosition(page - 1, true, true); // One-based page to zero-based position
    }

    @Override
    public void showCommentDraft(CommentDraft draft) {
        // Applies a draft only once: once draftId is above zero, later drafts are ignored until
        // onDestroy resets it. A quoted comment is looked up in the local comment repository and
        // quoted only if found; the draft text is applied either way.
        if (draftId <= 0) {
            if (draft.getQuotedCommentId() != null) {
                long offlineCommentId = draft.getQuotedCommentId();
                Comment offlineComment = CoreController.getCommentRepository().findById(offlineCommentId);
                if (offlineComment != null) {
                    setQuotedComment(offlineComment);
                }
            }

            submitCommentWidget.setContent(draft.content);
            draftId = draft.getId();
        }
    }

    @Override
    public int getTopBarsHeight() {
        // Returns a pixel offset: pagination bar height plus action bar height (48 +
        // 56 = 104), or 0 when detached.
        return isAdded() ?
                getResources().getDimensionPixelSize(R.dimen.pagination_bar_height) +
                        ScreenHelpers.getActionBarHeight(getContext()) :
                0;
    }
    // End ThreadDetailContract implementation

    protected boolean shouldTrackDelayedScreen() {
        // Missing arguments or a missing key count as no delayed tracking.
        return getArguments() != null && getArguments().getBoolean("ARG_KEY_DELAYED_SCREEN_TRACK", false);
    }

    protected Long getCommentIdArgument() {
        // Checks the key with get first, so an absent id gives null rather than the 0 that getLong
        // would return.
        return (getArguments() != null && getArguments().get("ARG_KEY_COMMENT_ID") != null) ? getArguments().getLong("ARG_KEY_COMMENT_ID") : null;
    }

    protected void jumpToCommentIfRequested() {
        if (getArguments() != null && getArguments().getBoolean("ARG_KEY_COMMENT_JUMP", false)) {
            // Adds the header count to turn the adapter's target content position into a list
            // position; with target 5 and 1 header, for example, it scrolls to 6. The offset is
            // the top bars height, so the comment sits below the pagination and action bars.
            int headerOffset = ((BasePaginatedFiniteDatasetAdapter) getAdapter()).getHeaderCount();

            // Prepare final position
            int position = ((BasePaginatedFiniteDatasetAdapter) getAdapter()).getTargetPosition() + headerOffset;
            scrollToPosition(position, getTopBarsHeight());
        }
    }

    // OnCommentSubmissionListener implementation
    @Override
    public void onCommentSubmitted(List<ErrorModel> warnings) {
        // Ignored when detached. Otherwise it reloads comments and shows any warnings with an
        // acknowledge action, or else a success snackbar, then reloads the list with load(...,
        // true).
        if (isAdded()) {
            ((ThreadDetailPresenter) getPresenter()).reloadComments();
            if (warnings != null && warnings.size() > 0) { // There might be warnings
                FlashMessage.showMessages(getActivity(), FlashMessage.Style.WARNING, warnings, false, FlashMessage.Action.ACKNOWLEDGE, 0, null);
            } else {
                FlashMessage.showSnackbar(getActivity(), FlashMessage.Style.SUCCESS, getString(R.string.comment_submitted), false, FlashMessage.Action.NONE, 0, null);
            }

            // Refresh UI
            getPresenter().load(getActivity(), true);
        }
    }
    // End OnCommentSubmissionListener implementation

    // FeedbackManager implementation
    @Override
    public void showErrors(List<ErrorModel> errors, FlashMessage.Style style) {
        submitCommentWidget.showErrors(errors, style);
    }

    @Override
    public void clearMessages() {
        FlashMessage.dismissSnackbar();
    }
    // End FeedbackManager implementation

    /**
     * @return whether the comment widget holds a pending comment
     */
    public boolean hasPendingComment() {
        return submitCommentWidget.hasPendingComment();
    }

    // OnThreadConsumedListener implementation
    @Override
    public void onThreadConsumed(ThreadModel thread) {
        // An ask-type thread opens the comment box at once instead of waiting for a return from
        // the deal.
        if (thread.isAsk()) {
            submitCommentWidget.expand();
        } else {
            returnFromGetDealFlag = true;
        }
    }
    // End OnThreadConsumedListener implementation

    @Subscribe
    public void onThreadDeletedEvent(ThreadDeletedEvent thread) {
        // Empty the thread details
        showThread((ThreadModel) null);
    }

    @Subscribe
    public void onCommentDeletedEvent(CommentDeletedEvent commentDeletedEvent) {
        // The comment is removed from the adapter before the list reload; nothing happens when
        // detached.
        if (isAdded()) {
            ((ThreadDetailAdapter) getAdapter()).removeComment(commentDeletedEvent.getCommentId());
            // Refresh UI
            getPresenter().load(getActivity(), true);
        }
    }

    @Subscribe
    public void onJumpToLastCommentEvent(JumpToLastCommentEvent jumpToLastCommentEvent) {
        // Clears the results, then waits until the list is ready before turning on new-comment
        // checking and feeding the presenter a scroll with offset 0, so its scroll handling runs
        // against the cleared list.
        clearResults();
        postOnListReady(new Runnable() {
            @Override
            public void run() {
                ((ThreadDetailPresenterContract) getPresenter()).setCheckForNewComments(true);
                ((PaginatedFiniteDatasetListPresenterContract) getPresenter()).onScrolled(listView, 0);
            }
        });
    }
}
