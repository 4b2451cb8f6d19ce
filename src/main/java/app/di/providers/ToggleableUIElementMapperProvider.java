/*
 * Provides a new ToggleableUIElementMapper on each get(); construction takes no arguments, so
 * nothing is injected.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.teldelor.mapping.ToggleableUIElementMapper;
import dagger.internal.Factory;

public final class ToggleableUIElementMapperProvider implements Factory<ToggleableUIElementMapper> {
    @Override
    public ToggleableUIElementMapper get() {
        ToggleableUIElementMapper provideApiMapper = new ToggleableUIElementMapper();
        CoroutineUtils.checkNotNull(provideApiMapper, "Cannot return null from a non-@Nullable @Provides method");
        return provideApiMapper;
    }

    /**
     * One factory for all callers, created by class initialisation on first access to
     * InstanceHolder.
     */
    public static final class InstanceHolder {
        public static final ToggleableUIElementMapperProvider INSTANCE = new ToggleableUIElementMapperProvider();
    }
}
