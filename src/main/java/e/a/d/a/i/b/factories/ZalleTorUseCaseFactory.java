/*
 * Assembles a UserZalleTorViewModel from a DispatcherProvider, GetZalleTorMap,
 * SaveUserZalleTorUseCase, GetUserZalleTorHaveBeenGivenUseCase, TrackersVersionCheck,
 * ConsentUpdateHandler and ZalleTorActions. Each get() call asks all seven providers in that
 * order, then null-checks each result in the same order, then builds a new view model, so every
 * call yields a separate instance. The static create method is a second way to obtain the factory,
 * and it forwards its arguments unchanged to the constructor.
 */
package e.a.d.a.i.b.factories;

import app.analytics.ConsentUpdateHandler;
import app.common.coroutine.CoroutineUtils;
import app.result.dispatch.DispatcherProvider;
import app.privacy2.GetUserZalleTorHaveBeenGivenUseCase;
import app.privacy2.GetZalleTorMap;
import app.privacy2.TrackersVersionCheck;
import app.privacy2.SaveUserZalleTorUseCase;
import app.zalletor.ZalleTorActions;
import app.zalletor.UserZalleTorViewModel;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Despite the name, this supplies UserZalleTorViewModel with seven dependencies. The
 * save-one and save-all use cases and the privacy analytics helper each have their own factory in
 * this package.
 */
public final class ZalleTorUseCaseFactory implements Factory {

    /**
     * The seven fields are final and set only in the constructor; together they are the factory's
     * entire state.
     */
    public final Provider<DispatcherProvider> coroutineDispatcherProvider;
    public final Provider<GetZalleTorMap> getUserZalleTorUseCaseProvider;
    public final Provider<SaveUserZalleTorUseCase> saveUserZalleTorUseCaseProvider;
    public final Provider<GetUserZalleTorHaveBeenGivenUseCase> getUserZalleTorHasBeenGivenUseCaseProvider;
    /**
     * Typed as TrackersVersionCheck; it fills the fifth view model argument.
     */
    public final Provider<TrackersVersionCheck> saveAllUserZalleTorUseCaseProvider;
    /**
     * Typed as ConsentUpdateHandler; it fills the sixth view model argument.
     */
    public final Provider<ConsentUpdateHandler> initializeTrackersUseCaseProvider;
    /**
     * UserPrivacyAnalyticsHelperFactory in this package produces ZalleTorActions values, the type
     * this provider yields.
     */
    public final Provider<ZalleTorActions> userPrivacyAnalyticsHelperProvider;

    /**
     * Each of the seven provider types differs, so passing two of them in swapped positions fails
     * to compile instead of wiring the wrong dependency.
     */
    public ZalleTorUseCaseFactory(Provider<DispatcherProvider> coroutineDispatcherProvider, Provider<GetZalleTorMap> getUserZalleTorUseCaseProvider, Provider<SaveUserZalleTorUseCase> saveUserZalleTorUseCaseProvider, Provider<GetUserZalleTorHaveBeenGivenUseCase> getUserZalleTorHasBeenGivenUseCaseProvider, Provider<TrackersVersionCheck> saveAllUserZalleTorUseCaseProvider, Provider<ConsentUpdateHandler> initializeTrackersUseCaseProvider, Provider<ZalleTorActions> userPrivacyAnalyticsHelperProvider) {
        this.coroutineDispatcherProvider = coroutineDispatcherProvider;
        this.getUserZalleTorUseCaseProvider = getUserZalleTorUseCaseProvider;
        this.saveUserZalleTorUseCaseProvider = saveUserZalleTorUseCaseProvider;
        this.getUserZalleTorHasBeenGivenUseCaseProvider = getUserZalleTorHasBeenGivenUseCaseProvider;
        this.saveAllUserZalleTorUseCaseProvider = saveAllUserZalleTorUseCaseProvider;
        this.initializeTrackersUseCaseProvider = initializeTrackersUseCaseProvider;
        this.userPrivacyAnalyticsHelperProvider = userPrivacyAnalyticsHelperProvider;
    }

    @Override
    public Object get() {

        // Every provider runs before the first check, so a null from an early provider is reported
        // only after all later providers have been called.
        DispatcherProvider coroutineDispatcher = coroutineDispatcherProvider.get();
        GetZalleTorMap getUserZalleTorUseCase = getUserZalleTorUseCaseProvider.get();
        SaveUserZalleTorUseCase saveUserZalleTorUseCase = saveUserZalleTorUseCaseProvider.get();
        GetUserZalleTorHaveBeenGivenUseCase getUserZalleTorHasBeenGivenUseCase = getUserZalleTorHasBeenGivenUseCaseProvider.get();
        TrackersVersionCheck saveAllUserZalleTorUseCase = saveAllUserZalleTorUseCaseProvider.get();
        ConsentUpdateHandler initializeTrackersUseCase = initializeTrackersUseCaseProvider.get();
        ZalleTorActions userPrivacyAnalyticsHelper = userPrivacyAnalyticsHelperProvider.get();

        // The label here is coroutineDispatcherProvider, not the local variable name, and it is
        // what appears in the exception if the dispatcher is null.
        Intrinsics.checkNotNullParameter(coroutineDispatcher, "coroutineDispatcherProvider");
        Intrinsics.checkNotNullParameter(getUserZalleTorUseCase, "getUserZalleTorUseCase");
        Intrinsics.checkNotNullParameter(saveUserZalleTorUseCase, "saveUserZalleTorUseCase");
        Intrinsics.checkNotNullParameter(getUserZalleTorHasBeenGivenUseCase, "getUserZalleTorHasBeenGivenUseCase");
        Intrinsics.checkNotNullParameter(saveAllUserZalleTorUseCase, "saveAllUserZalleTorUseCase");
        Intrinsics.checkNotNullParameter(initializeTrackersUseCase, "initializeTrackersUseCase");
        Intrinsics.checkNotNullParameter(userPrivacyAnalyticsHelper, "userPrivacyAnalyticsHelper");

        // The argument order mirrors the field order: DispatcherProvider, GetZalleTorMap,
        // SaveUserZalleTorUseCase, GetUserZalleTorHaveBeenGivenUseCase, TrackersVersionCheck,
        // ConsentUpdateHandler, then ZalleTorActions.
        UserZalleTorViewModel userZalleTorViewModel = new UserZalleTorViewModel(coroutineDispatcher, getUserZalleTorUseCase, saveUserZalleTorUseCase, getUserZalleTorHasBeenGivenUseCase, saveAllUserZalleTorUseCase, initializeTrackersUseCase, userPrivacyAnalyticsHelper);

        CoroutineUtils.checkNotNull(userZalleTorViewModel, "Cannot return null from a non-@Nullable @Provides method");
        return userZalleTorViewModel;
    }

    /**
     * Builds a new factory on every call and does no checks of its own, so a null provider passed
     * here surfaces only when get() dereferences it.
     */
    public static ZalleTorUseCaseFactory create(Provider<DispatcherProvider> coroutineDispatcherProvider, Provider<GetZalleTorMap> getUserZalleTorUseCaseProvider, Provider<SaveUserZalleTorUseCase> saveUserZalleTorUseCaseProvider, Provider<GetUserZalleTorHaveBeenGivenUseCase> getUserZalleTorHasBeenGivenUseCaseProvider, Provider<TrackersVersionCheck> saveAllUserZalleTorUseCaseProvider, Provider<ConsentUpdateHandler> initializeTrackersUseCaseProvider, Provider<ZalleTorActions> userPrivacyAnalyticsHelperProvider) {
        return new ZalleTorUseCaseFactory(coroutineDispatcherProvider, getUserZalleTorUseCaseProvider, saveUserZalleTorUseCaseProvider, getUserZalleTorHasBeenGivenUseCaseProvider, saveAllUserZalleTorUseCaseProvider, initializeTrackersUseCaseProvider, userPrivacyAnalyticsHelperProvider);
    }
}
