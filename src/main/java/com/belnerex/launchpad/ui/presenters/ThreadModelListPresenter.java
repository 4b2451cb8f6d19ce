/*
 * Drives a paginated thread list whose query is built from a type, topic and sort order, plus
 * optional poster, merchant and event filters. Pages and a randomly chosen pinned thread are
 * loaded through two interactors. The filters are stored as id extras on a ViewState keyed by
 * buildStateIdentifier; onViewStateRestored writes them and applyViewState reads them back. Each
 * filter setter follows one order: save state when refreshing, capture the current ViewState,
 * change the field and the view, then call onViewStateChanged with the captured state and reload.
 * That order lets onViewStateChanged compare the old extras with the new fields and with the
 * configured selections.
 */
package com.belnerex.launchpad.ui.presenters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;

import com.belnerex.junkdrawer.ObjectHelpers;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.PinnedThreadsInteractorContract;
import com.belnerex.launchpad.core.interactors.contracts.ThreadModelListInteractorContract;
import com.belnerex.launchpad.core.models.EventModel;
import com.belnerex.launchpad.core.models.Merchant;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.temporary.PinnedThreadModel;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.core.models.utility.ViewState;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;
import com.belnerex.launchpad.ui.presenters.base.PaginatedListPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.ThreadModelListPresenterContract;
import com.belnerex.launchpad.ui.util.StyleUtils;
import com.belnerex.launchpad.ui.views.contracts.ThreadModelListViewContract;
import com.belnerex.launchpad.utils.AnalyticsHelper;
import com.belnerex.launchpad.utils.AppRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter for a paginated list of threads, filtered by type, topic, poster, merchant and
 * event, and ordered by a sort order. Also picks the pinned thread shown with the list.
 */
public class ThreadModelListPresenter extends PaginatedListPresenter<ThreadModel> implements
    ThreadModelListPresenterContract {
  /**
   * Prefix of every state identifier built here, and the key under which this list's view states
   * are queried, cleared and searched.
   */
  String listKey;

  ThreadModelListViewContract listView;
  ThreadModelListInteractorContract threadListInteractor;
  PinnedThreadsInteractorContract pinnedThreadsInteractor;

  // Arguments
  ThreadTopic threadTopic;
  ThreadType threadType;
  SortOrder sortOrder;
  User posterFilter;
  Merchant merchantFilter;
  EventModel eventFilter;

  // Index of the pinned thread to display, -1 if none
  private int pinnedIndex;

  /**
   * The fields start out null, so applyDefaults fills topic, type and sort order from the
   * repositories. The view goes to the base class and is also kept as listView for the
   * thread-specific calls.
   */
  public ThreadModelListPresenter(LoaderManager loaderManager, ThreadModelListViewContract view,
                                  ThreadModelListInteractorContract threadListInteractor,
                                  PinnedThreadsInteractorContract pinnedThreadsInteractor,
                                  Context appContext, String listKey, int loaderTag) {
    super(loaderTag, loaderManager, view, appContext, null, null);

    this.listKey = listKey;
    this.listView = view;
    this.threadListInteractor = threadListInteractor;
    this.pinnedThreadsInteractor = pinnedThreadsInteractor;

    applyDefaults();
  }

  /* Presenter Setup */

  protected void applyDefaults() {
    // The type must be set before the sort order, because defaultSortOrder reads threadType's deal
    // and featureable flags; a field that is already set is left alone.
    if(threadTopic == null) { threadTopic = defaultThreadTopic(); }
    if(threadType == null) { threadType = defaultThreadType(); }
    if(sortOrder == null) { sortOrder = defaultSortOrder(); }

    // No pinned thread is chosen yet; the first pinned load treats -1 as out of range and picks
    // one.
    pinnedIndex = -1;
  }

  protected ThreadTopic defaultThreadTopic() {
    return CoreController.getThreadTopicRepository().getDefaultThreadTopic(CoreController.getContext());
  }

  protected ThreadType defaultThreadType() {
    return CoreController.getThreadTypeRepository().getDefaultThreadType(CoreController.getContext());
  }

  /**
   * Asks for the default order for non-deal lists when the type is not a deal type, and also
   * passes whether the type can be featured.
   */
  protected SortOrder defaultSortOrder() {
    return CoreController.getSortOrderRepository().getDefaultSortOrder(
        !this.threadType.getIsDealType(),
        this.threadType.isFeatureable());
  }

  /**
   * Always false here; subclasses can override it to change what SortOrder.getDefault receives
   * when filterByType replaces an unsuitable order.
   */
  protected boolean isFilterSupported() {
    return false;
  }

  /**
   * Keeps the pinned choice across recreation so the same pinned thread is shown again; a null
   * bundle is ignored.
   */
  public void savePinnedIndex(Bundle bundle) {
    if(bundle != null) { bundle.putInt("pinned_index", pinnedIndex); }
  }

  /**
   * Only overwrites pinnedIndex when the key is present, so a bundle without it leaves the current
   * value, which is -1 right after construction.
   */
  public void restorePinnedIndex(Bundle bundle) {
    if(bundle != null && bundle.containsKey("pinned_index")) {
      pinnedIndex = bundle.getInt("pinned_index");
    }
  }

  /* Loading List */

  @Override
  public void loadPrevious(Context appContext) {
    // Base bookkeeping runs first, then the page before the PREVIOUS cursor is requested with the
    // same filters, refresh passed as true and this presenter as the callback.
    super.loadPrevious(appContext);

    threadListInteractor.loadThreadModelList(threadType, threadTopic, merchantFilter, posterFilter,
        eventFilter, sortOrder, ApiRepository.RequestDirection.PREVIOUS,
        getCursor(ApiRepository.RequestDirection.PREVIOUS), appContext, true, this);
  }

  @Override
  public void loadNext(Context appContext) {
    // Same request as loadPrevious, but with the NEXT direction and cursor.
    super.loadNext(appContext);

    threadListInteractor.loadThreadModelList(threadType, threadTopic, merchantFilter, posterFilter,
        eventFilter, sortOrder, ApiRepository.RequestDirection.NEXT,
        getCursor(ApiRepository.RequestDirection.NEXT), appContext, true, this);
  }

  @Override
  public void onRestoreFinished() {
    // Reports the restored list's type, topic and sort order through AppRouter.
    AppRouter.trackThreadList(getContext(), threadType, threadTopic, sortOrder);
  }

  @Override
  public void onPageNumberSet(int page) {
    // The page number is sent as a string, so page 3 goes out as "3".
    ApplicationController.getAnalytics().trackEventWithAction(AnalyticsHelper.EventCategories.THREAD_LIST,
        "page", page + "");
  }


  /* View State */

  @Override
  public void applyViewState(ViewState viewState) {
    // Base state is applied first; afterwards each saved id extra is resolved back to a model
    // through its repository.
    super.applyViewState(viewState);

    if(viewState != null) {
      if(viewState.getExtra("_threadTopic") != null) {
        ThreadTopic savedThreadTopic = CoreController.getThreadTopicRepository()
            .findById(viewState.getExtra("_threadTopic"), ThreadTopic.class);
        // A saved id that no longer resolves keeps the current value instead of clearing it.
        if(savedThreadTopic != null) { threadTopic = savedThreadTopic; }
      }

      if(viewState.getExtra("_threadType") != null) {
        ThreadType savedThreadType = CoreController.getThreadTypeRepository()
            .findById(viewState.getExtra("_threadType"), ThreadType.class);
        if(savedThreadType != null) { threadType = savedThreadType; }
      }

      if(viewState.getExtra("_threadSortOrder") != null) {
        SortOrder savedSortOrder = CoreController.getSortOrderRepository()
            .findById(viewState.getExtra("_threadSortOrder"), SortOrder.class);
        if(savedSortOrder != null) { sortOrder = savedSortOrder; }
      }

      if(viewState.getExtra("_filterPoster") != null) {
        // Unlike topic, type and sort order, the filter fields take the lookup result without a
        // null check.
        posterFilter = CoreController.getUserRepository().findById(viewState.getExtra(
            "_filterPoster"), User.class);
      }

      if(viewState.getExtra("_filterMerchant") != null) {
        merchantFilter = CoreController.getMerchantRepository().findById(viewState.getExtra(
            "_filterMerchant"), Merchant.class);
      }

      if(viewState.getExtra("_filterEvent") != null) {
        eventFilter = CoreController.getEventModelRepository().findById(viewState.getExtra(
            "_filterEvent"), EventModel.class);
      }
    }
  }

  @Override
  public void onViewStateRestored(ViewState viewState) {
    // Writes the current filters as id extras under the same keys that applyViewState and
    // onViewStateChanged read.
    super.onViewStateRestored(viewState);

    if(threadTopic != null) { viewState.addExtra("_threadTopic", threadTopic.getId()); }
    if(threadType != null) { viewState.addExtra("_threadType", threadType.getId()); }
    if(sortOrder != null) { viewState.addExtra("_threadSortOrder", sortOrder.getId()); }

    // The poster is also skipped when its id is null; merchant and event ids are written without
    // that check.
    if(posterFilter != null && posterFilter.getId() != null) {
      viewState.addExtra("_filterPoster", posterFilter.getId());
    }

    if(merchantFilter != null) {
      viewState.addExtra("_filterMerchant", merchantFilter.getId());
    }

    if(eventFilter != null) {
      viewState.addExtra("_filterEvent", eventFilter.getId());
    }
  }

  /**
   * We have additional non-standard handling to detect changes to the filters and order from external
   * sources.
   *
   * @param viewState The previous view state
   */
  @Override
  public void onViewStateChanged(ViewState viewState) {
    // These come from the previous state's extras and are compared below with the current fields
    // and with the topic and type currently selected in the repositories.
    ThreadType savedFilterType = CoreController.getThreadTypeRepository().findById(viewState
        .getExtra("_threadType"), ThreadType.class);
    ThreadTopic savedThreadTopic = CoreController.getThreadTopicRepository().findById(viewState
        .getExtra("_threadTopic"), ThreadTopic.class);
    SortOrder savedSortOrder = CoreController.getSortOrderRepository().findById(viewState
        .getExtra("_threadSortOrder"), SortOrder.class);
    ThreadType currentThreadType = CoreController.getThreadTypeRepository().getSelectedThreadType(getContext());
    ThreadTopic currentThreadTopic = CoreController.getThreadTopicRepository().getSelectedThreadTopic(getContext());

    // This runs before the type and topic check, so a sort change alone discards every state of
    // this list before the pagination search below.
    if(!ObjectHelpers.objectsEqual(savedSortOrder, sortOrder)) {
      // The sort order changed, so the loaded threads and the saved states of this list are stale
      threadListInteractor.refreshThreads(null, null, true);
      CoreController.getViewStateRepository().clearViewState(listKey);
    }

    // The configured type (only while no filter keyword is set) or topic changed
    if((threadType.equals(currentThreadType) &&
        StringHelpers.isEmpty(CoreController.getConfigurationRepository().getFilterKeyword()) &&
        !ObjectHelpers.objectsEqual(savedFilterType, currentThreadType)) ||
        (threadTopic.equals(currentThreadTopic) &&
        !ObjectHelpers.objectsEqual(savedThreadTopic, currentThreadTopic))) {
      // Only fires while the list shows the configured selection. For example, if the list's type
      // is the configured type and the saved state recorded a different type, that type and topic
      // are refreshed and their matching states deleted before the pagination search runs.
      threadListInteractor.refreshThreads(threadType, threadTopic, true);

      for(ViewState otherViewState : findMatchingStates(threadType, threadTopic, null)) {
        CoreController.getViewStateRepository().deleteModel(otherViewState, false, ViewState.class);
      }
    }

    // Try to find the pagination status of the list for a different, similar, state.
    ViewState newState = obtainViewState(true);
    // obtainViewState(true) looks up the state for the new filters' identifier; when it has no
    // pagination yet, it borrows one from a sibling state.
    if(newState.getPagination() == null) {
      for(ViewState otherViewState : findMatchingStates(threadType, threadTopic, null)) {
        // The state itself is among the matches, so it is skipped.
        if (otherViewState.equals(newState)) { continue; }

        // The first sibling recorded with the configured type (while no keyword filter is set) or
        // with the configured topic supplies the pagination, which is saved at once and ends the
        // search.
        if (StringHelpers.isEmpty(CoreController.getConfigurationRepository().getFilterKeyword()) &&
            ObjectHelpers.objectsEqual(otherViewState.getExtra("_threadType"), currentThreadType.getId())) {

          newState.setPagination(otherViewState.getPagination());
          CoreController.getViewStateRepository().saveModel(newState, false, ViewState.class);
          break;
        } else if (ObjectHelpers.objectsEqual(otherViewState.getExtra("_threadTopic"), currentThreadTopic.getId())) {
          newState.setPagination(otherViewState.getPagination());
          CoreController.getViewStateRepository().saveModel(newState, false, ViewState.class);
          break;
        }
      }
    }

    // Base handling runs last, after the new state may have received borrowed pagination.
    super.onViewStateChanged(viewState);
  }

  @Override
  public void onViewStateDestroyed(ViewState viewState) {
    // Keep the state under the identifier built from the current filters.
    if(!viewState.getIdentifier().equals(buildStateIdentifier())) {
      // A state whose identifier no longer matches the current filters gets its id cleared and is
      // re-keyed, so the base class receives it under the new identifier and without the old id.
      viewState.setId(null);
      viewState.setIdentifier(buildStateIdentifier());
    }

    super.onViewStateDestroyed(viewState);
  }

  protected String buildStateIdentifier() {
    // Joins listKey directly to the topic name, then adds the type and sort names after slashes,
    // using empty text for nulls. For example, key "home", topic "All", type "Deals" and sort
    // "Hot" give "homeAll/Deals/Hot". States are keyed by names, not ids.
    return listKey +
        ((threadTopic != null) ? threadTopic.getName() : "") + "/" +
        ((threadType != null) ? threadType.getName() : "") + "/" +
        ((sortOrder != null ) ? sortOrder.getName() : "");
  }

  @Override
  protected boolean shouldRestoreScroll() {
    return CoreController.getAppPreferencesRepository().isRestoreScrollEnabled();
  }

  /* Filtering */

  @Override
  public ThreadType getFilterType() {
    return threadType;
  }

  @Override
  public void filterByType(ThreadType threadType, boolean refreshList) {
    // An equal type does nothing; otherwise the current state is saved only when the list is going
    // to reload.
    if(!this.threadType.equals(threadType)) {
      if(refreshList) { saveState(); }

      // Keep a reference to the state under the old key
      ViewState viewState = getViewState();

      ThreadType oldThreadType = this.threadType;
      this.threadType = threadType;
      // The field is switched before the sort order is chosen, because the checks below read both
      // the old and the new type.
      listView.setTypeFilter(threadType);

      SortOrder requestSortOrder = null;
      // Fall back to a default sort order when the current one doesn't fit the new type
      if(!threadType.isFeatureable() && oldThreadType.isFeatureable() &&
          getSortOrder().getId().equals(5L)) {
        // Leaving a featureable type for a non-featureable one while the current order has id 5
        // replaces that order with the default for the new type.
        requestSortOrder = SortOrder.getDefault(
            getContext(), !threadType.getIsDealType(), isFilterSupported(),
            threadType.isFeatureable());
      } else if(oldThreadType.getIsDealType() != threadType.getIsDealType() &&
          !threadType.getIsDealType() && !getSortOrder().supportsNonDealTypes()) {
        // Moving from a deal type to a non-deal type replaces an order that does not support
        // non-deal types.
        requestSortOrder = SortOrder.getDefault(
            getContext(), !threadType.getIsDealType(), isFilterSupported(),
            threadType.isFeatureable());
      } else {
        requestSortOrder = getSortOrder();
      }

      // Forced and without refresh, this only updates the sort field and the view, so saving and
      // reloading happen once, below.
      sortThreads(requestSortOrder, false, true);

      // Remove topic filters when changing type if the type selected is not topic filterable
      if(oldThreadType.isTopicFilterable() && !threadType.isTopicFilterable()) {
        // Passed without refresh for the same reason, so the topic change also only updates the
        // field and the view.
        filterByTopic(ThreadTopic.getAllTopic(getContext()), false);
      }

      if (refreshList) {
        // onViewStateChanged has additional handling when the filters change
        onViewStateChanged(viewState);
        // Reloads from the first page with the new filters without forcing a refresh, so the
        // pinned index survives if it is still in range.
        load(getContext(), false);
      }
    }
  }

  @Override
  public ThreadTopic getFilterTopic() {
    return threadTopic;
  }

  @Override
  public void filterByTopic(ThreadTopic threadTopic, boolean refreshList) {
    // Follows the same order as filterByType: save, capture the old state, switch the field and
    // view, then compare and reload.
    if(!this.threadTopic.equals(threadTopic)) {
      if(refreshList) { saveState(); }

      // Captured before the topic changes, so onViewStateChanged sees the old extras.
      ViewState viewState = getViewState();

      this.threadTopic = threadTopic;
      listView.setTopicFilter(threadTopic);

      if(refreshList) {
        onViewStateChanged(viewState);
        load(getContext(), false);
      }
    }
  }

  @Override
  public SortOrder getSortOrder() {
    return sortOrder;
  }

  @Override
  public void sortThreads(SortOrder sortOrder, boolean refreshList, boolean forceSort) {
    // forceSort re-applies an equal order; filterByType uses this to push its chosen order to the
    // view.
    if (forceSort || !this.sortOrder.equals(sortOrder)) {
      if(refreshList) { saveState(); }

      ViewState viewState = getViewState();

      this.sortOrder = sortOrder;
      listView.setSortOrder(sortOrder);

      if(refreshList) {
        onViewStateChanged(viewState);
        load(getContext(), false);
      }
    }
  }

  @Override
  public void load(Context appContext, boolean refresh) {
    // A full reload replaces the list from its start, so no cursor is passed.
    super.load(appContext, refresh);

    // Load the list of threads
    threadListInteractor.loadThreadModelList(threadType, threadTopic, merchantFilter, posterFilter,
        eventFilter, sortOrder, ApiRepository.RequestDirection.REPLACE, null, appContext, refresh,
        this);

    // The pinned request shares the type, topic, merchant and sort order but uses only the event's
    // id; without a pinned interactor no pinned thread is requested.
    if (pinnedThreadsInteractor != null) {
      // Load the pinned threads
      pinnedThreadsInteractor.loadPinnedThreads(
          (eventFilter != null) ? eventFilter.getId() : null, threadType, threadTopic,
          merchantFilter, sortOrder, appContext, refresh, new Repository.LoadDataCallback<List<PinnedThreadModel>>() {

        // Example: with three pinned threads and an index of 4, a new index in 0..2 is picked; an
        // empty list sets -1 and null is shown.
        @Override
        public void onLoaded(List<PinnedThreadModel> sourceData, List<ErrorModel> errors, boolean usedCache) {
          // Pick a new index when the current one is out of bounds or on refresh
          if(pinnedIndex < 0 || pinnedIndex >= sourceData.size() || refresh) {
            pickPinnedIndex(sourceData);
          }

          // Display the pinned thread, or null if it is out-of-bounds
          final PinnedThreadModel pinnedThread =
              (pinnedIndex >= 0 && pinnedIndex < sourceData.size()) ? sourceData.get(pinnedIndex) : null;
          listView.showPinnedThread(pinnedThread);
        }

        // Errors are ignored, leaving whatever pinned thread the view already shows.
        @Override
        public void onError(List<ErrorModel> errors) {
        }
      });
    }
  }

  /* State Saving/Restoring */

  protected ArrayList<ViewState> findMatchingStates(ThreadType threadType, ThreadTopic threadTopic,
                                                    SortOrder sortOrder) {
    // A stored state is kept when its sort extra matches a non-null sortOrder, and when its topic
    // and type extras each match either the requested id or the configured id. If the requested
    // topic equals the configured one, every state passes the topic test; the same holds for the
    // type.
    ThreadType configurationThreadType = CoreController.getThreadTypeRepository().getSelectedThreadType(getContext());
    ThreadTopic configurationThreadTopic = CoreController.getThreadTopicRepository().getSelectedThreadTopic(getContext());

    ArrayList<ViewState> matchingStates = new ArrayList<>();

    for(ViewState viewState : CoreController.getViewStateRepository().getViewStates(listKey)) {
      if(sortOrder != null &&
          !ObjectHelpers.objectsEqual(viewState.getExtra("_threadSortOrder"), sortOrder.getId())) {
        continue;
      }

      // Find any states that match the topic / type of the ViewState
      // Also try to match the configured versions of topics / types
      if((!threadTopic.equals(configurationThreadTopic) &&
          !ObjectHelpers.objectsEqual(viewState.getExtra("_threadTopic"), configurationThreadTopic.getId())) &&
          !ObjectHelpers.objectsEqual(viewState.getExtra("_threadTopic"), threadTopic.getId())) {
        continue;
      }

      if((!threadType.equals(configurationThreadType) &&
          !ObjectHelpers.objectsEqual(viewState.getExtra("_threadType"), configurationThreadType.getId())) &&
          !ObjectHelpers.objectsEqual(viewState.getExtra("_threadType"), threadType.getId())) {
        continue;
      }

      matchingStates.add(viewState);
    }

    return matchingStates;
  }

  @Override
  public ViewState obtainViewState(boolean isNewInstance) {
    ViewState viewState;
    // A new instance looks up the state exactly matching the current filters; otherwise the latest
    // state stored under listKey is used, whatever its filters.
    if(isNewInstance) {
      viewState = CoreController.getViewStateRepository().getViewState(buildStateIdentifier());
    } else {
      viewState = CoreController.getViewStateRepository().getLatestViewState(listKey);
    }

    //new instance
    if(viewState == null) {
      // Calls the base method directly, because this class's override would only re-key an
      // identifier that already matches.
      viewState = new ViewState();
      viewState.setIdentifier(buildStateIdentifier());
      super.onViewStateDestroyed(viewState);
    }

    return viewState;
  }

  protected void pickPinnedIndex(List<PinnedThreadModel> models) {
    // Math.random() lies in [0, 1), so the index is in 0..size-1; with 3 models, 0.9 gives (int)
    // 2.7 = 2. Null or empty input gives -1.
    pinnedIndex = (models != null && models.size() > 0) ? (int) (Math.random() * models.size()) : -1;
  }

  @Override
  public void refresh() {
    // Only touches the view while it is attached; the display type is read from the preferences,
    // with StyleUtils.getDisplayType() passed to the lookup.
    if(isViewAttached()) {
      listView.setDisplayType(CoreController.getAppPreferencesRepository()
          .getDisplayType(StyleUtils.getDisplayType()));
    }
  }

  public EventModel getEventFilter() {
    return eventFilter;
  }

  public void setEventFilter(EventModel eventFilter, boolean refreshList) {
    // Compared with objectsEqual, so setting the same event again does nothing; the rest follows
    // the same sequence as the other filter setters.
    if (!ObjectHelpers.objectsEqual(this.eventFilter, eventFilter)) {
      if (refreshList) {
        saveState();
      }

      ViewState viewState = getViewState();

      this.eventFilter = eventFilter;
      listView.showEvent(eventFilter);

      if (refreshList) {
        onViewStateChanged(viewState);
        load(getContext(), false);
      }
    }
  }

  @Override
  public void submitChanges() {
    // Hands the loaded items to the interactor together with the type and topic they were loaded
    // for.
    threadListInteractor.saveThreads(getItems(), threadType, threadTopic, true);
  }
}
