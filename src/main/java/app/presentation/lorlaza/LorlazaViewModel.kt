package app.presentation.lorlaza

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import app.R
import app.adapter.model.DisplayModel
import app.adapter.model.EmptyState
import app.lorlaza.message.model.MessageLoadingEvent
import app.lorlaza.message.model.MessagesState
import app.lorlaza.message.model.SubscriptionState
import app.lorlaza.subscription.usecase.ChangeLorlazaNotificationsSubscriptionStateUseCase
import app.lorlaza.subscription.usecase.LorlazaMessagesUseCaseContract
import app.lorlaza.subscription.usecase.SubscriptionStateChanger
import app.extensions.replaceSourceWithNoObserver
import app.livedata.SingleLiveEvent
import app.model.Action
import app.model.DisplayCommand
import app.model.ImageResource
import app.model.ImageTransformation
import app.model.OpenUrlInBrowserCommand
import app.model.StringResource
import app.paging.buildPagedList
import app.paging.singleItemDataSource
import com.pelnono.presentation.lorlaza.message.MessageListConfig
import app.presentation.mapper.ActionMapper
import app.presentation.mapper.ArticleMapper
import app.presentation.mapper.ItemMapper
import app.presentation.mapper.SourceMapper
import app.result.Result
import app.viewmodel.base.IdlingViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.transform

class LorlazaViewModel(
    private val lorlazaPagedListManager: MessageListConfig,
    private val getLorlazaMessages: SubscriptionStateChanger,
    private val changeLorlazaNotificationsSubscriptionState: ChangeLorlazaNotificationsSubscriptionStateUseCase,
    private val getLorlazaNotificationsSubscriptionState: LorlazaMessagesUseCaseContract,
    private val analyticsHelper: AnalyticsTracker,
    private val lorlazaSubscriptionChangeDomainToPresentationTransformer: SourceMapper,
    private val lorlazaErrorToPopoverCommandTransformer: ItemMapper,
    private val messageToMessageDisplayModelMapper: ArticleMapper,
    private val lorlazaSubscriptionStateToSubscriptionViewStateMapper: ActionMapper
) : IdlingViewModel() {
    val subscriptionViewState = MutableLiveData<NotificationMenuItem>()
    val popoverCommand = SingleLiveEvent<DisplayCommand>()

    private var messagesSource: LiveData<PagedList<DisplayModel>> = MutableLiveData()
    /**
     * Observers always read this mediator; the list shown changes by swapping its source, not by
     * replacing the mediator.
     */
    var messages: MediatorLiveData<PagedList<DisplayModel>> = MediatorLiveData<PagedList<DisplayModel>>().apply {
        addSource(messagesSource) { postValue(it) }
    }

    val navigationEvent = SingleLiveEvent<OpenUrlInBrowserCommand>()

    init {
        listenToSubscriptionState()
    }

    override fun onCleared() {
        // Detaches the current paged list from the manager's mediator so the manager stops feeding
        // this cleared ViewModel.
        lorlazaPagedListManager.pagedList?.let { lorlazaPagedListManager.pagedListMediator.removeSource(it) }
        messages.removeSource(messagesSource)
    }

    fun refresh(){
        listenToMessages()
        replaceMessagesSource(lorlazaPagedListManager.pagedListMediator)
    }

    fun onMessageUrlClick(url: String, messageId: String) {
        launchIdling { analyticsHelper.onMessageUrlClick(url, messageId) }
    }

    /**
     * Returns true when the change succeeded and false when it failed, after the popover command
     * has been set in both cases.
     */
    suspend fun toggleNotificationsSubscription(): Boolean {
        // Captured before the change call so that a failed toggle can put this state back.
        val oldState = subscriptionViewState.value
        return when (val subscriptionState = changeLorlazaNotificationsSubscriptionState(Unit)) {
            is Result.Success -> {
                if (subscriptionState.value.subscriptionState == SubscriptionState.SUBSCRIBED) analyticsHelper.onScreenStart() else analyticsHelper.onScreenResume()
                popoverCommand.value = lorlazaSubscriptionChangeDomainToPresentationTransformer.map(subscriptionState.value)
                true
            }
            is Result.Failure -> {
                popoverCommand.value = lorlazaErrorToPopoverCommandTransformer.map(subscriptionState.exception)
                // Writing the old state again notifies observers, so a view that already showed
                // the toggled state is redrawn with the previous one.
                subscriptionViewState.value = oldState
                false
            }
        }

    }
    private fun replaceMessagesSource(newSource: LiveData<PagedList<DisplayModel>>) {
        // Only a different source is swapped, so the mediator never removes and re-adds the source
        // it already tracks.
        if (messagesSource != newSource) {
            messages.replaceSourceWithNoObserver(messagesSource, newSource)
            messagesSource = newSource
        }
    }

    private fun listenToSubscriptionState() {
        launchIdling {
            getLorlazaNotificationsSubscriptionState(Unit).collect { result ->
                when (result) {
                    is Result.Success -> {
                        val subscriptionState = result.value
                        if (subscriptionState == SubscriptionState.ONBOARDING) {
                            showOnboarding()
                        } else if (subscriptionViewState.value == null) {
                            // Messages are loaded only once, on the first non-onboarding state
                            refresh()
                        }
                        // This is assigned after the branch above, so the null check there still
                        // sees the value from the previous emission.
                        subscriptionViewState.value =
                            lorlazaSubscriptionStateToSubscriptionViewStateMapper.map(subscriptionState)
                    }
                    is Result.Failure -> {
                        popoverCommand.value = lorlazaErrorToPopoverCommandTransformer.map(result.exception)
                    }
                }
            }
        }
    }

    private fun listenToMessages() {
        launchIdling {
            // Pages go to the list manager; loading events are handled here
            val pages = getLorlazaMessages(Unit).transform { state ->
                when (state) {
                    is MessagesState.Page -> emit(state.result)
                    is MessagesState.Event -> onMessageLoadingEvent(state.event)
                }
            }
            // Loading errors from the page flow become popover commands instead of ending the
            // collection here.
            lorlazaPagedListManager.collectPages(pages, messageToMessageDisplayModelMapper) {
                popoverCommand.value = lorlazaErrorToPopoverCommandTransformer.map(it)
            }
        }
    }

    private fun onMessageLoadingEvent(event: MessageLoadingEvent) {
        if (event == MessageLoadingEvent.UPDATED_INITIAL_DATA) {
            // postValue can be called from any thread; the event is delivered to observers later,
            // on the main thread.
            popoverCommand.postValue(DisplayCommand.InitialDataUpdated)
        }
    }

    // Replaces the message list with a single onboarding item
    private fun showOnboarding() {
        val onboardingSource = MutableLiveData<PagedList<DisplayModel>>()
        val dataSource = singleItemDataSource(
            EmptyState(
                ImageResource(R.drawable.avatar_lorlaza_152dp, ImageTransformation.Circle),
                StringResource(R.string.fragment_lorlaza_onboarding_text),
                StringResource(R.string.fragment_lorlaza_onboarding_subtext),
                Action.Button(StringResource(R.string.fragment_lorlaza_onboarding_button), ::onOnboardingCompleted)
            )
        )
        // The onboarding list holds one item, so pages of size 1 without placeholders are enough.
        val config = PagedList.Config.Builder()
            .setPageSize(1)
            .setInitialLoadSizeHint(1)
            .setEnablePlaceholders(false)
            .setMaxSize(10)
            .build()
        onboardingSource.value = buildPagedList(dataSource, config)
        replaceMessagesSource(onboardingSource)
    }

    private fun onOnboardingCompleted() {
        // The toggle is a suspend call, so the button callback launches it in a coroutine.
        launchIdling { toggleNotificationsSubscription() }
    }

}
