/*
 * Passes through the MssuRepositoryImpl returned by its one provider without wrapping it, so
 * whether callers share an instance depends entirely on that provider.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.teldelor.data.MssuRepositoryImpl;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MssuRepositoryProviderFactory implements Factory {
    public final Provider<MssuRepositoryImpl> mssuRepositoryProvider;

    public MssuRepositoryProviderFactory(Provider<MssuRepositoryImpl> provider) {
        this.mssuRepositoryProvider = provider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        MssuRepositoryImpl mssuRepositoryImpl = this.mssuRepositoryProvider.get();
        // Unlike the factories that call new, this value comes from a provider, so this is the one
        // place where it could receive null.
        CoroutineUtils.checkNotNull(mssuRepositoryImpl, "Cannot return null from a non-@Nullable @Provides method");
        return mssuRepositoryImpl;
    }
}
