/*
 * Supplies the GetZalleTorMap interface, backed by a GetZalleTorMapImpl built from a
 * UserZalleTorRepository. get() reads the provider and delegates to the static provideZalleTor.
 * Callers that already hold a repository can also call provideZalleTor directly.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.privacy2.GetZalleTorMap;
import app.privacy2.GetZalleTorMapImpl;
import app.privacy2.UserZalleTorRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ZalleTorFactory implements Factory<GetZalleTorMap> {
    public final Provider<UserZalleTorRepository> userZalleTorRepository;

    public ZalleTorFactory(Provider<UserZalleTorRepository> userZalleTorRepositoryProvider) {
        this.userZalleTorRepository = userZalleTorRepositoryProvider;
    }

    @Override
    public GetZalleTorMap get() {
        return provideZalleTor(this.userZalleTorRepository.get());
    }

    /**
     * A null repository throws before construction. Otherwise a new implementation is returned
     * under its interface type.
     */
    public static GetZalleTorMap provideZalleTor(UserZalleTorRepository userZalleTorRepository) {
        Intrinsics.checkNotNullParameter(userZalleTorRepository, "userZalleTorRepository");
        GetZalleTorMapImpl zalleTorMap = new GetZalleTorMapImpl(userZalleTorRepository);
        CoroutineUtils.checkNotNullFromProvides(zalleTorMap, "Cannot return null from a non-@Nullable @Provides method");
        return (GetZalleTorMap) zalleTorMap;
    }
}
