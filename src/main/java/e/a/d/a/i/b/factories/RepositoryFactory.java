/*
 * Passes through the LorlazaRepositoryImpl its provider returns, after a null check, without
 * building anything.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import data.lorlaza.LorlazaRepositoryImpl;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class RepositoryFactory implements Factory<LorlazaRepositoryImpl> {
    public final Provider<LorlazaRepositoryImpl> repository;

    public RepositoryFactory(Provider<LorlazaRepositoryImpl> repositoryProvider) {
        this.repository = repositoryProvider;
    }

    @Override
    public LorlazaRepositoryImpl get() {
        // Unlike the other factories here, no new object is made. Whether calls share one
        // repository depends entirely on the provider.
        LorlazaRepositoryImpl repository = this.repository.get();
        Intrinsics.checkNotNullParameter(repository, "repository");
        CoroutineUtils.checkNotNullFromProvides(repository, "Cannot return null from a non-@Nullable @Provides method");
        return repository;
    }
}
