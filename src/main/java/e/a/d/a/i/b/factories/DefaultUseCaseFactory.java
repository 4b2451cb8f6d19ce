/*
 * Returns a new DefaultUseCaseImpl on each get() call with no dependencies; the nested holder
 * keeps a single factory instance for callers to share.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.core.presentation.thread.cache.DefaultUseCaseImpl;
import dagger.internal.Factory;

public final class DefaultUseCaseFactory implements Factory {

    public static final class SingletonHolder {
        public static final DefaultUseCaseFactory INSTANCE = new DefaultUseCaseFactory();
    }

    @Override
    public Object get() {

        // Each call creates a separate object, and the factory keeps no reference to it.
        DefaultUseCaseImpl threadCachePrunerImpl = new DefaultUseCaseImpl();

        CoroutineUtils.checkNotNull(threadCachePrunerImpl, "Cannot return null from a non-@Nullable @Provides method");
        return threadCachePrunerImpl;
    }
}
