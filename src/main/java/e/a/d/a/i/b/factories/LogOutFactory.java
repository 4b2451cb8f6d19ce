package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import identification.LogOutUseCase;
import app.logout.LogoutViewModel;
import r.b.b;
import s.a.a;
import t.p.c.i;

/**
 * Supplies LogoutViewModel. The LogOutUseCase is fetched again on each call, and a new view model
 * is built around it.
 */
public final class LogOutFactory implements b {

    public final a<LogOutUseCase> logOutUseCaseProvider;

    public LogOutFactory(a<LogOutUseCase> logOutUseCaseProvider) {
        this.logOutUseCaseProvider = logOutUseCaseProvider;
    }

    @Override
    public Object get() {

        LogOutUseCase logOutUseCase = logOutUseCaseProvider.get();
        i.e(logOutUseCase, "logOutUseCase");

        LogoutViewModel logoutViewModel = new LogoutViewModel(logOutUseCase);

        CoroutineUtils.checkNotNull(logoutViewModel, "Cannot return null from a non-@Nullable @Provides method");
        return logoutViewModel;
    }
}
