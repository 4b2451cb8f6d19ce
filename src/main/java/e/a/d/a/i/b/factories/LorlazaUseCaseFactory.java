/*
 * Takes one FeedRepository from its provider per call and passes it, null-checked, into the
 * LorlazaMessagesRepositoryAdapter constructor.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.feed.FeedRepository;
import app.lorlaza.subscription.usecase.LorlazaMessagesRepositoryAdapter;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps the FeedRepository in a new LorlazaMessagesRepositoryAdapter on every call. Two calls give
 * two adapters over whatever repository the provider returns.
 */
public final class LorlazaUseCaseFactory implements Factory<LorlazaMessagesRepositoryAdapter> {
    /**
     * Read lazily on each get(); the constructor only stores the provider.
     */
    public final Provider<FeedRepository> lorlazaRepository;

    public LorlazaUseCaseFactory(Provider<FeedRepository> lorlazaRepositoryProvider) {
        this.lorlazaRepository = lorlazaRepositoryProvider;
    }

    @Override
    public LorlazaMessagesRepositoryAdapter get() {
        FeedRepository lorlazaRepository = this.lorlazaRepository.get();
        // A null from the provider throws here, naming lorlazaRepository, before any adapter is
        // built.
        Intrinsics.checkNotNullParameter(lorlazaRepository, "lorlazaRepository");
        LorlazaMessagesRepositoryAdapter adapter = new LorlazaMessagesRepositoryAdapter(lorlazaRepository);
        CoroutineUtils.checkNotNullFromProvides(adapter, "Cannot return null from a non-@Nullable @Provides method");
        return adapter;
    }
}
