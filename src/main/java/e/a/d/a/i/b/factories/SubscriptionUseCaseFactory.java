/*
 * Builds a ChangeLorlazaNotificationsSubscriptionStateUseCaseImpl around the FeedRepository from
 * its single provider, creating a new use case on each get() call.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.feed.FeedRepository;
import app.lorlaza.subscription.usecase.ChangeLorlazaNotificationsSubscriptionStateUseCaseImpl;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SubscriptionUseCaseFactory implements Factory {
    /**
     * Yields a FeedRepository, which is what the use case constructor requires; the field's type,
     * not its name, governs the binding.
     */
    public final Provider<FeedRepository> subscriptionRepositoryProvider;

    public SubscriptionUseCaseFactory(Provider<FeedRepository> provider) {
        this.subscriptionRepositoryProvider = provider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        FeedRepository feedRepository = this.subscriptionRepositoryProvider.get();
        // Each new use case wraps whatever repository instance the provider returns.
        ChangeLorlazaNotificationsSubscriptionStateUseCaseImpl changeSubscriptionStateUseCaseImpl = new ChangeLorlazaNotificationsSubscriptionStateUseCaseImpl(feedRepository);
        CoroutineUtils.checkNotNull(changeSubscriptionStateUseCaseImpl, "Cannot return null from a non-@Nullable @Provides method");
        return changeSubscriptionStateUseCaseImpl;
    }
}
