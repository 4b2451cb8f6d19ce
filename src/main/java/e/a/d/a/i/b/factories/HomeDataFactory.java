/*
 * Produces a GetLorlazaMessagesUseCaseImpl from a FeedRepository and a MessageSourceMapper. Both
 * providers are read on every get(), checked for null in that order, and handed to a newly created
 * use case.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.feed.FeedRepository;
import app.lorlaza.message.mapper.MessageSourceMapper;
import app.lorlaza.subscription.usecase.GetLorlazaMessagesUseCaseImpl;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class HomeDataFactory implements Factory<GetLorlazaMessagesUseCaseImpl> {
    /**
     * Same Provider<FeedRepository> type that LorlazaUseCaseFactory takes, so whether both end up
     * over one repository depends on how that provider is bound.
     */
    public final Provider<FeedRepository> repository;
    public final Provider<MessageSourceMapper> rawHomeDataToHomeDataMapper;

    public HomeDataFactory(Provider<FeedRepository> repositoryProvider, Provider<MessageSourceMapper> rawHomeDataToHomeDataMapperProvider) {
        this.repository = repositoryProvider;
        this.rawHomeDataToHomeDataMapper = rawHomeDataToHomeDataMapperProvider;
    }

    @Override
    public GetLorlazaMessagesUseCaseImpl get() {
        FeedRepository repository = this.repository.get();
        MessageSourceMapper rawHomeDataToHomeDataMapper = this.rawHomeDataToHomeDataMapper.get();
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(rawHomeDataToHomeDataMapper, "rawHomeDataToHomeDataMapper");
        // Arguments go repository first, then mapper, matching the order of the checks above.
        GetLorlazaMessagesUseCaseImpl useCase = new GetLorlazaMessagesUseCaseImpl(repository, rawHomeDataToHomeDataMapper);
        CoroutineUtils.checkNotNullFromProvides(useCase, "Cannot return null from a non-@Nullable @Provides method");
        return useCase;
    }
}
