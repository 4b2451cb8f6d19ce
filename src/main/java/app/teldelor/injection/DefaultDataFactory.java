/*
 * Returns a new ScreenActionMapperImpl from every get() and needs no inputs, so a single stateless
 * factory in Holder can serve all callers.
 */
package app.teldelor.injection;

import dagger.internal.Factory;

import app.common.coroutine.CoroutineUtils;
import app.auth.navigation.ScreenActionMapperImpl;

public final class DefaultDataFactory implements Factory {

    // Shared factory instance, created on first access of the holder.
    public static final class Holder {
        public static final DefaultDataFactory instance = new DefaultDataFactory();
    }

    @Override
    public Object get() {
        // A new mapper is built on each call, so callers never share one mapper through this
        // factory.
        ScreenActionMapperImpl instance = new ScreenActionMapperImpl();

        CoroutineUtils.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");

        return instance;
    }
}
