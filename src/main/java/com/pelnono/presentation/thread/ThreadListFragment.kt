/*
 * Shows a swipe-refreshable list of threads, banners, sponsored cards, ads and a rating card,
 * driven by a ThreadListViewModel built from the criteria and screen name passed to newInstance.
 * onActivityCreated creates the view model, maps each display model class to the adapter delegate
 * that renders it, and hands the delegates view model methods as item callbacks. The view model
 * answers through three LiveData streams, which replace the list, set the activity title and carry
 * one-off actions such as tracking, sheets, activity launches and navigation events. A private
 * lifecycle holder is started in onResume and stopped in onPause, so the activity-shared timeout
 * criteria reach the view model only while this fragment is resumed. The time frame sheet is
 * linked back through onAttachFragment and reports its choice to onTimeFrameSelected.
 */
package com.pelnono.presentation.thread

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.pelnono.presentation.base.fragment.RecyclerViewFragment
import com.pelnono.presentation.logout.LogoutActivity
import com.pelnono.presentation.model.Criteria
import com.pelnono.presentation.mssu.MssuActivity
import com.pelnono.presentation.thread.hottest.TimeFrame
import app.R
import app.ads.banner.AdsDisplayModel
import app.ads.banner.BannerAdDelegate
import app.navigation.LifecycleHolder
import app.navigation.NavigationEvent
import app.navigation.TimeoutViewModel
import app.navigation.adapter.DelegatingAdapter
import app.adapter.delegate.AdapterDelegateMap
import app.adapter.delegate.EmptyViewDelegate
import app.adapter.delegate.FooterDelegate
import app.adapter.model.DisplayModel
import app.adapter.model.EmptyState.CustomState
import app.adapter.model.EmptyState.ErrorState
import app.adapter.model.EmptyState.LoadingState
import app.adapter.model.EmptyState.NoContentState
import app.adapter.model.FooterState.ErrorFooterState
import app.adapter.model.FooterState.LoadingFooterState
import app.adapter.model.FooterState.RefreshFooterState
import app.tabs.sync.ReturnRefreshable
import app.tabs.sync.SwipeRefreshBinder
import app.viewmodel.base.SavedStateViewModelFactory
import app.binding.Formatter
import app.binding.ImageBinder
import app.share.api.ActivityLifecycleListener
import app.share.api.ExternalLinkHandler
import app.share.api.NavigationHandler
import app.share.api.TrackingHandler
import presentation.listbanner.IconAndTitleBannerDelegate
import presentation.listbanner.ListBannerDisplayModel.IconAndTitle as IconAndTitleDisplayModel
import presentation.listbanner.ListBannerDisplayModel.Regular as RegularDisplayModel
import presentation.listbanner.RegularBannerDelegate
import app.model.Update
import app.rating.card.AppRatingCardDelegate
import app.rating.card.AppRatingCardDisplayModel
import app.thread.list.ListSection
import app.thread.list.ThreadListAction
import app.thread.list.ThreadListViewModel
import app.thread.list.ThreadListViewModelFactory
import app.thread.delegate.DealThreadDelegate
import app.thread.delegate.DiscussionThreadDelegate
import app.thread.delegate.ThreadFeedbackDelegate
import app.thread.delegate.ThreadFeedbackState as ThreadState
import app.thread.display.ThreadItem.DealThreadItem.Active as ActiveDealItem
import app.thread.display.ThreadItem.DealThreadItem.Expired as ExpiredDealItem
import app.thread.display.ThreadItem.GroupThreadItem.Active as ActiveGroupItem
import app.thread.display.ThreadItem.GroupThreadItem.Expired as ExpiredGroupItem
import app.thread.display.ThreadItem.MinimalThreadItem.Active as ActiveMinimalItem
import app.thread.display.ThreadItem.MinimalThreadItem.Expired as ExpiredMinimalItem
import app.thread.sponsored.DealThreadCardDelegate
import app.thread.sponsored.DiscussionThreadCardDelegate
import app.thread.sponsored.FeedbackThreadCardDelegate
import app.thread.sponsored.SponsoredThreadPlaceholderDelegate
import app.thread.sponsored.FeedItem.Placeholder as PlaceholderItem
import app.thread.sponsored.FeedItem.PostItem.Active as ActivePostItem
import app.thread.sponsored.FeedItem.PostItem.Expired as ExpiredPostItem
import app.thread.sponsored.FeedItem.ReplyItem.Active as ActiveReplyItem
import app.thread.sponsored.FeedItem.ReplyItem.Expired as ExpiredReplyItem
import app.thread.sponsored.FeedItem.ThreadItem.Active as ActiveThreadItem
import app.thread.sponsored.FeedItem.ThreadItem.Expired as ExpiredThreadItem
import app.thread.hottest.timeframe.TimeFrameSelectorDelegate
import app.thread.hottest.timeframe.TimeFrameSelectorDisplayModel
import app.thread.hottest.timeframe.TimeFrameSheet
import app.main.android.view.showSnackbar
import app.common.coroutine.CoroutineUtils.inject
import app.main.common.android.extensions.localize
import app.main.common.android.extensions.openDestination
import app.main.common.android.extensions.showPopOver
import app.popover.AutoDismissPopover
import javax.inject.Inject

/**
 * Acts as the time frame sheet's listener and as a ReturnRefreshable whose refreshOnReturn just
 * refreshes the view model. The layout must contain swipe_refresh_layout, because both
 * onViewCreated and onActivityCreated look it up by id.
 */
class ThreadListFragment : RecyclerViewFragment(R.layout.fragment_swipe_refresh_recycler_view),
    TimeFrameSheet.TimeFrameSelectionListener, ReturnRefreshable {

  @Inject lateinit var activityBridge: ActivityLifecycleListener
  @Inject lateinit var intentUtilsBridge: ExternalLinkHandler
  @Inject lateinit var threadBridge: TrackingHandler
  /**
   * Scoped to the hosting activity, so every fragment of that activity sees the same instance. The
   * factory lambda runs only on first access, which comes after onAttach has injected
   * viewModelFactory.
   */
  private val timeoutViewModel: TimeoutViewModel by activityViewModels { viewModelFactory }
  /**
   * This lifecycle is used only as the owner of the timeout observer. onResume and onPause move it
   * between started and created, so LiveData delivers to that observer only while the fragment is
   * resumed. On becoming active again, the observer receives just the latest value it missed.
   */
  private val lifecycleHolder = LifecycleHolder()
  /**
   * Kept in a field so the observer can unregister itself from inside its own callback.
   */
  private var resumeObserver: LifecycleObserver? = null
  /**
   * Assigned in onActivityCreated, and any read before that throws. For that reason the swipe
   * lambdas and the resume observer read it only when they are invoked, not when they are created.
   */
  lateinit var viewModel: ThreadListViewModel

  @Inject lateinit var dateFormatterFactory: Formatter.Factory
  @Inject lateinit var imageLoaderFactory: ImageBinder.Factory
  @Inject lateinit var adapterFactory: DelegatingAdapter.Factory<DisplayModel>
  @Inject lateinit var emptyViewAdapterDelegateFactory: EmptyViewDelegate.Factory
  @Inject lateinit var footerAdapterDelegateFactory: FooterDelegate.Factory
  @Inject lateinit var dealAdapterDelegateFactory: DealThreadDelegate.Factory
  @Inject lateinit var discussionAdapterDelegateFactory: DiscussionThreadDelegate.Factory
  @Inject lateinit var feedbackAdapterDelegateFactory: ThreadFeedbackDelegate.Factory
  @Inject lateinit var listBannerRegularAdapterDelegateFactory: RegularBannerDelegate.Factory
  @Inject lateinit var listBannerIconAndTitleAdapterDelegateFactory: IconAndTitleBannerDelegate.Factory
  @Inject lateinit var sponsoredThreadPlaceholderAdapterDelegateFactory: SponsoredThreadPlaceholderDelegate.Factory
  @Inject lateinit var sponsoredDealAdapterDelegateFactory: DealThreadCardDelegate.Factory
  @Inject lateinit var sponsoredDiscussionAdapterDelegateFactory: DiscussionThreadCardDelegate.Factory
  @Inject lateinit var sponsoredFeedbackAdapterDelegateFactory: FeedbackThreadCardDelegate.Factory
  @Inject lateinit var timeFrameSelectorAdapterDelegateFactory: TimeFrameSelectorDelegate.Factory
  @Inject lateinit var adsAdapterDelegateFactory: BannerAdDelegate.Factory
  @Inject lateinit var appRatingCardAdapterDelegateFactory: AppRatingCardDelegate.Factory
  /**
   * viewModelFactory builds the activity-scoped timeout view model. threadListViewModelFactory is
   * wrapped in SavedStateViewModelFactory to build this fragment's own list view model.
   */
  @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
  @Inject lateinit var threadListViewModelFactory: ThreadListViewModelFactory
  @Inject lateinit var destinationUtilsBridge: NavigationHandler

  /**
   * Fills the injected fields before super.onAttach, so they are set for every later callback,
   * including the lazy timeout view model.
   */
  override fun onAttach(context: Context) {
    inject(this)
    super.onAttach(context)
  }

  /**
   * Runs for every child attached through childFragmentManager. That includes a sheet the manager
   * restores by itself after recreation, so a restored sheet also gets this fragment as its
   * callback without passing through the show path in the effects observer.
   */
  override fun onAttachFragment(childFragment: Fragment) {
    if (childFragment is TimeFrameSheet) {
      childFragment.callback = this
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Prevent change animations
    (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

    // The refresh lambda reads viewModel only when the user swipes, which can happen only after
    // onActivityCreated has assigned it.
    val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
    SwipeRefreshBinder(swipeRefreshLayout) { viewModel.refresh() }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // Both helpers are created once per onActivityCreated call and shared by every delegate built
    // below.
    val imageLoader = imageLoaderFactory.create(Glide.with(this))
    val dateFormatter = dateFormatterFactory.create(resources)

    // Seed values for the view model are built only on first creation. After a restore, savedState
    // is null and the factory is given null.
    val savedState =
        if (savedInstanceState == null) {
          // A missing argument throws at once. newInstance always sets both keys, so this fails
          // only for a fragment constructed some other way.
          val screenName =
              arguments?.getString(ARG_SCREEN_NAME)
                  ?: throw RuntimeException("Argument $ARG_SCREEN_NAME should be set.")
          val criteria =
              arguments?.getParcelable<Criteria>(ARG_CRITERIA)
                  ?: throw RuntimeException("Argument $ARG_CRITERIA should be set.")
          // The values are re-keyed under state: names for the view model. The argument keys are
          // not read after this point.
          bundleOf(
              "state:default_criteria" to criteria,
              "state:analytics_screen_name" to screenName)
        } else null

    // On the first ON_RESUME of a fresh fragment, this loads the list with the view model's
    // current criteria and removes itself. After a restore, it loads and unregisters only if the
    // view state is still a LoadingSection; otherwise it stays registered and checks again on each
    // later resume.
    resumeObserver = object : LifecycleObserver {
      @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
      fun doOnResume() {
        // Example: after a restore in which the list never left loading, the state is a
        // LoadingSection, so showThreadList runs again. If threads were already showing, nothing
        // reloads.
        if (savedInstanceState == null || viewModel.viewState.value is ListSection.LoadingSection) {
          viewModel.showThreadList(viewModel.criteria, true)
          resumeObserver?.let { lifecycle.removeObserver(it) }
        }
      }
    }
    // Added before the fragment is resumed, so the callback first fires on the coming onResume, by
    // which point viewModel below has been assigned.
    lifecycle.addObserver(resumeObserver!!)

    // Read before the assignment below, so it is true only on the first onActivityCreated of this
    // instance. The timeout observer at the end is therefore added once, even if the view is
    // created again for the same fragment.
    val observeCriteria = !::viewModel.isInitialized
    // ViewModelProvider returns the instance already stored for this fragment if one exists; the
    // factory and savedState are used only when none does.
    viewModel =
        ViewModelProvider(
            this,
            SavedStateViewModelFactory(threadListViewModelFactory, this, savedState)
        ).get(ThreadListViewModel::class.java)

    // Create Adapter
    val ltDelegate = emptyViewAdapterDelegateFactory.create(imageLoader)
    // One footer delegate serves the loading, refresh and error footers, and tapping it calls
    // showThreadListFromFooter.
    val footerDelegateInstance = footerAdapterDelegateFactory.create(
        onClicked = viewModel::showThreadListFromFooter
    )
    val adsDange=adsAdapterDelegateFactory.create()
    val appRatingCard=appRatingCardAdapterDelegateFactory.create(
        onPositiveButtonClicked = AppRatingPositiveFunction(viewModel),
        onNegativeButtonClicked = AppRatingNegativeFunction(viewModel),
        imageLoader = imageLoader
    )

    // Each plain thread delegate comes in an active and an expired variant. The two differ only in
    // the ThreadState passed first and receive the same view model callbacks.
    val dealActiveDelegateInstance = dealAdapterDelegateFactory.create(
        ThreadState.ACTIVE,
        viewModel::onThreadClicked,
        viewModel::onCommentCountButtonClicked,
        viewModel::onBookmarkButtonClicked,
        viewModel::onGetDealButtonClicked,
        viewModel::onNegativeVoteButtonClicked,
        viewModel::onPositiveVoteButtonClicked,
        viewModel::onHidePinnedThreadButtonClicked,
        imageLoader,
        dateFormatter
    )
    val dealExpiredDelegateInstance = dealAdapterDelegateFactory.create(
        ThreadState.EXPIRED,
        viewModel::onThreadClicked,
        viewModel::onCommentCountButtonClicked,
        viewModel::onBookmarkButtonClicked,
        viewModel::onGetDealButtonClicked,
        viewModel::onNegativeVoteButtonClicked,
        viewModel::onPositiveVoteButtonClicked,
        viewModel::onHidePinnedThreadButtonClicked,
        imageLoader,
        dateFormatter
    )
    val discussionActiveDelegateInstance = discussionAdapterDelegateFactory.create(
        ThreadState.ACTIVE,
        viewModel::onThreadClicked,
        viewModel::onCommentCountButtonClicked,
        viewModel::onBookmarkButtonClicked,
        viewModel::onHidePinnedThreadButtonClicked,
        imageLoader,
        dateFormatter
    )
    val discussionExpiredDelegateInstance = discussionAdapterDelegateFactory.create(
        ThreadState.EXPIRED,
        viewModel::onThreadClicked,
        viewModel::onCommentCountButtonClicked,
        viewModel::onBookmarkButtonClicked,
        viewModel::onHidePinnedThreadButtonClicked,
        imageLoader,
        dateFormatter
    )
    val feedbackActiveDelegateInstance = feedbackAdapterDelegateFactory.create(
        ThreadState.ACTIVE,
        viewModel::onThreadClicked,
        viewModel::onCommentCountButtonClicked,
        viewModel::onHidePinnedThreadButtonClicked,
        imageLoader,
        dateFormatter
    )
    val feedbackExpiredDelegateInstance = feedbackAdapterDelegateFactory.create(
        ThreadState.EXPIRED,
        viewModel::onThreadClicked,
        viewModel::onCommentCountButtonClicked,
        viewModel::onHidePinnedThreadButtonClicked,
        imageLoader,
        dateFormatter
    )
    // Both banner delegates read list_banner_use_tablet_images from the current resources, so the
    // flag follows the configuration the fragment was created in.
    val listBannerRegularAdapterDelegateInstance = listBannerRegularAdapterDelegateFactory.create(
        viewModel::onBannerClicked,
        viewModel::onHideListBannerButtonClicked,
        imageLoader,
        resources.getBoolean(R.bool.list_banner_use_tablet_images)
    )
    val listBannerIconAndTitleAdapterDelegateInstance =
        listBannerIconAndTitleAdapterDelegateFactory.create(
            viewModel::onBannerClicked,
            imageLoader,
            resources.getBoolean(R.bool.list_banner_use_tablet_images),
            dateFormatter
        )
    val sponsoredPlaceholderDelegateInstance = sponsoredThreadPlaceholderAdapterDelegateFactory
        .create(onBindSponsoredItem = viewModel::onBindSponsoredItem,
            onSponsoredThreadInformationButtonClicked = viewModel::onSponsoredThreadInformationButtonClicked,
            imageLoader = imageLoader)
    // Each sponsored card delegate is handed both the active and the expired plain delegate of its
    // kind, next to its own ThreadState and the sponsored callbacks.
    val sponsoredDealActiveAdapterDelegateInstance = sponsoredDealAdapterDelegateFactory.create(
        ThreadState.ACTIVE,
        dealActiveDelegateInstance,
        dealExpiredDelegateInstance,
        viewModel::onBindSponsoredItem,
        viewModel::onSponsoredThreadClicked,
        viewModel::onThreadClicked,
        viewModel::onCommentCountButtonClicked,
        viewModel::onBookmarkButtonClicked,
        viewModel::onGetDealButtonClicked,
        viewModel::onNegativeVoteButtonClicked,
        viewModel::onPositiveVoteButtonClicked,
        viewModel::onSponsoredThreadInformationButtonClicked
    )
    val sponsoredDealExpiredAdapterDelegateInstance = sponsoredDealAdapterDelegateFactory.create(
        ThreadState.EXPIRED,
        dealActiveDelegateInstance,
        dealExpiredDelegateInstance,
        viewModel::onBindSponsoredItem,
        viewModel::onSponsoredThreadClicked,
        viewModel::onThreadClicked,
        viewModel::onCommentCountButtonClicked,
        viewModel::onBookmarkButtonClicked,
        viewModel::onGetDealButtonClicked,
        viewModel::onNegativeVoteButtonClicked,
        viewModel::onPositiveVoteButtonClicked,
        viewModel::onSponsoredThreadInformationButtonClicked
    )
    val sponsoredDiscussionActiveAdapterDelegateInstance =
        sponsoredDiscussionAdapterDelegateFactory.create(
            ThreadState.ACTIVE,
            discussionActiveDelegateInstance,
            discussionExpiredDelegateInstance,
            viewModel::onBindSponsoredItem,
            viewModel::onSponsoredThreadClicked,
            viewModel::onThreadClicked,
            viewModel::onCommentCountButtonClicked,
            viewModel::onBookmarkButtonClicked,
            viewModel::onSponsoredThreadInformationButtonClicked
        )
    val sponsoredDiscussionExpiredAdapterDelegateInstance =
        sponsoredDiscussionAdapterDelegateFactory.create(
            ThreadState.EXPIRED,
            discussionActiveDelegateInstance,
            discussionExpiredDelegateInstance,
            viewModel::onBindSponsoredItem,
            viewModel::onSponsoredThreadClicked,
            viewModel::onThreadClicked,
            viewModel::onCommentCountButtonClicked,
            viewModel::onBookmarkButtonClicked,
            viewModel::onSponsoredThreadInformationButtonClicked
        )
    val sponsoredFeedbackActiveAdapterDelegateInstance =
        sponsoredFeedbackAdapterDelegateFactory.create(
            ThreadState.ACTIVE,
            feedbackActiveDelegateInstance,
            feedbackExpiredDelegateInstance,
            viewModel::onBindSponsoredItem,
            viewModel::onSponsoredThreadClicked,
            viewModel::onThreadClicked,
            viewModel::onCommentCountButtonClicked,
            viewModel::onSponsoredThreadInformationButtonClicked
        )
    val sponsoredFeedbackExpiredAdapterDelegateInstance =
        sponsoredFeedbackAdapterDelegateFactory.create(
            ThreadState.EXPIRED,
            feedbackActiveDelegateInstance,
            feedbackExpiredDelegateInstance,
            viewModel::onBindSponsoredItem,
            viewModel::onSponsoredThreadClicked,
            viewModel::onThreadClicked,
            viewModel::onCommentCountButtonClicked,
            viewModel::onSponsoredThreadInformationButtonClicked
        )
    val timeFrameSelectorAdapterDelegate =
        timeFrameSelectorAdapterDelegateFactory.create(onTimeFrameSelectorClicked = TimeFrameSelectorFunction(viewModel))

    // The empty view delegate is registered under four state classes and the footer delegate under
    // three. The sponsored ThreadItem, ReplyItem and PostItem classes map to the deal, discussion
    // and feedback card delegates respectively, each in an active and an expired form.
    val adapterDelegateMap = AdapterDelegateMap(
        mapOf(
            LoadingState::class to ltDelegate,
            NoContentState::class to ltDelegate,
            ErrorState::class to ltDelegate,
            CustomState::class to ltDelegate,
            LoadingFooterState::class to footerDelegateInstance,
            RefreshFooterState::class to footerDelegateInstance,
            ErrorFooterState::class to footerDelegateInstance,
            ActiveDealItem::class to dealActiveDelegateInstance,
            ExpiredDealItem::class to dealExpiredDelegateInstance,
            ActiveGroupItem::class to discussionActiveDelegateInstance,
            ExpiredGroupItem::class to discussionExpiredDelegateInstance,
            ActiveMinimalItem::class to feedbackActiveDelegateInstance,
            ExpiredMinimalItem::class to feedbackExpiredDelegateInstance,
            RegularDisplayModel::class to listBannerRegularAdapterDelegateInstance,
            IconAndTitleDisplayModel::class to listBannerIconAndTitleAdapterDelegateInstance,
            PlaceholderItem::class to sponsoredPlaceholderDelegateInstance,
            ActiveThreadItem::class to sponsoredDealActiveAdapterDelegateInstance,
            ExpiredThreadItem::class to sponsoredDealExpiredAdapterDelegateInstance,
            ActiveReplyItem::class to sponsoredDiscussionActiveAdapterDelegateInstance,
            ExpiredReplyItem::class to sponsoredDiscussionExpiredAdapterDelegateInstance,
            ActivePostItem::class to sponsoredFeedbackActiveAdapterDelegateInstance,
            ExpiredPostItem::class to sponsoredFeedbackExpiredAdapterDelegateInstance,
            TimeFrameSelectorDisplayModel::class to timeFrameSelectorAdapterDelegate,
            AdsDisplayModel::class to adsDange,
            AppRatingCardDisplayModel::class to appRatingCard
        )
    )
    val adapter = adapterFactory.create(
        adapterDelegateMap,
        viewModel.listBoundCollector
    )
    recyclerView.adapter = adapter

    // Runs only after the adapter has been set on the list.
    restoreScrollPosition()

    // A second binder on the same layout. This one is kept in a local so the ShowFilters and
    // ShowHelp actions below can set the spinner through it.
    val swipeRefreshLayout =
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
    val swipeRefreshBinder =
        SwipeRefreshBinder(swipeRefreshLayout) { viewModel.refresh() }

    // Bind actions
    viewModel.effects.observe(
        viewLifecycleOwner,
        Observer { action ->
          when (action) {
            is ThreadListAction.OpenThread ->
                threadBridge.trackClick(
                    requireActivity(),
                    action.ocularContext,
                    action.dataHolder.threadId,
                    action.dataHolder.threadType.id,
                    action.dataHolder.threadUtm.orEmpty())
            is ThreadListAction.OpenThreadToLastComment ->
                threadBridge.trackImpression(
                    requireActivity(),
                    action.ocularContext,
                    action.dataHolder.threadId,
                    action.dataHolder.threadType.id,
                    action.dataHolder.threadUtm.orEmpty())
            is ThreadListAction.OpenGetDealUrl -> threadBridge.openDeepLink(requireContext(), action.uri.orEmpty())
            is ThreadListAction.OpenTimeFrameBottomSheet -> {
              // Opens the time frame sheet with the currently selected time frame in its
              // arguments. Because the sheet is shown through childFragmentManager,
              // onAttachFragment sets this fragment as its callback, and the choice comes back in
              // onTimeFrameSelected.
              val timeFrame = action.selectedTimeFrame
              val sheet = childFragmentManager.run {
                val fragmentSheet = TimeFrameSheet()
                fragmentSheet.arguments = bundleOf("arg:selected_time_frame" to timeFrame)
                fragmentSheet
              }
              sheet.apply { show(childFragmentManager, "TimeFrameBottomSheetDialogFragment") }
            }
            // These two actions only toggle the swipe spinner: ShowFilters turns it on and
            // ShowHelp turns it off.
            ThreadListAction.ShowFilters -> swipeRefreshBinder.swipeRefreshLayout.isRefreshing = true
            ThreadListAction.ShowHelp -> swipeRefreshBinder.swipeRefreshLayout.isRefreshing = false
            is ThreadListAction.StartMssuActivity -> {
              // Started from the activity, so the result for this request code goes to the
              // activity's onActivityResult, not to this fragment.
              val activity = requireActivity()
              activity.startActivityForResult(
                  MssuActivity.createIntent(activity, action.ocularContext, true),
                  49749)
            }
            ThreadListAction.Refresh -> activityBridge.onActivityPaused(requireActivity())
            ThreadListAction.Dismiss -> {
              intentUtilsBridge.openUrl(
                  requireContext(),
                  getString(R.string.app_rating_rate_app_chooser_caption)
              )
            }
            ThreadListAction.Back -> {
              intentUtilsBridge.shareContent(
                  requireActivity(),
                  getString(R.string.app_rating_email_chooser_caption),
                  getString(R.string.preferences_about_contact_email_address),
                  getString(R.string.app_rating_email_subject))
            }
            ThreadListAction.ScrollToTop -> loadOnFirstVisit()
            is ThreadListAction.ExecuteCommand-> handleNavigationEvent(action.command)
          }
        }
    )

    // Each new view state replaces the adapter's whole list with its items(). Because it is bound
    // to the view lifecycle, no update reaches a destroyed view.
    viewModel.viewState.observe(viewLifecycleOwner, Observer { viewState ->
      adapter.submitList(viewState.items())
    })

    // Update title
    viewModel.navigationEvents.observe(viewLifecycleOwner, Observer {
      // With a safe-call assignment, Kotlin skips the right-hand side when activity is null, so
      // requireContext is evaluated only while an activity is present.
      activity?.title = it.updatedTitle.localize(requireContext())
    })

    if (observeCriteria) {
      // Owned by lifecycleHolder rather than viewLifecycleOwner, so this observation survives view
      // recreation and ends only in onDestroy.
      timeoutViewModel.stateLiveData.observe(lifecycleHolder, Observer(viewModel::updateCriteria))
    }
  }

  /**
   * Called by the time frame sheet. The choice is wrapped as an Update so it goes through the same
   * updateCriteria path as the timeout updates.
   */
  override fun onTimeFrameSelected(timeFrame: TimeFrame) {
    viewModel.updateCriteria(Update.UpdateTimeFrame(timeFrame))
  }

  /**
   * Called through ReturnRefreshable and simply delegates to viewModel.refresh.
   */
  override fun refreshOnReturn() = viewModel.refresh()

  /**
   * ON_STOP is sent before super.onPause and ON_START after super.onResume, so the holder counts
   * as started only while this fragment is fully resumed.
   */
  override fun onPause() {
    lifecycleHolder.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    lifecycleHolder.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
  }

  override fun onDestroy() {
    // The holder is never destroyed, so its observer goes here: a fragment recreated with the same
    // view models (a theme change recreates the screens) observes again with its own holder.
    timeoutViewModel.stateLiveData.removeObservers(lifecycleHolder)
    super.onDestroy()
  }


  /**
   * Handles commands carried by ExecuteCommand actions. The OpenDestination, Logout, Reload and
   * Dismiss branches call require methods, which throw if the fragment is detached. The
   * ShowSnackbar and ShowPopover branches are skipped when the view or the container is missing.
   */
  private fun handleNavigationEvent(navigationEvent: NavigationEvent) {
    when (navigationEvent) {
      is NavigationEvent.OpenDestination -> {
          destinationUtilsBridge.openDestination(
              requireContext(),
              false,
              false,
              navigationEvent.destination,
              navigationEvent.screenName,
              navigationEvent.destinationSource
          )
      }
      is NavigationEvent.ShowSnackbar -> {
          view?.let { it.showSnackbar(navigationEvent.snackbar) }
      }
      is NavigationEvent.Logout -> {
          val activity = requireActivity()
          val reasonForLogout = navigationEvent.message.localize(requireContext())

          // NEW_TASK combined with CLEAR_TASK clears the task the logout activity joins before
          // starting it, so back does not lead to this list. The localized reason travels as an
          // extra.
          val intent = Intent(activity, LogoutActivity::class.java).apply {
              addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
              addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
              addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
              putExtra("com.pelnono.presentation.extra:reason_for_logout", reasonForLogout)
          }
          activity.startActivity(intent)
      }
      is NavigationEvent.ShowPopover -> {
          // This return leaves handleNavigationEvent entirely when the activity is gone or lacks
          // the container, so no popover is built.
          val topView =
              activity?.findViewById<ViewGroup>(R.id.activity_thread_list_content) ?: return
          AutoDismissPopover(
              layoutInflater,
              AnimationUtils.loadAnimation(context, R.anim.popover_slide_in_top),
              AnimationUtils.loadAnimation(context, R.anim.popover_slide_out_top)
          ).showPopOver(topView, null, 48)
      }
      NavigationEvent.Reload -> {
          activityBridge.onActivityResumed(requireActivity())
      }
      NavigationEvent.Dismiss -> {
          activityBridge.onActivityStopped(requireActivity())
      }
    }
  }

  companion object {
    /**
     * Argument keys read in onActivityCreated, on first creation only.
     */
    private const val ARG_CRITERIA = "arg:criteria"
    private const val ARG_SCREEN_NAME = "arg:screen_name"

    /**
     * The way to build this fragment with both arguments that onActivityCreated requires on first
     * creation; without them it throws.
     */
    fun newInstance(
        criteria: Criteria,
        screenName: String
    ): ThreadListFragment = ThreadListFragment().apply {
      arguments = bundleOf(
          ARG_CRITERIA to criteria,
          ARG_SCREEN_NAME to screenName
      )
    }
  }
}
