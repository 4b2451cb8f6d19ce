/*
 * Hands out a new AtomicUseCaseSemaphore per get(), so each caller gets its own instance rather
 * than a shared one.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.usecase.AtomicUseCaseSemaphore;
import dagger.internal.Factory;

public final class CacheFactory implements Factory<AtomicUseCaseSemaphore> {

    /**
     * Single stateless factory, created lazily by the JVM on first access to this holder class.
     */
    public static final class InstanceHolder {
        public static final CacheFactory INSTANCE = new CacheFactory();
    }

    @Override
    public AtomicUseCaseSemaphore get() {
        AtomicUseCaseSemaphore semaphore = new AtomicUseCaseSemaphore();
        CoroutineUtils.checkNotNullFromProvides(semaphore, "Cannot return null from a non-@Nullable @Provides method");
        return semaphore;
    }
}
