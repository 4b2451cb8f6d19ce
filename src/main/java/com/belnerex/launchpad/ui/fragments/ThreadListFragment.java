/*
 * Shows a paginated grid of threads through a ThreadModelListPresenter and a ThreadAdapter, and
 * picks margins for each cell by item kind and display type. onThreadConsumed records the consumed
 * thread's id and class, which the Icepick binder saves with the flag. The next onResume asks
 * AppRouter to show the quick tip once. Results that come back under the QUICK_TIP_MODAL request
 * code become a snackbar or a route to that thread's details. While resumed, the fragment is
 * registered on the application bus, where view-settings events trigger a reload, a refresh or a
 * new span count.
 */
package com.belnerex.launchpad.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.events.ViewSettingsUpdatedEvent;
import com.belnerex.launchpad.core.interactors.ThreadModelListInteractor;
import com.belnerex.launchpad.core.models.EventModel;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.core.models.temporary.PinnedThreadModel;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.core.repositories.AppPreferencesRepository;
import com.belnerex.launchpad.ui.adapters.ThreadAdapter;
import com.belnerex.launchpad.ui.adapters.base.BaseRecyclerCursorAdapter;
import com.belnerex.launchpad.ui.fragments.base.ListViewFragment;
import com.belnerex.launchpad.ui.fragments.base.PaginatedListViewFragment;
import com.belnerex.launchpad.ui.presenters.ThreadModelListPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.base.ListPresenterContract;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.util.LoaderIds;
import com.belnerex.launchpad.ui.util.StyleUtils;
import com.belnerex.launchpad.ui.views.contracts.ThreadModelListViewContract;
import com.belnerex.launchpad.ui.views.item_decorations.BaseRecyclerViewDecoration;
import com.belnerex.launchpad.ui.views.widgets.button.ConsumeThreadButton;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.launchpad.utils.IntentRequestCode;
import com.belnerex.pelando.R;

import java.util.List;

public class ThreadListFragment extends PaginatedListViewFragment<ThreadModel> implements ThreadModelListViewContract, ConsumeThreadButton.OnThreadConsumedListener {
    /**
     * Set by onThreadConsumed and cleared by onResume once the quick tip has been requested. It is
     * saved and restored together with the two fields below.
     */
    boolean returnFromGetDealFlag;
    /**
     * Id of the last consumed thread. onActivityResult also uses it to open that thread's details.
     */
    Long threadIdWithQuickTipModal;
    /**
     * Runtime class of the consumed thread, passed with the id to AppRouter.showQuickTip.
     */
    Class<? extends ThreadModel> threadModelTable;

    @Override
    protected ListPresenterContract createPresenter() {
        // The presenter receives the null argument and the "threadList/" string as they are.
        // THREAD_LIST_LOADER_ID ties its loads to this screen's loader.
        return new ThreadModelListPresenter(getLoaderManager(),
                this,
                new ThreadModelListInteractor(),
                null,
                getActivity(),
                "threadList/",
                LoaderIds.THREAD_LIST_LOADER_ID.getId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with unregister in onPause, so bus events such as onViewSettingsUpdated reach only
        // a resumed fragment.
        ApplicationController.getBus().register(this);
        // All three values must be present. Clearing the flag afterwards means the quick tip shows
        // once per consumed thread, not on every later resume.
        if (returnFromGetDealFlag && threadIdWithQuickTipModal != null && threadModelTable != null) {
            AppRouter.showQuickTip(ThreadListFragment.this, threadIdWithQuickTipModal, threadModelTable);
            returnFromGetDealFlag = false;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        ApplicationController.getBus().unregister(this);
    }

    @Override
    protected ListViewFragment.LayoutType getLayoutType() {
        return  ListViewFragment.LayoutType.GRID; //display grid
    }

    @Override
    protected Integer getStrokeColor() {
        return null; //no stroke color
    }

    @Override
    protected BaseRecyclerCursorAdapter<ThreadModel> createAdapter() {
        // The display type comes from swapDisplayType applied to the style's display type, the
        // same expression getCellMargin checks. The fourth argument is the negation of
        // isPiratePromoAppMissing.
        return new ThreadAdapter<>(getScreen(),
                CoreController.getAppPreferencesRepository().swapDisplayType(StyleUtils.getDisplayType()),
                ApplicationController.isAdsSupported(),
                !ApplicationController.isPiratePromoAppMissing(),
                null,
                ThreadModel.class,
                this);
    }

    public AppRouter.Screens getScreen() {
        return AppRouter.Screens.THREADS_LIST;
    }

    @Override
    public boolean hasTopStroke(RecyclerView parent, int itemPosition, View itemView) {
        return false;
    }

    @Override
    public boolean hasBottomStroke(RecyclerView parent, int itemPosition, View itemView) {
        return false;
    }

    /**
     * itemPosition counts every adapter row, while contentPosition is the index within the
     * content. Positions outside the content get no margin. Content cells are split into ads,
     * inline prompts and plain threads, and each kind has a GRID and a non-GRID variant.
     */
    @Override
    public Rect getCellMargin(RecyclerView parent, int itemPosition, View itemView) {
        int contentPosition = adapter.getContentPosition(itemPosition);
        Rect rect;
        if (adapter.isContentPosition(itemPosition)) {
            if (((ThreadAdapter) adapter).isAdvertisementPosition(contentPosition)) {
                // An ad at content position 0 in GRID gets no bottom margin. Any other ad gets
                // list_margin_between_cells below it.
                int bottomMargin = contentPosition == 0 && (CoreController.getAppPreferencesRepository().swapDisplayType(StyleUtils.getDisplayType()) == AppPreferencesRepository.DisplayType.GRID)
                        ? 0
                        : parent.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_between_cells);

                //Ad
                rect = new Rect(0, 0, 0, bottomMargin);
            } else if (((ThreadAdapter) adapter).isInlinePromptPosition(contentPosition)) {
                // In GRID the prompt gets the between-cells margin on the left, top and right,
                // with none below. Otherwise it uses the list side margins and a bottom gap,
                // centred by centerCellRect.
                if (CoreController.getAppPreferencesRepository().swapDisplayType(StyleUtils.getDisplayType()) == AppPreferencesRepository.DisplayType.GRID) {
                    rect = new Rect(parent.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_between_cells),
                            parent.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_between_cells),
                            parent.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_between_cells),
                            0);
                } else {
                    rect = BaseRecyclerViewDecoration.centerCellRect(
                            new Rect(parent.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_lr),
                                    0,
                                    parent.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_lr),
                                    parent.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_between_cells)
                            ),
                            parent);
                }
            } else {
                if (CoreController.getAppPreferencesRepository().swapDisplayType(StyleUtils.getDisplayType()) == AppPreferencesRepository.DisplayType.GRID) {
                    // The last row is the final getSpanCount() adapter positions. Example: with 10
                    // items and a span of 2, positions 8 and 9 form the last row and get
                    // list_margin_tb below.
                    boolean isLastRow = itemPosition >= parent.getAdapter().getItemCount() - getSpanCount() && itemPosition < parent.getAdapter().getItemCount();
                    int extraMargin = parent.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_tb);
                    int sideMargin = parent.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_between_cells);
                    // Half the side margin on each side, so two neighbouring cells together leave
                    // a full list_margin_between_cells gap.
                    rect = new Rect(sideMargin / 2, sideMargin, sideMargin / 2, isLastRow ? extraMargin : 0);
                } else {
                    // Only the first content cell gets a top gap. The left side uses the ribbon
                    // margin instead of list_margin_lr.
                    rect = BaseRecyclerViewDecoration.centerCellRect(
                            new Rect(parent.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_left_for_ribbons),
                                    contentPosition == 0 ? parent.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_between_cells) : 0,
                                    parent.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_lr),
                                    parent.getContext().getResources().getDimensionPixelSize(R.dimen.list_margin_between_cells)
                            ),
                            parent);
                }
            }
        } else {
            rect = new Rect(0, 0, 0, 0);
        }
        return rect;
    }

    /**
     * The topic filter, type filter and event display are accepted but ignored here.
     */
    @Override
    public void setTopicFilter(ThreadTopic topic) {
        //No-op by default
    }

    @Override
    public void setTypeFilter(ThreadType type) {
        //No-op by default
    }

    @Override
    public void setSortOrder(SortOrder sortOrder) {
        ((ThreadAdapter) getAdapter()).setSortOrder(sortOrder);
    }

    @Override
    public void setDisplayType(AppPreferencesRepository.DisplayType displayType) {
        ((ThreadAdapter) getAdapter()).setDisplayType(displayType);
    }

    /**
     * This reads the adapter field directly, while the setters above go through getAdapter(). All
     * of them rely on the adapter being a ThreadAdapter.
     */
    @Override
    public void showPinnedThread(PinnedThreadModel pinnedModel) {
        ((ThreadAdapter) adapter).setPinnedThread(pinnedModel);
    }

    @Override
    public void showEvent(EventModel eventModel) {
        //No-op by default
    }

    /**
     * Each flag is checked on its own, so a single event can reload, refresh and recompute the
     * span count, in that order.
     */
    @Subscribe
    public void onViewSettingsUpdated(ViewSettingsUpdatedEvent event) {
        if (event.shouldReload()) {
            getPresenter().load(getActivity(), event.isForceRefresh());
        }
        if (event.shouldRefresh()) {
            getPresenter().refresh();
        }
        if (event.shouldUpdateSpanCount()) {
            setSpanCount(calculateColumnCount());
        }
    }

    @Override
    public void showErrors(List<ErrorModel> errors, FlashMessage.Style style) {
        FlashMessage.showMessages(getActivity(), style, errors, false, FlashMessage.Action.NONE, 0, null);
    }

    @Override
    public void clearMessages() {
        FlashMessage.dismissSnackbar();
    }

    @OnClick(R.id.no_results_suggestion)
    public void clickSuggestion() {
        AppRouter.startScreen(AppRouter.Screens.SUBMIT, getActivity(), true, null, null, null);
    }

    /**
     * The presenter writes its pinned index into the same bundle after the parent's state.
     * onViewCreated reads it back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        ((ThreadModelListPresenter) getPresenter()).savePinnedIndex(outState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.grid_refresh_paginated, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // restorePinnedIndex runs after the parent has set up the view. It receives the bundle as
        // given, which is null on a first creation.
        super.onViewCreated(view, savedInstanceState);
        ((ThreadModelListPresenter) getPresenter()).restorePinnedIndex(savedInstanceState);
    }

    @Override
    public void onThreadConsumed(ThreadModel threadModel) {
        // A null model leaves any earlier values in place. Otherwise the flag makes the next
        // onResume show the quick tip for this thread.
        if (threadModel != null) {
            returnFromGetDealFlag = true;
            threadIdWithQuickTipModal = threadModel.getId();
            threadModelTable = threadModel.getClass();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing is handled once the fragment is detached, because the snackbar and the routing
        // both need getActivity().
        if (isAdded()) {
            if (requestCode == IntentRequestCode.QUICK_TIP_MODAL.getCode() && resultCode == Activity.RESULT_OK && data != null) {
                // When both the success and message extras are present, the message shows as a
                // success or error snackbar. Otherwise the comment-submission flag routes to the
                // details of the thread held in threadIdWithQuickTipModal.
                if (data.hasExtra("SUCCESS_RESULT_KEY") && data.hasExtra("MESSAGE_RESULT_KEY")) {
                    FlashMessage.Style style = data.getBooleanExtra("SUCCESS_RESULT_KEY", false) ?
                            FlashMessage.Style.SUCCESS :
                            FlashMessage.Style.ERROR;
                    FlashMessage.showSnackbar(getActivity(),
                            style,
                            data.getStringExtra("MESSAGE_RESULT_KEY"),
                            false,
                            FlashMessage.Action.NONE,
                            0,
                            null);
                } else if (data.getBooleanExtra("FLAG_ROUTE_TO_COMMENT_SUBMISSION_RESULT_KEY", false)) {
                    AppRouter.openThreadDetails(getActivity(), threadIdWithQuickTipModal, null, false, false, true);
                }
            }
        }
    }
}
