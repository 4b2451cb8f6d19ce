/*
 * Assembles an MssuViewModel from eight providers: four screen-navigation use cases (MoveToScreen,
 * MoveToNextScreen, MoveToAdditionalScreen, MoveToPreviousScreen), an ActivityTracker, and three
 * destination mappers for state, icon and flag. The constructor only stores the providers. Each
 * get() call resolves all eight and creates a new view model, so scoping or reuse has to come from
 * whoever calls get().
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.teldelor.auth.MoveToAdditionalScreenUseCase;
import app.teldelor.auth.MoveToNextScreenUseCase;
import app.teldelor.auth.MoveToPreviousScreenUseCase;
import app.teldelor.auth.MoveToScreenUseCase;
import app.teldelor.viewmodel.ActivityTracker;
import app.teldelor.viewmodel.MssuViewModel;
import app.destination.mapper.DestinationFlagMapper;
import app.destination.mapper.DestinationIconMapper;
import app.destination.mapper.DestinationStateMapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MssuViewModelFactory implements Factory {
    /**
     * Each field's generic type fixes what it yields; this one yields the MoveToScreenUseCase
     * passed first to the view model.
     */
    public final Provider<MoveToScreenUseCase> startAuthenticationProcessProvider;
    public final Provider<MoveToNextScreenUseCase> moveToNextScreenProvider;
    public final Provider<MoveToAdditionalScreenUseCase> moveToAdditionalScreenProvider;
    public final Provider<MoveToPreviousScreenUseCase> moveToPreviousScreenProvider;
    /**
     * Yields the ActivityTracker, the fifth view model argument.
     */
    public final Provider<ActivityTracker> mssuAnalyticsHelperProvider;
    public final Provider<DestinationStateMapper> destinationStateMapperProvider;
    /**
     * Yields the DestinationIconMapper passed seventh; the next field yields the
     * DestinationFlagMapper passed last.
     */
    public final Provider<DestinationIconMapper> screenDataToMssuSubmitLabelMapperProvider;
    public final Provider<DestinationFlagMapper> screenDataToMssuToolbarBackButtonEnabledMapperProvider;

    /**
     * Wiring is positional. All eight provider types differ, so passing providers in the wrong
     * order fails to compile rather than injecting the wrong dependency.
     */
    public MssuViewModelFactory(Provider<MoveToScreenUseCase> provider, Provider<MoveToNextScreenUseCase> provider2, Provider<MoveToAdditionalScreenUseCase> provider3, Provider<MoveToPreviousScreenUseCase> provider4, Provider<ActivityTracker> provider5, Provider<DestinationStateMapper> provider6, Provider<DestinationIconMapper> provider7, Provider<DestinationFlagMapper> provider8) {
        this.startAuthenticationProcessProvider = provider;
        this.moveToNextScreenProvider = provider2;
        this.moveToAdditionalScreenProvider = provider3;
        this.moveToPreviousScreenProvider = provider4;
        this.mssuAnalyticsHelperProvider = provider5;
        this.destinationStateMapperProvider = provider6;
        this.screenDataToMssuSubmitLabelMapperProvider = provider7;
        this.screenDataToMssuToolbarBackButtonEnabledMapperProvider = provider8;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // Resolution follows field order, so any side effects of the providers happen in this
        // sequence on every call.
        MoveToScreenUseCase moveToScreenUseCase = this.startAuthenticationProcessProvider.get();
        MoveToNextScreenUseCase moveToNextScreenUseCase = this.moveToNextScreenProvider.get();
        MoveToAdditionalScreenUseCase moveToAdditionalScreenUseCase = this.moveToAdditionalScreenProvider.get();
        MoveToPreviousScreenUseCase moveToPreviousScreenUseCase = this.moveToPreviousScreenProvider.get();
        ActivityTracker activityTracker = this.mssuAnalyticsHelperProvider.get();
        DestinationStateMapper destinationStateMapper = this.destinationStateMapperProvider.get();
        DestinationIconMapper destinationIconMapper = this.screenDataToMssuSubmitLabelMapperProvider.get();
        DestinationFlagMapper destinationFlagMapper = this.screenDataToMssuToolbarBackButtonEnabledMapperProvider.get();

        // Arguments follow the fields' declaration order one to one, matching the MssuViewModel
        // constructor.
        MssuViewModel mssuViewModel = new MssuViewModel(
            moveToScreenUseCase,
            moveToNextScreenUseCase,
            moveToAdditionalScreenUseCase,
            moveToPreviousScreenUseCase,
            activityTracker,
            destinationStateMapper,
            destinationIconMapper,
            destinationFlagMapper
        );
        // The view model was just built with new, so it cannot be null and this check does not
        // fire here.
        CoroutineUtils.checkNotNull(mssuViewModel, "Cannot return null from a non-@Nullable @Provides method");
        return mssuViewModel;
    }
}
