/*
 * Supplies a DefaultPlaceholderImageMapper counterpart for destinations: a
 * DestinationIconMapperImpl with no dependencies, newly constructed on each get() call.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.destination.mapper.DestinationIconMapperImpl;

import dagger.internal.Factory;

public final class MssuScreenDataMapperFactory implements Factory{
    @Override // javax.inject.Provider
    public Object get() {
        DestinationIconMapperImpl destinationIconMapperImpl = new DestinationIconMapperImpl();
        CoroutineUtils.checkNotNull(destinationIconMapperImpl, "Cannot return null from a non-@Nullable @Provides method");
        return destinationIconMapperImpl;
    }

    /**
     * The holder class defers creating INSTANCE until first access and then shares that one
     * factory.
     */
    public static final class MssuScreenDataMapperHolder {
        public static final MssuScreenDataMapperFactory INSTANCE = new MssuScreenDataMapperFactory();
    }
}
