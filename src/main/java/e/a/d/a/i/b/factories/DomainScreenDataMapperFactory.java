/*
 * Wraps the ScreenDataMapper from the stored provider in a new ScreenDestinationStateMapper on
 * every get() call, and returns it as Object to fit the factory interface.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.destination.mapper.ScreenDataMapper;
import app.destination.mapper.ScreenDestinationStateMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class DomainScreenDataMapperFactory implements Factory {

    /**
     * Supplies the only constructor input of ScreenDestinationStateMapper and is asked once per
     * get() call.
     */
    public final Provider<ScreenDataMapper> domainScreenDataToPresentationScreenDataMapperProvider;

    public DomainScreenDataMapperFactory(Provider<ScreenDataMapper> domainScreenDataToPresentationScreenDataMapperProvider) {
        this.domainScreenDataToPresentationScreenDataMapperProvider = domainScreenDataToPresentationScreenDataMapperProvider;
    }

    @Override
    public Object get() {

        ScreenDataMapper domainScreenDataToPresentationScreenDataMapper = domainScreenDataToPresentationScreenDataMapperProvider.get();
        // Throws with the given parameter name when the provider returns null, so no
        // ScreenDestinationStateMapper is created in that case.
        Intrinsics.checkNotNullParameter(domainScreenDataToPresentationScreenDataMapper, "domainScreenDataToPresentationScreenDataMapper");

        ScreenDestinationStateMapper screenDestinationStateMapper = new ScreenDestinationStateMapper(domainScreenDataToPresentationScreenDataMapper);

        CoroutineUtils.checkNotNull(screenDestinationStateMapper, "Cannot return null from a non-@Nullable @Provides method");
        return screenDestinationStateMapper;
    }
}
