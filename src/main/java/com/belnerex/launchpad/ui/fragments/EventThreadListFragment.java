/*
 * Lists the threads of a single event, whose id comes from the "ARG_KEY_EVENT_ID" argument, on top
 * of the filtered thread list behaviour of the parent class. createPresenter builds a presenter
 * scoped to the event, and onViewCreated applies the event as a filter. createAdapter wires in a
 * lazily created hottest-threads presenter that starts from the main presenter's filter type and
 * topic. applyThreadFilter switches the hottest-threads section on or off as the filter changes
 * and reloads it for the current event. Several overrides only call super, so that their
 * @Subscribe annotation is present on this class for the event bus.
 */
package com.belnerex.launchpad.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hannesdorfmann.swipeback.SwipeBack;
import com.squareup.otto.Subscribe;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.events.ConfigurationsUpdatedEvent;
import com.belnerex.launchpad.core.events.QuickReturnViewPreferenceChangedEvent;
import com.belnerex.launchpad.core.events.ShouldAutoshowViewPreferenceChangedEvent;
import com.belnerex.launchpad.core.events.ViewSettingsUpdatedEvent;
import com.belnerex.launchpad.core.interactors.EventThreadModelListInteractor;
import com.belnerex.launchpad.core.interactors.PinnedThreadsInteractor;
import com.belnerex.launchpad.core.models.EventModel;
import com.belnerex.launchpad.core.models.HottestPeriod;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.core.models.temporary.EventThreadModel;
import com.belnerex.launchpad.ui.adapters.MainThreadListAdapter;
import com.belnerex.launchpad.ui.adapters.base.BaseRecyclerCursorAdapter;
import com.belnerex.launchpad.ui.presenters.EventThreadListPresenter;
import com.belnerex.launchpad.ui.presenters.FilteredThreadModelListPresenter;
import com.belnerex.launchpad.ui.presenters.HottestThreadsListPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.HottestThreadsListPresenterContract;
import com.belnerex.launchpad.ui.presenters.contracts.base.ListPresenterContract;
import com.belnerex.launchpad.ui.util.LoaderIds;
import com.belnerex.launchpad.ui.util.StyleUtils;
import com.belnerex.launchpad.ui.views.contracts.EventThreadListViewContract;

public class EventThreadListFragment extends FilteredThreadListFragment implements EventThreadListViewContract {

    HottestThreadsListPresenterContract hottestThreadsPresenter;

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

    @Override
    protected ListPresenterContract createPresenter() {

        // The cache key keeps each event's list separate; event 42, for example, uses
        // "eventThreadList/42".
        return new EventThreadListPresenter(
            getEventId(),
            getLoaderManager(),
            this,
            new EventThreadModelListInteractor(),
            new PinnedThreadsInteractor(),
            getActivity(),
            "eventThreadList/" + getEventId(),
            LoaderIds.THREAD_LIST_LOADER_ID.getId()
        );
    }

    @Override
    @Subscribe
    public void onViewSettingsUpdated(ViewSettingsUpdatedEvent event) {
        super.onViewSettingsUpdated(event);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        long eventId = getEventId();

        // An id of 0 is what getEventId returns when no id was supplied, and in that case no event
        // filter is set.
        if (eventId != 0) {

            EventModel eventModel = CoreController.getEventModelRepository().findById(eventId, EventModel.class);
            // When the event is not in the local repository, a model carrying only the id is built
            // so the list can still be narrowed to that event.
            if (eventModel == null) {
                eventModel = new EventModel();
                eventModel.setId(eventId);
            }

            ((FilteredThreadModelListPresenter) getPresenter()).setEventFilter(eventModel, false);
        }

        // Runs after the event filter has been set, so the widget's thread type visibility
        // reflects the filtered state.
        sortFilterAndCustomizeWidget.refreshThreadTypeVisibility();
    }

    @Override
    @Subscribe
    public void onConfigurationsChanged(ConfigurationsUpdatedEvent event) {
        super.onConfigurationsChanged(event);
    }

    protected long getEventId() {

        // Bundle.getLong returns 0 when the key is missing, so no arguments and no key both
        // produce 0.
        return getArguments() != null ? getArguments().getLong("ARG_KEY_EVENT_ID") : 0;
    }

    @Override
    protected BaseRecyclerCursorAdapter<ThreadModel> createAdapter() {
        // The hottest section is enabled only when the preference is on and the current filter
        // type is a deal type. This reads the main presenter, so that presenter must already
        // exist; the hottest presenter is created here on first use.
        return new MainThreadListAdapter<>(
            getScreen(), getLoaderManager(), this,
            CoreController.getAppPreferencesRepository().isHottestThreadsEnabled() && ((FilteredThreadModelListPresenter) getPresenter()).getFilterType().getIsDealType(),
            getHottestThreadsPresenter(),
            null, null,
            ApplicationController.isAdsSupported(),
            false,
            null,
            CoreController.getAppPreferencesRepository().getViewSetting(StyleUtils.getDisplayType()),
            EventThreadModel.class,
            this);
    }

    /**
     * Lazy creation keeps a single hottest presenter per fragment instance, built from the main
     * presenter's filter at that moment.
     */
    protected HottestThreadsListPresenterContract getHottestThreadsPresenter() {
        if (hottestThreadsPresenter == null) {
            hottestThreadsPresenter = createHottestThreadsPresenter();
        }

        return hottestThreadsPresenter;
    }

    protected HottestThreadsListPresenterContract createHottestThreadsPresenter() {

        // The stored period id is narrowed to int before the period is looked up.
        int hottestPeriodId = (int)CoreController.getAppPreferencesRepository().getHottestPeriodId();
        HottestPeriod hottestPeriod = CoreController.getHottestPeriodRepository().findHottestPeriod(hottestPeriodId);

        // The filter type and topic are captured at creation time; later filter changes reach this
        // presenter through loadHottestThreads in applyThreadFilter.
        return new HottestThreadsListPresenter(
            getLoaderManager(), new EventThreadModelListInteractor(),
            ((FilteredThreadModelListPresenter) getPresenter()).getFilterType(), ((FilteredThreadModelListPresenter) getPresenter()).getFilterTopic(),
            hottestPeriod,
            getEventId(), getActivity());
    }

    @Override
    public void applyThreadFilter(boolean ignoreCache, ThreadType filterType, ThreadTopic filterTopic) {
        // A null filter type counts like a deal type, so the hottest section stays available when
        // no type is chosen. When the preference is off, the adapter's flag is left unchanged.
        if (filterType == null || filterType.getIsDealType()) {

            // If we have hottest threads, then update those at the same time
            if (CoreController.getAppPreferencesRepository().isHottestThreadsEnabled()) {
                ((MainThreadListAdapter) getAdapter()).setShowHottestThreads(true);
                // This uses the field directly, so createAdapter must already have created the
                // hottest presenter. The event id passed is null when no event filter is set.
                hottestThreadsPresenter.loadHottestThreads(ignoreCache, filterType, filterTopic, ((FilteredThreadModelListPresenter) getPresenter()).getEventFilter() == null ? null : ((FilteredThreadModelListPresenter) getPresenter()).getEventFilter().getId());
            }
        }
        else {
            ((MainThreadListAdapter) getAdapter()).setShowHottestThreads(false);
        }
    }

    public SwipeBack.OnInterceptMoveEventListener getInterceptMoveEventListener() {
        return new SwipeBack.OnInterceptMoveEventListener() {
            @Override
            public boolean isViewDraggable(View v, int dx, int x, int y) {
                // A horizontal list keeps the drag unless its first position is 0
                if (dx >= 0 && v != null) {
                    // A leftward move (negative dx) or a null view never keeps the drag.
                    // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully
                    // visible, which also differs from 0, so the list keeps the drag in that case
                    // too.
                    if (v instanceof RecyclerView && ((RecyclerView)v).getLayoutManager().canScrollHorizontally()) {
                        if (((RecyclerView)v).getLayoutManager() instanceof LinearLayoutManager) {
                            int firstPosition = ((LinearLayoutManager)((RecyclerView)v).getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                            return firstPosition != 0;
                        }
                    }

                    return false;
                }
                else
                    return false;
            }
        };
    }
}
