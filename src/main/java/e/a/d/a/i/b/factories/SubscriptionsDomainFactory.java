/*
 * Returns a new DefaultItemMapper, which takes no dependencies, on each get().
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.presentation.mapper.DefaultItemMapper;
import dagger.internal.Factory;

public final class SubscriptionsDomainFactory implements Factory<DefaultItemMapper> {

    /**
     * One shared stateless factory, created by the JVM when this holder class is first used.
     */
    public static final class InstanceHolder {
        public static final SubscriptionsDomainFactory INSTANCE = new SubscriptionsDomainFactory();
    }

    @Override
    public DefaultItemMapper get() {
        DefaultItemMapper mapper = new DefaultItemMapper();
        CoroutineUtils.checkNotNullFromProvides(mapper, "Cannot return null from a non-@Nullable @Provides method");
        return mapper;
    }
}
