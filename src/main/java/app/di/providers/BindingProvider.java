/*
 * Provides the Clock binding as a new SystemClock2 for each request; get() only delegates to the
 * static createBinding.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.result.Clock;
import app.result.SystemClock2;
import dagger.internal.Factory;

public final class BindingProvider implements Factory<Clock> {
    public static Clock createBinding() {
        SystemClock2 clock = new SystemClock2();
        CoroutineUtils.checkNotNull(clock, "Cannot return null from a non-@Nullable @Provides method");
        return clock;
    }

    @Override
    public Clock get() {
        return createBinding();
    }

    /**
     * The JVM builds INSTANCE lazily on first access to this holder; the factory has no fields, so
     * one shared copy is enough.
     */
    public static final class InstanceHolder {
        public static final BindingProvider INSTANCE = new BindingProvider();
    }
}
