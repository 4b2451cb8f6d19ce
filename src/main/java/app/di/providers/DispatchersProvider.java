/*
 * Provides a DefaultDispatcherProvider, constructing a separate one with no inputs on each get().
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.result.dispatch.DefaultDispatcherProvider;
import dagger.internal.Factory;

public final class DispatchersProvider implements Factory<DefaultDispatcherProvider> {
    @Override
    public DefaultDispatcherProvider get() {
        DefaultDispatcherProvider provideCoroutineDispatchers = new DefaultDispatcherProvider();
        CoroutineUtils.checkNotNull(provideCoroutineDispatchers, "Cannot return null from a non-@Nullable @Provides method");
        return provideCoroutineDispatchers;
    }

    /**
     * A shared stateless factory that the JVM initialises only when this holder class is first
     * referenced, so nothing is created until the binding is needed.
     */
    public static final class InstanceHolder {
        public static final DispatchersProvider INSTANCE = new DispatchersProvider();
    }
}
