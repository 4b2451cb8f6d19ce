/*
 * Drives the thread detail screen: it loads one thread, shows it above a paginated list of its
 * comments, fades toolbar parts as the header scrolls away, and keeps per-thread comment drafts. A
 * load runs through load, loadThread, the interactor and the reused threadLoaderCallback, which
 * starts a cursor loader. Its first row becomes a ThreadModel for onThreadLoaded, which updates
 * the view and toolbar and prefetches comment pages. Comment pages are requested in loadPage with
 * this presenter as the listener, and onListResultsReady then prefetches and updates the
 * pagination bar. The fields thread, threadId and pendingScrollRequest tie these paths together.
 */
package com.belnerex.launchpad.ui.presenters;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.nineoldandroids.view.ViewHelper;
import com.belnerex.junkdrawer.ScreenHelpers;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.CommentDraftInteractorContract;
import com.belnerex.launchpad.core.interactors.contracts.CommentInteractorContract;
import com.belnerex.launchpad.core.interactors.contracts.ThreadModelInteractorContract;
import com.belnerex.launchpad.core.models.Comment;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.temporary.CommentDraft;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.ViewState;
import com.belnerex.launchpad.core.models.utility.pagination.Pagination;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.core.repositories.contracts.QuickTipModalRepositoryContract;
import com.belnerex.launchpad.core.utils.LoaderUtils;
import com.belnerex.launchpad.ui.presenters.base.PaginatedFiniteDatasetListPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.ThreadDetailPresenterContract;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.util.LoaderIds;
import com.belnerex.launchpad.ui.util.RichTextUtils;
import com.belnerex.launchpad.ui.util.ToolbarUtils;
import com.belnerex.launchpad.ui.views.cells.CommentCell;
import com.belnerex.launchpad.ui.views.cells.CommentLoadingCell;
import com.belnerex.launchpad.ui.views.cells.ThreadDetailCell;
import com.belnerex.launchpad.ui.views.contracts.ThreadDetailToolbarContract;
import com.belnerex.launchpad.ui.views.contracts.ThreadDetailViewContract;
import com.belnerex.launchpad.ui.views.contracts.base.PaginatedFiniteDatasetListViewContract;
import com.belnerex.launchpad.ui.views.widgets.button.ConsumeThreadButton;
import com.belnerex.launchpad.ui.views.widgets.misc.ThreadDetailSettingsWidget;
import com.belnerex.launchpad.ui.views.widgets.temperature_and_voting.TemperatureAndVoteWidget;

import java.util.List;

import ollie.OllieLoader;
import ollie.WorkStats;
import ollie.query.ResultQuery;

public class ThreadDetailPresenter extends PaginatedFiniteDatasetListPresenter<Comment> implements ThreadDetailPresenterContract{
    @SuppressWarnings ("unused")
    private static final String TAG = ThreadDetailPresenter.class.getSimpleName();

    protected ThreadDetailViewContract threadView;
    protected ThreadModelInteractorContract threadInteractor;
    protected CommentInteractorContract commentInteractor;
    protected CommentDraftInteractorContract commentDraftInteractor;
    protected QuickTipModalRepositoryContract quickTipRepository;
    protected ThreadDetailToolbarContract toolbar;

    /**
     * Starts as the constructor argument and is replaced by the loaded model's id when that id is
     * non-null. The view-state key, drafts and comment requests all read it.
     */
    protected long threadId;
    /**
     * Null until a thread row is loaded, and set back to null by clearThread. The toolbar
     * animation does nothing while it is null.
     */
    protected ThreadModel thread;
    /**
     * Passed to the interactor on every thread load started through load().
     */
    protected boolean startAtLatest;

    /**
     * Set by setCheckForNewComments and cleared after the next result set that is not a load-more.
     */
    private boolean pendingScrollRequest;

    public ThreadDetailPresenter(
        Context context,
        LoaderManager loaderManager,
        ThreadDetailViewContract threadView,
        ThreadModelInteractorContract threadInteractor,
        CommentInteractorContract commentInteractor,
        CommentDraftInteractorContract commentDraftInteractor,
        ThreadDetailToolbarContract toolbar,
        long threadId,
        boolean startAtLatest)
    {
        super(commentsListLoaderId, loaderManager, threadView, context, null, null);

        this.threadView = threadView;
        this.threadInteractor = threadInteractor;
        this.commentInteractor = commentInteractor;
        this.commentDraftInteractor = commentDraftInteractor;
        // Taken from CoreController rather than from the constructor's arguments.
        this.quickTipRepository = CoreController.getQuickTipModalRepository();
        this.toolbar = toolbar;

        this.threadId = threadId;
        this.startAtLatest = startAtLatest;
    }

    /**
     * Looks up saved state under the key from buildIdentifier. When none is stored, it makes a new
     * state with that key and hands it to the base class's onViewStateDestroyed before returning
     * it. firstLoad does not change the result.
     */
    @Override
    public ViewState obtainViewState(boolean firstLoad) {
        ViewState viewState = CoreController.getViewStateRepository().getViewState(buildIdentifier());

        if (viewState == null) {
            viewState = new ViewState();
            viewState.setIdentifier(buildIdentifier());

            super.onViewStateDestroyed(viewState);
        }

        return viewState;
    }

    /**
     * For threadId 42 the key is "commentsList/42". The key follows threadId, so it can change
     * once onThreadLoaded replaces the id.
     */
    private String buildIdentifier() {
        return "commentsList/" + this.threadId;
    }

    /**
     * Only PREPEND and APPEND read the text already in the box. Any other mode replaces it with
     * content. PREPEND passes the incoming text as the first argument of appendWithNewlines and
     * APPEND passes it second. The box is then shown with the result.
     */
    @Override
    public void insertContent(String content, ThreadDetailSettingsWidget.CommentContentListener.Mode mode) {
        CharSequence incomingComment = content;
        CharSequence commentText = content;

        if (mode == ThreadDetailSettingsWidget.CommentContentListener.Mode.PREPEND ||
            mode == ThreadDetailSettingsWidget.CommentContentListener.Mode.APPEND)
        {
            commentText = ((ThreadDetailViewContract) this.getView()).getCommentText();

            if (mode == ThreadDetailSettingsWidget.CommentContentListener.Mode.PREPEND) {
                commentText = RichTextUtils.appendWithNewlines(incomingComment, commentText);
            } else {
                commentText = RichTextUtils.appendWithNewlines(commentText, incomingComment);
            }
        }

        ((ThreadDetailViewContract) this.getView()).setCommentText(commentText);
        ((ThreadDetailViewContract) this.getView()).showCommentBox();
    }

    /**
     * Goes through a forced thread reload rather than loadPage, so the thread row is fetched
     * again.
     */
    @Override
    public void requestNewComments() {
        load(getContext(), true);
    }

    /**
     * Always uses the presenter's own threadId and startAtLatest, not values from the caller.
     */
    @Override
    public void load(Context context, boolean forceRefresh) {
        loadThread(context, this.threadId, forceRefresh, startAtLatest);
    }

    /**
     * A restart uses the base class's direction. Any other load always goes NEXT.
     */
    @Override
    protected ApiRepository.RequestDirection getLoadDirection(boolean restart) {
        return restart ? super.getLoadDirection(restart) : ApiRepository.RequestDirection.NEXT;
    }

    /**
     * The callback is built on the first call and reused afterwards. The id and startAtLatest of
     * later calls still reach the interactor directly, because the callback does not capture them.
     */
    @Override
    public void loadThread(final Context context, final long id, boolean forceRefresh, final boolean startAtLatest) {
        this.threadView.showProgress();

        if (this.threadLoaderCallback == null) {
            this.threadLoaderCallback = new Repository.CreateLoaderCallback<ThreadModel>() {
                @Override
                public void onLoaded(Context context, ResultQuery resultQuery, WorkStats<ThreadModel> ids, List<ErrorModel> errors, Pagination pagination, ApiRepository.RequestDirection requestDirection, boolean isCached, boolean restart, boolean isFirstLoad) {
                    // Warnings are shown only for results that are not cached. The cursor loader
                    // starts in both cases.
                    if (!isCached) {
                        getView().showErrors(errors, FlashMessage.Style.WARNING);
                    }

                    startThreadLoader(context, resultQuery, restart, isCached);
                }

                @Override
                public void onError(List<ErrorModel> errors, ApiRepository.RequestDirection requestDirection) {
                    threadView.showErrors(errors, FlashMessage.Style.ERROR);

                    // With no thread loaded yet, clearThread resets the state and hides progress.
                    // With a thread already on screen, that thread stays and only progress is
                    // hidden.
                    if (ThreadDetailPresenter.this.thread == null) {
                        clearThread();
                    } else {
                        threadView.hideProgress();
                    }
                }
            };
        }

        this.threadInteractor.loadThreads(context, id, forceRefresh, this.threadLoaderCallback, startAtLatest);
    }

    /**
     * Every callback checks THREAD_DETAIL_LOADER_ID. Another id gets a null loader and is
     * otherwise ignored.
     */
    protected void startThreadLoader(
        final Context context,
        final ResultQuery query,
        boolean restart,
        final boolean isCached)
    {
        LoaderUtils.initOrRestartLoader(
            LoaderIds.THREAD_DETAIL_LOADER_ID.getId(),
            query,
            threadView.hasThread() ? 1 : 0,
            restart,
            false,
            new LoaderManager.LoaderCallbacks<Cursor>() {
                @Override
                public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
                    if (i == LoaderIds.THREAD_DETAIL_LOADER_ID.getId()) {
                        return new OllieLoader(context, query);
                    }

                    return null;
                }

                @Override
                public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
                    if (cursorLoader.getId() == LoaderIds.THREAD_DETAIL_LOADER_ID.getId()) {
                        // Only the first row is read. An empty cursor clears the thread only for
                        // results that are not cached, so an empty cache read leaves the current
                        // state until the fresh result arrives.
                        if (cursor.moveToFirst()) {
                            ThreadModel thread = new ThreadModel();

                            thread.load(cursor);

                            onThreadLoaded(thread);
                        } else {
                            if(!isCached) {
                                clearThread();
                            }
                        }
                    }
                }

                @Override
                public void onLoaderReset(Loader<Cursor> cursorLoader) {
                    // A reset of this loader drops the thread and hides progress.
                    if (cursorLoader.getId() == LoaderIds.THREAD_DETAIL_LOADER_ID.getId()) {
                        clearThread();
                    }
                }
            },
            getLoaderManager());
    }

    /**
     * Created lazily in loadThread and then kept for the presenter's lifetime.
     */
    Repository.CreateLoaderCallback<ThreadModel> threadLoaderCallback;

    protected void clearThread() {
        thread = null;

        threadView.hideProgress();
    }

    /**
     * The model is stored even when the view is not added, but the view and toolbar are updated
     * only while it is added. showThread runs before the prefetch, so the position queries are
     * made after the thread has been handed to the view.
     */
    protected void onThreadLoaded(ThreadModel thread) {
        this.thread = thread;

        if (thread != null && thread.getId() != null) {
            this.threadId = thread.getId();
        }

        if (this.threadView.isAdded()) {
            threadView.showThread(thread);

            prefetchPage(findThreadPosition(), getView().getNumberOfVisibleItems(), getView().getNumberOfResults());

            toolbar.setThread(thread);
            toolbar.showThreadTitle(thread);
            refreshToolbar();
        }
    }

    protected int findThreadPosition() {
        // This is the position of the first row below the top bars. A negative result
        // falls back to the first visible position.
        int function = ((ThreadDetailViewContract) this.getView()).getPositionBelow(((ThreadDetailViewContract) this.getView()).getTopBarsHeight());

        if (function < 0) {
            function = getView().getFirstVisiblePosition();
        }

        return function;
    }

    private int bannerOffsets[];
    /**
     * The alpha is one minus the banner's visible ratio, measured with a zero top offset, then
     * eased by a DecelerateInterpolator with factor 2, which gives 1 − (1 − x)^4. A half-visible
     * banner gives x = 0.5 and an alpha of 0.9375, so the fade is almost full well before the
     * banner is gone.
     */
    private float computeBannerAlpha(View view, Integer point) {
        float alpha = 1.0f - ToolbarUtils.getVisibleRatio(view, 0.0f, bannerOffsets, point);

        alpha = new DecelerateInterpolator(2.0f).getInterpolation(alpha);

        return alpha;
    }

    private int temperatureOffsets[];
    /**
     * Protected, so a subclass may override how the fade is applied. Here it uses
     * ViewHelper.setAlpha.
     */
    protected void setTemperatureWidgetAlpha(View temperatureWidget, float alpha) {
        ViewHelper.setAlpha(temperatureWidget, alpha);
    }

    private int consumeOffsets[];
    protected void setConsumeButtonAlpha(View consumeButton, float alpha) {
        ViewHelper.setAlpha(consumeButton, alpha);
    }

    /**
     * Requires a toolbar and a loaded thread. scrollDistance is null when called from
     * refreshToolbar and is passed on to the ratio calculations as is. When the first child is the
     * thread header, the fades follow the header's widgets. Otherwise the toolbar is snapped to a
     * fixed state.
     */
    public void updateToolbarAnimation(Integer scrollDistance) {
        if (this.toolbar != null && this.thread != null) {
            View headerView = getView().getChildViewAt(0);

            if (headerView != null && headerView instanceof ThreadDetailCell) {
                ThreadDetailCell threadDetailCell = (ThreadDetailCell) headerView;
                ConsumeThreadButton consume = threadDetailCell.getConsumeThreadButton();
                View bannerText = threadDetailCell.getBanner();
                TemperatureAndVoteWidget temperatureWidget = threadDetailCell.getTemperatureAndVoteWidget();

                float alpha = computeBannerAlpha(bannerText, scrollDistance);
                this.toolbar.setFadeAlpha(alpha);
                this.toolbar.setFadeOffset(alpha);

                // A thread that cannot be voted on has no temperature widget to fade against, so
                // the title stays fully visible.
                if (!this.thread.isVoteable()) {
                    this.toolbar.setTitleAlpha(1.0f);
                } else if(temperatureWidget != null && thread.isVoteable()){
                    // The temperature widget and the title cross-fade: with a visible ratio r
                    // measured below the action bar, the widget gets r and the title gets 1 − r.
                    float alpha2 = ToolbarUtils.getVisibleRatio(
                            temperatureWidget,
                            ScreenHelpers.getActionBarHeight(getContext()),
                            this.temperatureOffsets,
                            scrollDistance);

                    setTemperatureWidgetAlpha(temperatureWidget, alpha2);
                    this.toolbar.setTitleAlpha(1.0f - alpha2);
                }

                if (consume != null && thread.isConsumable()) {
                    // The consume button and the subtitle cross-fade the same way, with the button
                    // visible by ratio r and the subtitle by 1 − r.
                    float alpha3 = ToolbarUtils.getVisibleRatio(
                            consume,
                            ScreenHelpers.getActionBarHeight(getContext()),
                            this.consumeOffsets,
                            scrollDistance);

                    setConsumeButtonAlpha(consume, alpha3);
                    this.toolbar.setSubtitleAlpha(1.0f - alpha3);
                }
            } else {
                // Without the header at the top, position 0 or less means the list is at its
                // start, so fade and subtitle are 0. Anything further down sets both to 1. The
                // title is 1 in both cases.
                if (getView().getFirstVisiblePosition() <= 0) {
                    this.toolbar.setFadeAlpha(0.0f);
                    this.toolbar.setFadeOffset(0.0f);

                    if (this.thread.isVoteable()) {
                        this.toolbar.setTitleAlpha(1.0f);
                    }

                    if (this.thread.isConsumable()) {
                        this.toolbar.setSubtitleAlpha(0.0f);
                    }
                } else {
                    this.toolbar.setFadeAlpha(1.0f);
                    this.toolbar.setFadeOffset(1.0f);

                    if (this.thread.isVoteable()) {
                        this.toolbar.setTitleAlpha(1.0f);
                    }

                    if (this.thread.isConsumable()) {
                        this.toolbar.setSubtitleAlpha(1.0f);
                    }
                }
            }
        }
    }

    /**
     * Runs after each thread load and on every scroll event.
     */
    public void refreshToolbar() {
        updateToolbarAnimation(null);
    }

    @Override
    public long getThreadId() {
        return this.threadId;
    }

    @Override
    public void setCheckForNewComments(boolean state) {
        // Only stores the flag; onListResultsReady acts on it later.
        this.pendingScrollRequest = state;
    }

    /**
     * Restores the stored draft for this thread into the view. Nothing happens when there is no
     * draft.
     */
    @Override
    public void refreshThread() {
        CommentDraft draft = this.commentDraftInteractor.getDraft(this.threadId);

        if (draft != null) {
            threadView.showCommentDraft(draft);
        }
    }

    /**
     * Saves the body and parent id as this thread's draft through the draft interactor. No network
     * request is made here.
     */
    @Override
    public void postComment(String body, Long parentId) {
        this.commentDraftInteractor.saveDraft(this.threadId, body, parentId);
    }

    @Override
    public void reloadComments() {
        // Removes this thread's stored draft.
        this.commentDraftInteractor.deleteDraft(this.threadId);
    }

    @Override
    public ThreadModel getThread() {
        return this.thread;
    }

    @Override
    public void onReplyRequested(Comment parent) {
        ((ThreadDetailViewContract) this.getView()).setQuotedComment(parent);

        ((ThreadDetailViewContract) this.getView()).showCommentBox();
    }

    @Override
    protected boolean shouldRestoreScroll() {
        // Scroll restoring follows the app preference on every check.
        return CoreController.getAppPreferencesRepository().isScrollRestoreEnabled();
    }

    @Override
    protected void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Every scroll step reruns the toolbar fade.
        refreshToolbar();
    }

    @Override
    public void loadPage(int page, Context context, boolean forceLoad) {
        // A page request made while a page is still loading is dropped. Otherwise the base class
        // runs first, then the comment interactor fetches that page in the NEXT direction and
        // reports back to this presenter.
        if (!((PaginatedFiniteDatasetListViewContract) getView()).isPageLoading()) {
            super.loadPage(page, context, forceLoad);

            this.commentInteractor.loadComments(
                context,
                this.threadId,
                ApiRepository.RequestDirection.NEXT,
                forceLoad,
                null,
                Integer.valueOf(page),
                this);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int newState) {
        // Works only when scrolling stops, so prefetch and the pagination bar update do not run on
        // every scroll frame.
        if(newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Prefetching starts from the first row below the top bars, not from the top of the
            // list.
            prefetchPage(findThreadPosition(), getView().getNumberOfVisibleItems(), getView().getNumberOfResults());

            updateScrollPosition();
        }
    }

    /**
     * A comment or comment-loading cell as the first child means the thread header has scrolled
     * away, so the pagination bar is hidden and the focused page is updated. Otherwise the bar is
     * shown.
     */
    protected void updateScrollPosition() {
        // Nothing changes while the thread has only one page.
        if(getTotalPages() > 1) {
            View header = getView().getChildViewAt(0);

            if (header != null &&
                    (
                    header instanceof CommentLoadingCell ||
                            header instanceof CommentCell
                    ))
            {
                ((ThreadDetailViewContract) this.getView()).hidePaginationBar();

                int p = ((ThreadDetailViewContract) getView()).getPageBelow(((ThreadDetailViewContract) getView()).getTopBarsHeight());

                // On the last loaded page with the list scrolled to its end, count the following page as shown
                if(p == getTotalPages() - 1) {
                    // With 3 total pages, p = 2, 1 header row and 21 results, a last visible
                    // position of 21 gives 21 − 1 = 20, which equals the last result index, so the
                    // focused page becomes 3.
                    if(getView().getLastVisiblePosition() - ((ThreadDetailViewContract) getView()).getHeaderCount() == getView().getNumberOfResults() - 1) {
                        p++;
                    }
                }

                ((ThreadDetailViewContract) this.getView()).setFocusedPage(p);
            } else {
                ((ThreadDetailViewContract) this.getView()).showPaginationBar();
            }
        }
    }

    @Override
    public void onListResultsReady(boolean loadMore, Pagination pagination, int loaded) {
        // The base class handles the results before the extra steps for a fresh result set.
        super.onListResultsReady(loadMore, pagination, loaded);

        if(!loadMore) {
            prefetchPage(findThreadPosition(), getView().getNumberOfVisibleItems(), getView().getNumberOfResults());

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    updateScrollPosition();
                }
            };

            // The pagination update is posted to run once the list is ready, so it reads the child
            // views of the new results.
            getView().postOnListReady(runnable);

            // A pending request clears the shown results once and then resets the flag, so later
            // result sets are not cleared.
            if(pendingScrollRequest) {
                getView().clearResults();

                pendingScrollRequest = false;
            }
        }
    }
}
