/*
 * Returns a new DefaultActionMapper, which takes no dependencies, on each get().
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.presentation.mapper.DefaultActionMapper;
import dagger.internal.Factory;

public final class SubscriptionFactory implements Factory<DefaultActionMapper> {
    /**
     * One shared stateless factory, created by the JVM when this holder class is first used.
     */
    public static final class InstanceHolder {
        public static final SubscriptionFactory INSTANCE = new SubscriptionFactory();
    }

    @Override
    public DefaultActionMapper get() {
        DefaultActionMapper mapper = new DefaultActionMapper();
        CoroutineUtils.checkNotNullFromProvides(mapper, "Cannot return null from a non-@Nullable @Provides method");
        return mapper;
    }
}
