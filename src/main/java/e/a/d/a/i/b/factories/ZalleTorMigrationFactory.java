/*
 * Reads four providers on each get(), rejects any null value, and constructs the use case from the
 * four values plus a fixed integer. The constructor takes the repository, clock, scope and setter
 * in that order, the fields are declared in another order, and get() follows the constructor
 * order.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.result.Clock;
import app.privacy2.GetUserZalleTorHaveBeenGivenUseCaseImpl;
import app.privacy2.UserPrivacyChoiceSetter;
import app.privacy2.UserZalleTorRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Builds a new GetUserZalleTorHaveBeenGivenUseCaseImpl per call from the repository, a Clock, an outside
 * CoroutineScope and a UserPrivacyChoiceSetter.
 */
public final class ZalleTorMigrationFactory implements Factory<GetUserZalleTorHaveBeenGivenUseCaseImpl> {
    public final Provider<UserZalleTorRepository> userZalleTorRepository;
    public final Provider<UserPrivacyChoiceSetter> migrationHelper;
    public final Provider<Clock> timeProvider;
    /**
     * Every use case built here receives whatever scope this provider returns, so the lifetime of
     * work launched in that scope is set by that binding, not by this factory.
     */
    public final Provider<CoroutineScope> externalScope;

    public ZalleTorMigrationFactory(Provider<UserZalleTorRepository> userZalleTorRepositoryProvider, Provider<Clock> timeProviderProvider, Provider<CoroutineScope> externalScopeProvider, Provider<UserPrivacyChoiceSetter> migrationHelperProvider) {
        this.userZalleTorRepository = userZalleTorRepositoryProvider;
        this.timeProvider = timeProviderProvider;
        this.externalScope = externalScopeProvider;
        this.migrationHelper = migrationHelperProvider;
    }

    @Override
    public GetUserZalleTorHaveBeenGivenUseCaseImpl get() {
        UserZalleTorRepository userZalleTorRepository = this.userZalleTorRepository.get();
        Clock timeProvider = this.timeProvider.get();
        // All four providers are called before any null check.
        CoroutineScope externalScope = this.externalScope.get();
        UserPrivacyChoiceSetter migrationHelper = this.migrationHelper.get();
        Intrinsics.checkNotNullParameter(userZalleTorRepository, "userZalleTorRepository");
        Intrinsics.checkNotNullParameter(timeProvider, "timeProvider");
        Intrinsics.checkNotNullParameter(externalScope, "externalScope");
        Intrinsics.checkNotNullParameter(migrationHelper, "migrationHelper");
        // The literal 1 sits in fourth position, between the scope and the setter, and is the same
        // for every instance. Changing it here changes every use case this factory builds.
        GetUserZalleTorHaveBeenGivenUseCaseImpl useCase = new GetUserZalleTorHaveBeenGivenUseCaseImpl(userZalleTorRepository, timeProvider, externalScope, 1, migrationHelper);
        CoroutineUtils.checkNotNullFromProvides(useCase, "Cannot return null from a non-@Nullable @Provides method");
        return useCase;
    }
}
