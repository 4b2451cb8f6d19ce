/*
 * Builds a BririniaViewModel from a DispatcherProvider and a PagedRepository. get() pulls both
 * from their providers, rejects a null from either with a NullPointerException naming the
 * parameter, then hands both to the view model constructor, dispatcher first.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.domain.repository.PagedRepository;
import app.bririnia.BririniaViewModel;
import app.result.dispatch.DispatcherProvider;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds a new BririniaViewModel from the dispatcher provider and the paged repository on every
 * get(). This class keeps no instance between calls.
 */
public final class MascotCardsUseCaseFactory implements Factory {
    /**
     * Supplies the DispatcherProvider passed as the view model's first constructor argument.
     */
    public final Provider<DispatcherProvider> coroutineDispatcherProviderProvider;
    /**
     * Supplies the PagedRepository passed as the second argument; its get() is called after the
     * dispatcher provider's.
     */
    public final Provider<PagedRepository> bririniaIdsUseCaseProvider;

    public MascotCardsUseCaseFactory(Provider<DispatcherProvider> coroutineDispatcherProviderProvider, Provider<PagedRepository> bririniaIdsUseCaseProvider) {
        this.coroutineDispatcherProviderProvider = coroutineDispatcherProviderProvider;
        this.bririniaIdsUseCaseProvider = bririniaIdsUseCaseProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        DispatcherProvider dispatcherProvider = this.coroutineDispatcherProviderProvider.get();
        PagedRepository pagedRepository = this.bririniaIdsUseCaseProvider.get();
        // Checks run only after both providers have been read, so a null dispatcher is reported
        // even when the repository provider also returned null.
        Intrinsics.checkNotNullParameter(dispatcherProvider, "coroutineDispatcherProvider");
        Intrinsics.checkNotNullParameter(pagedRepository, "bririniaIdsUseCase");
        BririniaViewModel provideMascotCardsViewModel = new BririniaViewModel(dispatcherProvider, pagedRepository);
        CoroutineUtils.checkNotNull(provideMascotCardsViewModel, "Cannot return null from a non-@Nullable @Provides method");
        return provideMascotCardsViewModel;
    }
}
