/*
 * Thread list screen with a filter bar holding three spinners (thread type, topic, sort order) and
 * an overflow popup for view settings. onViewCreated builds one spinner presenter per spinner,
 * seeding each with the list presenter's current filter or sort, and each spinner's selection
 * listener calls back into the list presenter to filter or sort. In the other direction,
 * setTypeFilter, setTopicFilter and setSortOrder push the list presenter's state back into the
 * spinners and recompute the spinner weights. Otto bus events refresh the display type and
 * thread-type visibility, guarded by isAdded so detached fragments skip view work. The settings
 * popup is built anew on each overflow tap and dismissed on pause or when settings change.
 */
package com.belnerex.launchpad.ui.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.PopupWindowCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.Bind;

import com.squareup.otto.Subscribe;
import com.belnerex.junkdrawer.DimensionHelpers;
import com.belnerex.launchpad.core.events.ConfigurationsUpdatedEvent;
import com.belnerex.launchpad.core.events.QuickReturnViewPreferenceChangedEvent;
import com.belnerex.launchpad.core.events.ShouldAutoshowViewPreferenceChangedEvent;
import com.belnerex.launchpad.core.events.ViewSettingsUpdatedEvent;
import com.belnerex.launchpad.core.interactors.PinnedThreadsInteractor;
import com.belnerex.launchpad.core.interactors.SortOrderListInteractor;
import com.belnerex.launchpad.core.interactors.ThreadModelListInteractor;
import com.belnerex.launchpad.core.interactors.ThreadTopicListInteractor;
import com.belnerex.launchpad.core.interactors.ThreadTypeListInteractor;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.ui.presenters.FilteredThreadModelListPresenter;
import com.belnerex.launchpad.ui.presenters.SortOrderListPresenter;
import com.belnerex.launchpad.ui.presenters.ThreadTopicListPresenter;
import com.belnerex.launchpad.ui.presenters.ThreadTypeListPresenter;
import com.belnerex.launchpad.ui.presenters.base.ListSpinnerPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.ThreadModelListPresenterContract;
import com.belnerex.launchpad.ui.presenters.contracts.base.ListPresenterContract;
import com.belnerex.launchpad.ui.util.LoaderIds;
import com.belnerex.launchpad.ui.util.OnModelSelectedListener;
import com.belnerex.launchpad.ui.util.OnViewSelectedListener;
import com.belnerex.launchpad.ui.views.contracts.FilteredThreadModelListViewContract;
import com.belnerex.launchpad.ui.views.widgets.filter.SortFilterAndCustomizeWidget;
import com.belnerex.launchpad.ui.views.widgets.filter.ViewSettingsWidget;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;
import com.belnerex.quickreturn.library.QuickReturnContainer;

public class FilteredThreadListFragment extends ThreadListFragment implements OnViewSelectedListener, FilteredThreadModelListViewContract, ViewSettingsWidget.ViewSettingsWidgetCallbacks {
    /**
     * These three spinner presenters are created in the setup methods run from onViewCreated and
     * stay null before that, so showFilterOptions and hideFilterOptions must not be called
     * earlier.
     */
    ThreadTypeListPresenter threadTypePresenter;
    ThreadTopicListPresenter threadTopicPresenter;
    SortOrderListPresenter sortOrderPresenter;

    /**
     * Assigned by the generated ViewBinder, which fails when the layout lacks this id.
     */
    @Bind(R.id.sort_filter_customize_bar)
    SortFilterAndCustomizeWidget sortFilterAndCustomizeWidget;

    /**
     * Replaced with a new PopupWindow on each overflow tap; only the latest one is referenced, and
     * it stays null until the first tap.
     */
    PopupWindow viewSettingsPopup;
    /**
     * Created once per setupOverflowMenu call and reused by every popup, which is why it is
     * detached from its previous parent before each show.
     */
    ViewSettingsWidget viewSettingsWidget;

    @Override
    protected void attachNewResultsWidget(QuickReturnContainer container) {
        // The filter bar is registered with the quick-return container before the parent adds its
        // own widgets.
        container.addQuickReturnView(sortFilterAndCustomizeWidget, true, false, false);
        super.attachNewResultsWidget(container);
    }

    @Override
    @Subscribe
    public void updateQuickReturnAutoshow(ShouldAutoshowViewPreferenceChangedEvent event) {
        super.updateQuickReturnAutoshow(event);
    }

    /**
     * Same as above: a pure delegate that exists so the bus annotation sits on this class.
     */
    @Override
    @Subscribe
    public void updateQuickReturnAutohide(QuickReturnViewPreferenceChangedEvent event) {
        super.updateQuickReturnAutohide(event);
    }

    @Override
    protected ListPresenterContract createPresenter() {
        // The list presenter receives this fragment as its view, fresh interactors for threads and
        // pinned threads, and the thread list loader id.
        return new FilteredThreadModelListPresenter(
                getLoaderManager(),
                this,
                new ThreadModelListInteractor(),
                new PinnedThreadsInteractor(),
                getActivity(),
                "threadList/",
                LoaderIds.THREAD_LIST_LOADER_ID.getId()
        );
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses any open settings popup so it does not stay on screen while the fragment is
        // paused.
        onSettingsChanged();
    }

    @Override
    public void onSettingsChanged() {
        // The null check covers the case where the overflow menu was never opened.
        if (viewSettingsPopup != null && viewSettingsPopup.isShowing()) {
            viewSettingsPopup.dismiss();
        }
    }

    @Override
    public void onSearchCleared() {
        // NO-OP
    }

    @Override
    public void setTypeFilter(ThreadType filterType) {
        super.setTypeFilter(filterType);

        // Runs after the parent has applied the filter so the spinner selection mirrors it; the
        // weights are then recomputed because visible spinners may have changed.
        sortFilterAndCustomizeWidget.getThreadTypeSpinner().selectModel(filterType);
        sortFilterAndCustomizeWidget.updateSpinnerWeights();
    }

    @Override
    public void setTopicFilter(ThreadTopic topicFilter) {
        super.setTopicFilter(topicFilter);

        sortFilterAndCustomizeWidget.getThreadTopicSpinner().selectModel(topicFilter);
        sortFilterAndCustomizeWidget.updateSpinnerWeights();
    }

    @Override
    public void setSortOrder(SortOrder sortOrder) {
        super.setSortOrder(sortOrder);

        // The type's deal and featureable flags are read from the presenter at call time, after
        // super has run, and decide how the sort spinner applies the order.
        sortFilterAndCustomizeWidget.getThreadSortOrderSpinner().applySortOrder(
                sortOrder,
                ((ThreadModelListPresenterContract) getPresenter()).getFilterType().getIsDealType(),
                isFeatureSortEnabled(),
                ((ThreadModelListPresenterContract) getPresenter()).getFilterType().isFeatureable()
        );
        sortFilterAndCustomizeWidget.updateSpinnerWeights();
    }

    @Override
    @Subscribe
    public void onViewSettingsUpdated(ViewSettingsUpdatedEvent event) {
        super.onViewSettingsUpdated(event);

        // Bus events can arrive while the fragment is detached; the guard keeps it from touching
        // views then.
        if (isAdded()) {
            sortFilterAndCustomizeWidget.applyDisplayType();
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.grid_refresh_threads_filtered, container, false);
    }

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
        // Each setup reads the current filter or sort from getPresenter(), so the spinners open
        // showing the list presenter's state; the overflow menu is wired last.
        setupThreadTypeFilter();
        setupThreadTopicFilter();
        setupSortOrderFilter();
        setupOverflowMenu();
	}

    /**
     * Default off; subclasses override to enable feature sorting, and the value is passed to both
     * the sort presenter and applySortOrder.
     */
    protected boolean isFeatureSortEnabled() {
        return false;
    }

    protected void setupThreadTypeFilter() {
        // Seeds the type spinner presenter with the presenter's current type so the initial
        // selection matches the list.
        final ThreadType filterType = ((ThreadModelListPresenterContract) getPresenter()).getFilterType();

        this.threadTypePresenter = new ThreadTypeListPresenter(
                sortFilterAndCustomizeWidget.getThreadTypeSpinner(),
                new ThreadTypeListInteractor(),
                getActivity(),
                false,
                filterType,
                new ListSpinnerPresenter.OnListReadyCallback() {
                    @Override
                    public void onReady(boolean fromCache) {
                        // The list may finish loading after the fragment is detached; visibility
                        // is refreshed only while added.
                        if (isAdded()) {
                            sortFilterAndCustomizeWidget.refreshThreadTypeVisibility();
                        }
                    }
                }
        );

        sortFilterAndCustomizeWidget.getThreadTypeSpinner().initialize(
                getActivity(),
                threadTypePresenter, false,
                getResources().getColor(R.color.text_spinner_selected_item_main_filter),
                null,
                null,
                null,
                new OnModelSelectedListener<ThreadType>() {
                    @Override
                    public void onModelSelected(final ThreadType selection) {
                        ((ThreadModelListPresenterContract) getPresenter()).filterByType(selection, true);
                        sortFilterAndCustomizeWidget.updateTopicSpinnerVisibility(selection);
                    }
                });
    }

    protected void setupThreadTopicFilter() {
        // Seeds the topic spinner presenter with the current topic filter, mirroring the type
        // setup.
        final ThreadTopic filterTopic = ((ThreadModelListPresenterContract) getPresenter()).getFilterTopic();

        this.threadTopicPresenter = new ThreadTopicListPresenter(
                sortFilterAndCustomizeWidget.getThreadTopicSpinner(),
                new ThreadTopicListInteractor(),
                getActivity(),
                false,
                true,
                filterTopic
        );

        sortFilterAndCustomizeWidget.getThreadTopicSpinner().initialize(
                getActivity(),
                threadTopicPresenter,
                false,
                getResources().getColor(R.color.text_spinner_selected_item_main_filter),
                null,
                null,
                null,
                new OnModelSelectedListener<ThreadTopic>() {
                    @Override
                    public void onModelSelected(final ThreadTopic selection) {
                        ((ThreadModelListPresenterContract) getPresenter()).filterByTopic(selection, true);
                    }
                });
    }

    protected void setupSortOrderFilter() {
        // Both the current order and the current type are read, because the type's deal and
        // featureable flags decide the sort options offered.
        final SortOrder filterOrder = ((ThreadModelListPresenterContract) getPresenter()).getSortOrder();
        final ThreadType filterType = ((ThreadModelListPresenterContract) getPresenter()).getFilterType();

        sortOrderPresenter = new SortOrderListPresenter(
                sortFilterAndCustomizeWidget.getThreadSortOrderSpinner(),
                new SortOrderListInteractor(),
                !filterType.getIsDealType(), isFeatureSortEnabled(), filterType.isFeatureable(),
                filterOrder
        );
        sortFilterAndCustomizeWidget.getThreadSortOrderSpinner().initialize(
                getActivity(),
                sortOrderPresenter,
                false,
                getResources().getColor(R.color.text_spinner_selected_item_main_filter),
                null,
                null,
                null,
                new OnModelSelectedListener<SortOrder>() {
                    @Override
                    public void onModelSelected(final SortOrder selection) {
                        ((ThreadModelListPresenterContract) getPresenter()).sortThreads(selection, true, false);
                    }
                }
        );
    }

    protected void setupOverflowMenu() {
        viewSettingsWidget = new ViewSettingsWidget(getActivity());

        sortFilterAndCustomizeWidget.setOnShowOverflowMenuCallback(new SortFilterAndCustomizeWidget.OnShowOverflowMenuCallback() {
            @Override
            public void onShowOverflowMenu(final View anchor) {
                // Popup width is the smaller of the configured dimension and 75% of the screen
                // width; e.g. a 320 px dimension on a 360 px wide screen gives min(320, 270) =
                // 270.
                final int width = Math.min(
                        (int)DimensionHelpers.getDipDimension(R.dimen.filter_bar_view_settings_width, getActivity(), true),
                        (int)(0.75F * DimensionHelpers.getScreenWidth(getActivity()))
                );

                // Reconfigured on every open so the widget reflects the current settings context
                // and reports back through this fragment's callbacks.
                viewSettingsWidget.configure(getViewSettingsContext(), FilteredThreadListFragment.this);

                // The final true makes the popup focusable; together with setOutsideTouchable and
                // a background drawable, a touch outside dismisses it.
                viewSettingsPopup = new PopupWindow(
                        viewSettingsWidget,
                        width,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        true
                );

                viewSettingsPopup.setOutsideTouchable(true);
                // API 11 and above use the platform holo frame; older versions fall back to an app
                // drawable.
                if (Build.VERSION.SDK_INT >= 11) {
                    viewSettingsPopup.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.dialog_holo_light_frame));
                } else {
                    viewSettingsPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.view_settings_popup_background));
                }

                // A View can have only one parent, and adding one that already has a parent throws
                // IllegalStateException; the reused widget is detached from the previous popup
                // first.
                if (viewSettingsWidget.getParent() != null) {
                    ((ViewGroup)viewSettingsWidget.getParent()).removeView(viewSettingsWidget);
                }


                // Drops the popup below the anchor, right-aligned, shifted left by padding_m and
                // down by padding_s; PopupWindowCompat applies the gravity on older API levels
                // too.
                PopupWindowCompat.showAsDropDown(
                        viewSettingsPopup,
                        anchor,
                        (int)(-1 * DimensionHelpers.getDipDimension(R.dimen.padding_m, getActivity(), true)),
                        (int)DimensionHelpers.getDipDimension(R.dimen.padding_s, getActivity(), true),
                        Gravity.RIGHT | Gravity.TOP
                );
            }
        });
    }

    /**
     * Subclasses override this to show a different set of view settings.
     */
    protected ViewSettingsWidget.ViewSettingsContext getViewSettingsContext() {
        return ViewSettingsWidget.ViewSettingsContext.DEFAULT;
    }

    @Override
    public void onViewSelected() {
        final ThreadModelListPresenterContract threadPresenter = (ThreadModelListPresenterContract)getPresenter();

        // Reports the current type, topic and sort order each time this view is selected.
        AppRouter.trackThreadList(getActivity(), threadPresenter.getFilterType(), threadPresenter.getFilterTopic(), threadPresenter.getSortOrder());
    }

    @Override
    public void showFilterOptions() {
        // Uses threadTypePresenter, which exists only after setupThreadTypeFilter has run.
        threadTypePresenter.onDoneLoading(false);
    }

    @Override
    public void hideFilterOptions() {
        // Calls the topic presenter, not the type presenter, with the same false argument.
        threadTopicPresenter.onDoneLoading(false);
    }

    @Subscribe
    public void onConfigurationsChanged(ConfigurationsUpdatedEvent event) {
        // A configuration update may change which thread types are shown, so the type spinner's
        // visibility is recomputed while the fragment is added.
        if (isAdded()) {
            sortFilterAndCustomizeWidget.refreshThreadTypeVisibility();
        }
    }
}
