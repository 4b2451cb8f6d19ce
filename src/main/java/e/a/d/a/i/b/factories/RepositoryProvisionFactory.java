/*
 * Passes through the AndroidNotificationRepositoryImpl from its one provider, adding only a null
 * check. Instance identity and lifetime therefore come entirely from that provider.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import repository.AndroidNotificationRepositoryImpl;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RepositoryProvisionFactory implements Factory {
    public final Provider<AndroidNotificationRepositoryImpl> repositoryProvider;

    public RepositoryProvisionFactory(Provider<AndroidNotificationRepositoryImpl> provider) {
        this.repositoryProvider = provider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        AndroidNotificationRepositoryImpl notificationRepository = this.repositoryProvider.get();
        // The repository comes from a provider rather than new, so here the null check can
        // actually meet a null value.
        CoroutineUtils.checkNotNull(notificationRepository, "Cannot return null from a non-@Nullable @Provides method");
        return notificationRepository;
    }
}
