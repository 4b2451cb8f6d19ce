/*
 * Creates a DestinationFlagMapperImpl with no dependencies on each get(), so callers never share a
 * mapper obtained through this factory.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.destination.mapper.DestinationFlagMapperImpl;
import dagger.internal.Factory;

public final class HelperFactory implements Factory<DestinationFlagMapperImpl> {

    /**
     * The JVM builds INSTANCE on first access to this holder, and every caller uses that one
     * stateless factory.
     */
    public static final class InstanceHolder {
        public static final HelperFactory INSTANCE = new HelperFactory();
    }

    @Override
    public DestinationFlagMapperImpl get() {
        DestinationFlagMapperImpl mapper = new DestinationFlagMapperImpl();
        CoroutineUtils.checkNotNullFromProvides(mapper, "Cannot return null from a non-@Nullable @Provides method");
        return mapper;
    }
}
