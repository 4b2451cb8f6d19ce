/*
 * Creates a LogoutViewModel on each get() call from the LogOutStep the stored provider returns;
 * the factory holds only that provider.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import identification.LogOutStep;
import app.logout.LogoutViewModel;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class LogOutFactory implements Factory {

    public final Provider<LogOutStep> logOutUseCaseProvider;

    public LogOutFactory(Provider<LogOutStep> logOutUseCaseProvider) {
        this.logOutUseCaseProvider = logOutUseCaseProvider;
    }

    @Override
    public Object get() {

        LogOutStep logOutUseCase = logOutUseCaseProvider.get();
        // A null LogOutStep ends the call here with an exception naming the parameter, so the view
        // model never receives null.
        Intrinsics.checkNotNullParameter(logOutUseCase, "logOutUseCase");

        LogoutViewModel logoutViewModel = new LogoutViewModel(logOutUseCase);

        CoroutineUtils.checkNotNull(logoutViewModel, "Cannot return null from a non-@Nullable @Provides method");
        return logoutViewModel;
    }
}
