package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;

public final class ServiceProvider implements Factory<o.a.a0_2> {
    @Override
    public o.a.a0_2 get() {
        // A new o.a.q1 is created on every call and passed to createCoroutineScope, so no two
        // calls share it.
        o.a.a0_2 provideCoroutineScope = CoroutineUtils.createCoroutineScope(new o.a.q1(null));
        CoroutineUtils.checkNotNull(provideCoroutineScope, "Cannot return null from a non-@Nullable @Provides method");
        return provideCoroutineScope;
    }

    public static final class InstanceHolder {
        public static final ServiceProvider INSTANCE = new ServiceProvider();
    }
}
