/*
 * Shows the user's feed as a thread list, with a header bar that shows either the unread count or
 * the time of the last check, plus buttons that open feed settings. onCreateView creates the feed
 * interactor that the presenter, onViewSelected, onPause and the count handler all use.
 * onViewSelected marks the feed as viewed and loads both the feed and the list; each later onPause
 * then asks the interactor to refresh. The unread-count event rewrites the header text and style,
 * and a settings result of FEED_SETTINGS_UPDATED reloads the list.
 */
package com.belnerex.launchpad.ui.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.joanzapata.iconify.widget.IconButton;
import com.squareup.otto.Subscribe;
import com.squareup.phrase.Phrase;
import com.belnerex.eon.Eon;
import com.belnerex.junkdrawer.ViewHelpers;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.events.QuickReturnViewPreferenceChangedEvent;
import com.belnerex.launchpad.core.events.ShouldAutoshowViewPreferenceChangedEvent;
import com.belnerex.launchpad.core.events.UnreadFeedCountUpdatedEvent;
import com.belnerex.launchpad.core.events.ViewSettingsUpdatedEvent;
import com.belnerex.launchpad.core.interactors.DeviceInteractor;
import com.belnerex.launchpad.core.interactors.FeedListInteractor;
import com.belnerex.launchpad.core.interactors.contracts.FeedListInteractorContract;
import com.belnerex.launchpad.core.models.FeedModel;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.utils.RelativeTimeUtil;
import com.belnerex.launchpad.ui.adapters.ThreadAdapter;
import com.belnerex.launchpad.ui.adapters.base.BaseRecyclerCursorAdapter;
import com.belnerex.launchpad.ui.presenters.FeedListPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.base.ListPresenterContract;
import com.belnerex.launchpad.ui.util.LoaderIds;
import com.belnerex.launchpad.ui.util.OnViewSelectedListener;
import com.belnerex.launchpad.ui.util.StyleUtils;
import com.belnerex.launchpad.ui.views.contracts.FeedListViewContract;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.launchpad.utils.IntentRequestCode;
import com.belnerex.launchpad.utils.IntentResultCode;
import com.belnerex.pelando.R;
import com.belnerex.quickreturn.library.QuickReturnContainer;

public class FeedListFragment extends ThreadListFragment implements OnViewSelectedListener, FeedListViewContract {

    public static final String TAG = FeedListFragment.class.getSimpleName();

    /**
     * Stays null until onCreateView runs, and every use of it depends on that.
     */
    FeedListInteractorContract feedInteractor;

    @Bind(R.id.unread_feed_count) TextView unreadFeedCountWidget;
    @Bind(R.id.overflow_button) IconButton overflowButton;
    @Bind(R.id.feed_header_bar) RelativeLayout feedHeaderBar;

    /**
     * Set on the first selection and never reset here, so every pause after the feed has been
     * selected once triggers a refresh.
     */
    boolean refreshRequested = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A new interactor is built each time the view is created, replacing any earlier one.
        feedInteractor = new FeedListInteractor(new DeviceInteractor());

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected ListPresenterContract createPresenter() {
        // "feed/" is the cache key for this list, and the loader id keeps it apart from other
        // lists' loaders.
        return new FeedListPresenter(getLoaderManager(), this, feedInteractor, null, getContext(), "feed/", LoaderIds.FEED_LIST_LOADER_ID.getId());
    }

    @Override
    public void onPause() {

        // Once the feed has been viewed, refresh it when leaving
        if (refreshRequested) {
            feedInteractor.refreshFeed();
        }

        super.onPause();
    }

    @Override
    protected BaseRecyclerCursorAdapter<ThreadModel> createAdapter() {
        return new ThreadAdapter(getScreen(), CoreController.getAppPreferencesRepository().getViewSetting(StyleUtils.getDisplayType()), false, false, null, FeedModel.class, this);
    }

    @Override
    public AppRouter.Screens getScreen() {
        return AppRouter.Screens.FEED_LIST;
    }

    @Override
    @Subscribe
    public void onViewSettingsUpdated(ViewSettingsUpdatedEvent event) {
        super.onViewSettingsUpdated(event);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.grid_refresh_paginated_feed, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result from the settings screen leaves the list as it is.
        if (requestCode == IntentRequestCode.ADJUST_FEED_SETTINGS.getCode()
            && resultCode == IntentResultCode.FEED_SETTINGS_UPDATED.getCode()) {

            getPresenter().load(getActivity(), true);
        }
    }

    @Override
    public void onViewSelected() {
        // The selection callback can arrive while the fragment is detached, when getActivity would
        // be null, so nothing runs then.
        if (isAdded()) {

            refreshRequested = true;

            feedInteractor.loadFeed(false);
            getPresenter().load(getActivity(), false);

            AppRouter.trackScreenView(AppRouter.Screens.FEED_LIST, getActivity());
        }
    }

    @OnClick({R.id.feed_no_results_suggestion, R.id.overflow_button})
    public void openFeedSettings() {
        AppRouter.openFeedSettings(getContext(), null);
    }

    @Override
    protected void attachNewResultsWidget(QuickReturnContainer quickReturnContainer) {

        // The header bar is registered with the quick-return container before the parent adds its
        // new-results widget, so it shows and hides along with scrolling.
        quickReturnContainer.addQuickReturnView(feedHeaderBar, true, false, false);

        super.attachNewResultsWidget(quickReturnContainer);
    }

    @Override
    @Subscribe
    public void updateQuickReturnAutoshow(ShouldAutoshowViewPreferenceChangedEvent event) {
        super.updateQuickReturnAutoshow(event);
    }

    @Override
    @Subscribe
    public void updateQuickReturnAutohide(QuickReturnViewPreferenceChangedEvent event) {
        super.updateQuickReturnAutohide(event);
    }

    @Subscribe
    public void unreadFeedCountUpdated(UnreadFeedCountUpdatedEvent event) {

        if (isAdded()) {
            // A count of 0 shows how long ago the feed was last updated, as plain text with no
            // background. Any other count uses the plural string for that number, for example the
            // form for 3 with "count" filled in as 3, drawn as white text on the new-results
            // badge.
            if (event.getFeedCount() == 0) {
                unreadFeedCountWidget.setText(Phrase.from(getActivity(), R.string.last_checked_at).put("ago", RelativeTimeUtil.formatRelativeTime(feedInteractor.getLastUpdateTime(), Eon.Length.LONG, 2, getActivity())).format());
                ViewHelpers.setBackground(unreadFeedCountWidget, (Drawable)null);
                unreadFeedCountWidget.setTextColor(getResources().getColor(R.color.text_last_checked_time));
            }
            else {
                unreadFeedCountWidget.setText(Phrase.from(getResources().getQuantityString(R.plurals.unread_feed, event.getFeedCount())).put("count", event.getFeedCount()).format());
                unreadFeedCountWidget.setTextColor(getResources().getColor(R.color.white));
                ViewHelpers.setBackground(unreadFeedCountWidget, getResources().getDrawable(R.drawable.new_results_container));
            }
        }
    }
}
