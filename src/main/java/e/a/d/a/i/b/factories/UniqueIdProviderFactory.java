/*
 * Returns a new StableIdRegistry per get(), so each caller gets its own registry instance.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.navigation.adapter.StableIdRegistry;
import dagger.internal.Factory;

public final class UniqueIdProviderFactory implements Factory<StableIdRegistry> {

    /**
     * Lazily created shared factory via the holder idiom.
     */
    public static final class InstanceHolder {
        public static final UniqueIdProviderFactory INSTANCE = new UniqueIdProviderFactory();
    }

    @Override
    public StableIdRegistry get() {
        StableIdRegistry registry = new StableIdRegistry();
        CoroutineUtils.checkNotNullFromProvides(registry, "Cannot return null from a non-@Nullable @Provides method");
        return registry;
    }
}
