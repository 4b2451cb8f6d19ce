/*
 * Shows search results as a thread grid in a filtered layout with no search bar of its own.
 * Queries arrive from outside through performSearch and go to the SearchListPresenter made in
 * createPresenter. Clearing the search is handed up to the host activity when it implements the
 * clear callback. When a search returns nothing, the stored query from the shared search
 * repository fills a prompt that lets the user subscribe to that keyword.
 */
package com.belnerex.launchpad.ui.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.squareup.phrase.Phrase;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.events.ConfigurationsUpdatedEvent;
import com.belnerex.launchpad.core.events.QuickReturnViewPreferenceChangedEvent;
import com.belnerex.launchpad.core.events.ShouldAutoshowViewPreferenceChangedEvent;
import com.belnerex.launchpad.core.events.ViewSettingsUpdatedEvent;
import com.belnerex.launchpad.core.interactors.SearchResultThreadModelListInteractor;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.temporary.SearchResultThreadModel;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.ui.adapters.ThreadAdapter;
import com.belnerex.launchpad.ui.adapters.base.BaseRecyclerCursorAdapter;
import com.belnerex.launchpad.ui.fragments.base.ListViewFragment;
import com.belnerex.launchpad.ui.presenters.SearchListPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.SearchListPresenterContract;
import com.belnerex.launchpad.ui.presenters.contracts.base.ListPresenterContract;
import com.belnerex.launchpad.ui.util.StyleUtils;
import com.belnerex.launchpad.ui.views.widgets.filter.ViewSettingsWidget;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;

public class SearchableFilteredThreadListFragment extends FilteredThreadListFragment {

    @Bind(R.id.no_results_add_keyword)
    TextView addKeywordsPrompt;

    /**
     * Passes the query and commit flag straight to the presenter, with no empty check and no
     * analytics. The cast holds because createPresenter builds a SearchListPresenter.
     */
    public void performSearch(String query, boolean commit) {
        ((SearchListPresenterContract) getPresenter()).search(query, commit);
    }

    /* Event bus subscriptions */

    @Override
    @Subscribe
    public void updateQuickReturnAutoshow(ShouldAutoshowViewPreferenceChangedEvent event) {
        // Overridden only so @Subscribe is declared on this class and the bus delivers the event
        // here; the handling is the parent's. The same holds for the later event-bus overrides.
        super.updateQuickReturnAutoshow(event);
    }

    @Override
    @Subscribe
    public void updateQuickReturnAutohide(QuickReturnViewPreferenceChangedEvent event) {
        super.updateQuickReturnAutohide(event);
    }

    @Override
    public void onSearchCleared() {
        // If the host activity does not implement the callback, clearing does nothing here.
        if (getActivity() instanceof ViewSettingsWidget.OnClearSearchCallback) {
            ((ViewSettingsWidget.OnClearSearchCallback) getActivity()).onSearchCleared();
        }
    }

    @Override
    protected ListPresenterContract createPresenter() {
        return new SearchListPresenter(
                getLoaderManager(),
                this,
                new SearchResultThreadModelListInteractor(),
                null,
                getActivity()
        );
    }

    /* Event bus subscriptions */

    @Override
    @Subscribe
    public void onViewSettingsUpdated(ViewSettingsUpdatedEvent event) {
        super.onViewSettingsUpdated(event);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // This layout must contain no_results_add_keyword, because the binder requires that view.
        return inflater.inflate(R.layout.grid_refresh_threads_filtered, container, false);
    }

    @Override
    protected ViewSettingsWidget.ViewSettingsContext getViewSettingsContext() {
        return ViewSettingsWidget.ViewSettingsContext.SEARCH;
    }

    @Override
    protected boolean isFeatureSortEnabled() {
        return true;
    }

    /* Event bus subscriptions */

    @Override
    @Subscribe
    public void onConfigurationsChanged(ConfigurationsUpdatedEvent event) {
        super.onConfigurationsChanged(event);
    }

    @Override
    protected ListViewFragment.LayoutType getLayoutType() {
        return ListViewFragment.LayoutType.GRID;
    }

    @Override
    protected BaseRecyclerCursorAdapter<ThreadModel> createAdapter() {
        // Rows are built as SearchResultThreadModel, using the thread view mode stored for the
        // current display type. The promo flag passed is true when the promo app is present.
        return new ThreadAdapter(
                getScreen(),
                CoreController.getAppPreferencesRepository().getThreadViewMode(StyleUtils.getDisplayType()),
                ApplicationController.isAdsSupported(),
                !ApplicationController.isPiratePromoAppMissing(),
                null,
                SearchResultThreadModel.class,
                this
        );
    }

    @Override
    public AppRouter.Screens getScreen() {
        return AppRouter.Screens.SEARCH;
    }

    @Override
    public void setListNoResultsError(ErrorModel model) {
        // Skipped when the prompt is not bound, for example after unbind has cleared it.
        if (addKeywordsPrompt != null) {
            // A non-empty query shows the prompt with the query in the "term" placeholder, and an
            // empty one hides it. Example: after "tent" finds nothing the prompt shows; if a later
            // empty search also finds nothing, the stale prompt is hidden.
            if (StringHelpers.isNotEmpty(CoreController.getSearchRepository().getQuery())) {
                addKeywordsPrompt.setText(
                        Phrase.from(getString(R.string.add_keyword_prompt))
                                .put("term", CoreController.getSearchRepository().getQuery())
                                .format()
                                .toString()
                );
                addKeywordsPrompt.setVisibility(View.VISIBLE);
            } else {
                addKeywordsPrompt.setVisibility(View.GONE);
            }
        }
        // The parent's no-results handling always runs afterwards.
        super.setListNoResultsError(model);
    }

    /**
     * A tap asks the presenter to subscribe to the current search. The cast to SearchListPresenter
     * matches what createPresenter builds.
     */
    @OnClick(R.id.no_results_add_keyword)
    public void addKeyword() {
        ((SearchListPresenter) getPresenter()).subscribeToSearch(getActivity());
    }
}
