package e.a.d.a.i.b.factories;

import app.core.analytics.InitializeTrackersUseCase;
import app.common.coroutine.CoroutineUtils;
import app.core.common.coroutines.CoroutineDispatcherProvider;
import app.core.domain.privacy.GetUserPrivacyChoicesHasBeenGivenUseCase;
import app.core.domain.privacy.GetUserPrivacyChoicesUseCase;
import app.core.domain.privacy.SaveAllUserPrivacyChoicesUseCase;
import app.privacy2.SaveUserZalleTorUseCase;
import app.core.presentation.privacy.UserPrivacyAnalyticsHelper;
import app.zalletor.UserZalleTorViewModel;
import r.b.b;
import s.a.a;
import t.p.c.i;

/**
 * Despite the name, this supplies UserZalleTorViewModel with seven dependencies. The
 * save-one and save-all use cases and the privacy analytics helper each have their own factory in
 * this package.
 */
public final class ZalleTorUseCaseFactory implements b {

    /**
     * The fields, the constructor parameters, create() and the view model constructor all share
     * one order. A new dependency must go into the same position in all four.
     */
    public final a<CoroutineDispatcherProvider> coroutineDispatcherProvider;
    public final a<GetUserPrivacyChoicesUseCase> getUserZalleTorUseCaseProvider;
    public final a<SaveUserZalleTorUseCase> saveUserZalleTorUseCaseProvider;
    public final a<GetUserPrivacyChoicesHasBeenGivenUseCase> getUserZalleTorHasBeenGivenUseCaseProvider;
    public final a<SaveAllUserPrivacyChoicesUseCase> saveAllUserZalleTorUseCaseProvider;
    public final a<InitializeTrackersUseCase> initializeTrackersUseCaseProvider;
    public final a<UserPrivacyAnalyticsHelper> userPrivacyAnalyticsHelperProvider;

    public ZalleTorUseCaseFactory(a<CoroutineDispatcherProvider> coroutineDispatcherProvider, a<GetUserPrivacyChoicesUseCase> getUserZalleTorUseCaseProvider, a<SaveUserZalleTorUseCase> saveUserZalleTorUseCaseProvider, a<GetUserPrivacyChoicesHasBeenGivenUseCase> getUserZalleTorHasBeenGivenUseCaseProvider, a<SaveAllUserPrivacyChoicesUseCase> saveAllUserZalleTorUseCaseProvider, a<InitializeTrackersUseCase> initializeTrackersUseCaseProvider, a<UserPrivacyAnalyticsHelper> userPrivacyAnalyticsHelperProvider) {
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

        // The local is named coroutineDispatcher, but its check label is
        // "coroutineDispatcherProvider", the field name.
        CoroutineDispatcherProvider coroutineDispatcher = coroutineDispatcherProvider.get();
        // All seven are fetched in field order before any check runs. A provider that throws stops
        // the ones after it from being called.
        GetUserPrivacyChoicesUseCase getUserZalleTorUseCase = getUserZalleTorUseCaseProvider.get();
        SaveUserZalleTorUseCase saveUserZalleTorUseCase = saveUserZalleTorUseCaseProvider.get();
        GetUserPrivacyChoicesHasBeenGivenUseCase getUserZalleTorHasBeenGivenUseCase = getUserZalleTorHasBeenGivenUseCaseProvider.get();
        SaveAllUserPrivacyChoicesUseCase saveAllUserZalleTorUseCase = saveAllUserZalleTorUseCaseProvider.get();
        InitializeTrackersUseCase initializeTrackersUseCase = initializeTrackersUseCaseProvider.get();
        UserPrivacyAnalyticsHelper userPrivacyAnalyticsHelper = userPrivacyAnalyticsHelperProvider.get();

        i.e(coroutineDispatcher, "coroutineDispatcherProvider");
        i.e(getUserZalleTorUseCase, "getUserZalleTorUseCase");
        i.e(saveUserZalleTorUseCase, "saveUserZalleTorUseCase");
        i.e(getUserZalleTorHasBeenGivenUseCase, "getUserZalleTorHasBeenGivenUseCase");
        i.e(saveAllUserZalleTorUseCase, "saveAllUserZalleTorUseCase");
        i.e(initializeTrackersUseCase, "initializeTrackersUseCase");
        i.e(userPrivacyAnalyticsHelper, "userPrivacyAnalyticsHelper");

        // Nothing is cached here: every call builds another view model with freshly fetched
        // dependencies.
        UserZalleTorViewModel userZalleTorViewModel = new UserZalleTorViewModel(coroutineDispatcher, getUserZalleTorUseCase, saveUserZalleTorUseCase, getUserZalleTorHasBeenGivenUseCase, saveAllUserZalleTorUseCase, initializeTrackersUseCase, userPrivacyAnalyticsHelper);

        CoroutineUtils.checkNotNull(userZalleTorViewModel, "Cannot return null from a non-@Nullable @Provides method");
        return userZalleTorViewModel;
    }

    /**
     * Only forwards to the constructor. Each parameter has a different type argument, so swapping
     * two of them fails to compile.
     */
    public static ZalleTorUseCaseFactory create(a<CoroutineDispatcherProvider> coroutineDispatcherProvider, a<GetUserPrivacyChoicesUseCase> getUserZalleTorUseCaseProvider, a<SaveUserZalleTorUseCase> saveUserZalleTorUseCaseProvider, a<GetUserPrivacyChoicesHasBeenGivenUseCase> getUserZalleTorHasBeenGivenUseCaseProvider, a<SaveAllUserPrivacyChoicesUseCase> saveAllUserZalleTorUseCaseProvider, a<InitializeTrackersUseCase> initializeTrackersUseCaseProvider, a<UserPrivacyAnalyticsHelper> userPrivacyAnalyticsHelperProvider) {
        return new ZalleTorUseCaseFactory(coroutineDispatcherProvider, getUserZalleTorUseCaseProvider, saveUserZalleTorUseCaseProvider, getUserZalleTorHasBeenGivenUseCaseProvider, saveAllUserZalleTorUseCaseProvider, initializeTrackersUseCaseProvider, userPrivacyAnalyticsHelperProvider);
    }
}
