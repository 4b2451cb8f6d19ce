/*
 * Wires the Lorlaza view model. The constructor stores nine providers, and get() turns them into
 * values, null-checks each in one fixed order, and passes them by position to LorlazaViewModel.
 * That order follows the constructor's parameter list, not the order the fields are declared in. A
 * new dependency must therefore be added at the same position in the parameter list, the
 * assignments, the fetches, the checks and the view-model call.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.lorlaza.subscription.usecase.ChangeLorlazaNotificationsSubscriptionStateUseCase;
import app.lorlaza.subscription.usecase.LorlazaMessagesUseCaseContract;
import app.lorlaza.subscription.usecase.SubscriptionStateChanger;
import app.presentation.lorlaza.AnalyticsTracker;
import app.presentation.lorlaza.LorlazaViewModel;
import app.presentation.mapper.ActionMapper;
import app.presentation.mapper.ArticleMapper;
import app.presentation.mapper.ItemMapper;
import app.presentation.mapper.SourceMapper;
import com.pelnono.presentation.lorlaza.message.MessageListConfig;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds a new LorlazaViewModel from nine providers on each get(). Nothing is cached here.
 */
public final class LorlazaPresenterFactory implements Factory<LorlazaViewModel> {
    /**
     * Go by the declared type, not the field name, when rewiring. For example,
     * getLorlazaMessagesUseCase holds a SubscriptionStateChanger, and lorlazaPagedListManager
     * holds a MessageListConfig.
     */
    public final Provider<LorlazaMessagesUseCaseContract> getLorlazaNotificationsSubscriptionStateUseCase;
    /**
     * Third in the constructor, the fetches, the checks and the view-model call.
     */
    public final Provider<ChangeLorlazaNotificationsSubscriptionStateUseCase> changeLorlazaNotificationsSubscriptionStateUseCase;
    /**
     * Second in every list, and its value lands in the local named getLorlazaMessagesUseCase.
     */
    public final Provider<SubscriptionStateChanger> getLorlazaMessagesUseCase;
    /**
     * First dependency everywhere: fetched, checked and passed before all others.
     * AnalyticsHelperFactory in this package builds a new MessageListConfig per call, so if it
     * backs this provider, each view model gets its own config.
     */
    public final Provider<MessageListConfig> lorlazaPagedListManager;
    /**
     * Fifth in every list.
     */
    public final Provider<AnalyticsTracker> lorlazaAnalyticsHelper;
    /**
     * Seventh in every list.
     */
    public final Provider<ItemMapper> lorlazaErrorToPopoverCommandTransformer;
    /**
     * Eighth in every list.
     */
    public final Provider<ArticleMapper> messageToMessagePresentationMapper;
    /**
     * Ninth and last argument to the view model.
     */
    public final Provider<ActionMapper> lorlazaSubscriptionStateToSubscriptionViewStateMapper;
    /**
     * Sixth in every list, ahead of the ItemMapper.
     */
    public final Provider<SourceMapper> subscriptionChangeDomainToPresentationTransformer;

    /**
     * Only stores the providers. No provider is called here, so building this factory creates none
     * of the dependencies.
     */
    public LorlazaPresenterFactory(Provider<MessageListConfig> lorlazaPagedListManagerProvider, Provider<SubscriptionStateChanger> getLorlazaMessagesUseCaseProvider, Provider<ChangeLorlazaNotificationsSubscriptionStateUseCase> changeLorlazaNotificationsSubscriptionStateUseCaseProvider, Provider<LorlazaMessagesUseCaseContract> getLorlazaNotificationsSubscriptionStateUseCaseProvider, Provider<AnalyticsTracker> lorlazaAnalyticsHelperProvider, Provider<SourceMapper> subscriptionChangeDomainToPresentationTransformerProvider, Provider<ItemMapper> lorlazaErrorToPopoverCommandTransformerProvider, Provider<ArticleMapper> messageToMessagePresentationMapperProvider, Provider<ActionMapper> lorlazaSubscriptionStateToSubscriptionViewStateMapperProvider) {
        this.lorlazaPagedListManager = lorlazaPagedListManagerProvider;
        this.getLorlazaMessagesUseCase = getLorlazaMessagesUseCaseProvider;
        this.changeLorlazaNotificationsSubscriptionStateUseCase = changeLorlazaNotificationsSubscriptionStateUseCaseProvider;
        this.getLorlazaNotificationsSubscriptionStateUseCase = getLorlazaNotificationsSubscriptionStateUseCaseProvider;
        this.lorlazaAnalyticsHelper = lorlazaAnalyticsHelperProvider;
        this.subscriptionChangeDomainToPresentationTransformer = subscriptionChangeDomainToPresentationTransformerProvider;
        this.lorlazaErrorToPopoverCommandTransformer = lorlazaErrorToPopoverCommandTransformerProvider;
        this.messageToMessagePresentationMapper = messageToMessagePresentationMapperProvider;
        this.lorlazaSubscriptionStateToSubscriptionViewStateMapper = lorlazaSubscriptionStateToSubscriptionViewStateMapperProvider;
    }

    /**
     * Runs once per view model. The view model is always made with new, so two calls give two view
     * models even when the providers return shared objects.
     */
    @Override
    public LorlazaViewModel get() {
        // All nine fetches happen before any check, so a provider that returns null does not stop
        // later providers from being called.
        MessageListConfig lorlazaPagedListManager = this.lorlazaPagedListManager.get();
        SubscriptionStateChanger getLorlazaMessagesUseCase = this.getLorlazaMessagesUseCase.get();
        ChangeLorlazaNotificationsSubscriptionStateUseCase changeLorlazaNotificationsSubscriptionStateUseCase = this.changeLorlazaNotificationsSubscriptionStateUseCase.get();
        LorlazaMessagesUseCaseContract getLorlazaNotificationsSubscriptionStateUseCase = this.getLorlazaNotificationsSubscriptionStateUseCase.get();
        AnalyticsTracker lorlazaAnalyticsHelper = this.lorlazaAnalyticsHelper.get();
        SourceMapper subscriptionChangeDomainToPresentationTransformer = this.subscriptionChangeDomainToPresentationTransformer.get();
        ItemMapper lorlazaErrorToPopoverCommandTransformer = this.lorlazaErrorToPopoverCommandTransformer.get();
        ArticleMapper messageToMessagePresentationMapper = this.messageToMessagePresentationMapper.get();
        ActionMapper lorlazaSubscriptionStateToSubscriptionViewStateMapper = this.lorlazaSubscriptionStateToSubscriptionViewStateMapper.get();
        // The first null value in this order throws and names its parameter; no view model is
        // constructed then.
        Intrinsics.checkNotNullParameter(lorlazaPagedListManager, "lorlazaPagedListManager");
        Intrinsics.checkNotNullParameter(getLorlazaMessagesUseCase, "getLorlazaMessagesUseCase");
        Intrinsics.checkNotNullParameter(changeLorlazaNotificationsSubscriptionStateUseCase, "changeLorlazaNotificationsSubscriptionStateUseCase");
        Intrinsics.checkNotNullParameter(getLorlazaNotificationsSubscriptionStateUseCase, "getLorlazaNotificationsSubscriptionStateUseCase");
        Intrinsics.checkNotNullParameter(lorlazaAnalyticsHelper, "lorlazaAnalyticsHelper");
        Intrinsics.checkNotNullParameter(subscriptionChangeDomainToPresentationTransformer, "subscriptionChangeDomainToPresentationTransformer");
        Intrinsics.checkNotNullParameter(lorlazaErrorToPopoverCommandTransformer, "lorlazaErrorToPopoverCommandTransformer");
        Intrinsics.checkNotNullParameter(messageToMessagePresentationMapper, "messageToMessagePresentationMapper");
        Intrinsics.checkNotNullParameter(lorlazaSubscriptionStateToSubscriptionViewStateMapper, "lorlazaSubscriptionStateToSubscriptionViewStateMapper");
        // Nine arguments in constructor-parameter order. The nine declared types all differ, so
        // passing one out of position fails to compile unless one type is assignable to another.
        LorlazaViewModel viewModel = new LorlazaViewModel(lorlazaPagedListManager, getLorlazaMessagesUseCase, changeLorlazaNotificationsSubscriptionStateUseCase, getLorlazaNotificationsSubscriptionStateUseCase, lorlazaAnalyticsHelper, subscriptionChangeDomainToPresentationTransformer, lorlazaErrorToPopoverCommandTransformer, messageToMessagePresentationMapper, lorlazaSubscriptionStateToSubscriptionViewStateMapper);
        CoroutineUtils.checkNotNullFromProvides(viewModel, "Cannot return null from a non-@Nullable @Provides method");
        return viewModel;
    }
}
