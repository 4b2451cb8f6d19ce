/*
 * Backs a screen that shows a paged list of messages, a notification subscription menu state, and
 * one-shot popover and browser navigation commands. At construction it collects a stream of
 * subscription states. An onboarding state swaps in a one-item list, and the first state of any
 * other kind calls refresh, which starts loading messages and points the exposed list at the list
 * manager's mediator. The toggle asks a use case to change the subscription and turns the result
 * into a popover, restoring the old menu state on failure. messagesSource always holds the one
 * LiveData that messages currently relays.
 */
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
import app.livedata.SingleLiveEvent
import app.common.coroutine.CoroutineUtils
import app.confirm.ConfirmationDialogFragment
import app.model.DisplayCommand
import app.model.ImageResource
import app.model.ImageTransformation
import app.model.OpenUrlInBrowserCommand
import app.model.StringResource
import app.model.MenuItem
import com.pelnono.presentation.lorlaza.message.MessageListConfig
import app.presentation.mapper.ActionMapper
import app.presentation.mapper.ArticleMapper
import app.presentation.mapper.ItemMapper
import app.presentation.mapper.SourceMapper
import app.error2.ApiError
import app.result.Failure
import app.result.Mapper
import app.result.Success
import app.viewmodel.base.IdlingViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.transform

class LorlazaViewModel(
    private val lorlazaPagedListManager: MessageListConfig,
    private val getLorlazaMessages: SubscriptionStateChanger,
    private val changeLorlazaNotificationsSubscriptionState: ChangeLorlazaNotificationsSubscriptionStateUseCase,
    private val getLorlazaNotificationsSubscriptionState: LorlazaMessagesUseCaseContract,
    internal val analyticsHelper: AnalyticsTracker,
    private val lorlazaSubscriptionChangeDomainToPresentationTransformer: SourceMapper,
    private val lorlazaErrorToPopoverCommandTransformer: ItemMapper,
    private val messageToMessageDisplayModelMapper: ArticleMapper,
    private val lorlazaSubscriptionStateToSubscriptionViewStateMapper: ActionMapper
) : IdlingViewModel() {
    val subscriptionViewState = MutableLiveData<NotificationMenuItem>()
    val popoverCommand = SingleLiveEvent<DisplayCommand>()

    /**
     * Starts as an empty MutableLiveData so messages always has a registered source that
     * replaceMessagesSource can remove on the first swap.
     */
    private var messagesSource: LiveData<PagedList<DisplayModel>> = MutableLiveData()
    /**
     * Relays each list from the current source with postValue, so a source may publish from any
     * thread.
     */
    var messages: MediatorLiveData<PagedList<DisplayModel>> = MediatorLiveData<PagedList<DisplayModel>>().apply {
        addSource(messagesSource) { postValue(it) }
    }

    val navigationEvent = SingleLiveEvent<OpenUrlInBrowserCommand>()

    init {
        listenToSubscriptionState()
    }

    override fun onCleared() {
        // Detaches the manager's paged list from the manager's mediator and the current source
        // from messages, so neither keeps observing after the view model is gone.
        lorlazaPagedListManager.pagedList?.let { lorlazaPagedListManager.pagedListMediator.removeSource(it) }
        messages.removeSource(messagesSource)
    }

    /**
     * Message collection is started before messages is pointed at the manager's mediator, which
     * then delivers the pages the manager produces.
     */
    fun refresh(){
        listenToMessages()
        replaceMessagesSource(lorlazaPagedListManager.pagedListMediator)
    }

    fun onMessageUrlClick(url: String, messageId: String) {
        // Analytics runs in a coroutine, but the navigation event is set at once with setValue, so
        // this must be called on the main thread.
        launchIdling { analyticsHelper.sendLorlazaEvent(url, messageId) }
        navigationEvent.value = OpenUrlInBrowserCommand(url)
    }

    /**
     * Unsubscribing asks for a confirmation first; subscribing toggles at once.
     */
    fun onNotificationsToggleRequested() {
        // Only the unsubscribe state asks for confirmation; a null state or any other state goes
        // straight to the toggle.
        if (subscriptionViewState.value == NotificationMenuItem.UnsubscribeMenuItem) {
            popoverCommand.value = DisplayCommand.DisplayConfirmationDialogCommand(
                ConfirmationDialogFragment.TYPE_UNSUBSCRIBE_FROM_LORLAZA)
        } else {
            launchIdling { toggleNotificationsSubscription() }
        }
    }

    /**
     * Returns true when the use case succeeds and false when it fails. It assigns LiveData values
     * directly, so it has to resume on the main thread.
     */
    suspend fun toggleNotificationsSubscription(): Boolean {
        // Captured before the use case runs so that a failure can put the menu back as it was,
        // even if the state listener changed it in the meantime.
        val oldState = subscriptionViewState.value
        return when (val subscriptionState = changeLorlazaNotificationsSubscriptionState(Unit)) {
            is Success -> {
                // A SUBSCRIBED result calls onScreenStart, and every other state calls
                // onScreenResume.
                if (subscriptionState.value.subscriptionState == SubscriptionState.SUBSCRIBED) analyticsHelper.onScreenStart() else analyticsHelper.onScreenResume()
                popoverCommand.value = lorlazaSubscriptionChangeDomainToPresentationTransformer.apply(subscriptionState.value)
                true
            }
            is Failure -> {
                popoverCommand.value = lorlazaErrorToPopoverCommandTransformer.apply(subscriptionState.value)
                subscriptionViewState.value = oldState
                false
            }
        }

    }
    private fun replaceMessagesSource(newSource: LiveData<PagedList<DisplayModel>>) {
        // MediatorLiveData.addSource throws if the same source is added again with a different
        // observer, and each lambda here is a new observer. This check therefore stops a repeat
        // swap to the current source.
        if (messagesSource != newSource) {
            messages.removeSource(messagesSource)
            messages.addSource(newSource) { messages.postValue(it) }
            messagesSource = newSource
        }
    }

    private fun listenToSubscriptionState() {
        launchIdling {
            // Each result updates the menu state. A failure only shows a popover and leaves the
            // last menu state in place.
            getLorlazaNotificationsSubscriptionState(Unit).collect { result ->
                when (result) {
                    is Success -> {
                        val subscriptionState = result.value
                        // An onboarding state still falls through to the menu state assignment
                        // below.
                        if (subscriptionState == SubscriptionState.ONBOARDING) {
                            showOnboarding()
                        } else if (subscriptionViewState.value == null) {
                            // Messages are loaded only once, on the first non-onboarding state
                            refresh()
                        }
                        // This is assigned after the null check, so the check is true only for the
                        // first non-onboarding state seen before any state was stored.
                        subscriptionViewState.value =
                            lorlazaSubscriptionStateToSubscriptionViewStateMapper.apply(subscriptionState)
                    }
                    is Failure -> {
                        popoverCommand.value = lorlazaErrorToPopoverCommandTransformer.apply(result.value)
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
                    is MessagesState.MessagesSourceResult -> emit(state.messageSourceResult)
                    is MessagesState.MessageLoadingEvent -> onMessageLoadingEvent(state.messageLoadingEvent)
                }
            }
            // The mapper cast is unchecked. The error callback assumes every error it gets is an
            // ApiError, and any other type would throw ClassCastException there.
            @Suppress("UNCHECKED_CAST")
            lorlazaPagedListManager.processAndDisplayData(pages, messageToMessageDisplayModelMapper as Mapper<Any, DisplayModel>) {
                popoverCommand.value = lorlazaErrorToPopoverCommandTransformer.apply(it as ApiError)
            }
        }
    }

    private fun onMessageLoadingEvent(event: MessageLoadingEvent) {
        // Only UPDATED_INITIAL_DATA dismisses the current popover. postValue is used because this
        // runs inside the flow, on whatever thread it uses.
        if (event == MessageLoadingEvent.UPDATED_INITIAL_DATA) {
            popoverCommand.postValue(DisplayCommand.DismissCommand)
        }
    }

    // Replaces the message list with a single onboarding item
    private fun showOnboarding() {
        // A fresh LiveData holding one item. Because it differs from the current source,
        // replaceMessagesSource always swaps it in.
        val onboardingSource = MutableLiveData<PagedList<DisplayModel>>()
        val onboarding: DisplayModel = EmptyState.CustomState(
            ImageResource(R.drawable.avatar_lorlaza_152dp, ImageTransformation.CropCircle),
            StringResource(R.string.fragment_lorlaza_onboarding_text),
            StringResource(R.string.fragment_lorlaza_onboarding_subtext),
            MenuItem.Regular(StringResource(R.string.fragment_lorlaza_onboarding_button), ::onOnboardingCompleted)
        )
        // One-item pages without placeholders, so the list's size matches the single onboarding
        // item that was loaded.
        val config = PagedList.Config.Builder()
            .setPageSize(1)
            .setInitialLoadSizeHint(1)
            .setEnablePlaceholders(false)
            .setMaxSize(10)
            .build()
        @Suppress("UNCHECKED_CAST")
        onboardingSource.value = CoroutineUtils.pagedListOf(listOf(onboarding), config) as PagedList<DisplayModel>
        // Replaces whatever list was shown, including the manager's mediator if refresh had
        // already attached it.
        replaceMessagesSource(onboardingSource)
    }

    private fun onOnboardingCompleted() {
        // The toggle is a suspend call, so the button callback launches it in a coroutine; a
        // subscription then loads the messages (the state listener loads them only on its first state).
        launchIdling { onboardingCompletedCoroutine() }
    }

}
