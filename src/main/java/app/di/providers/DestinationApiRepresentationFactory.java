/*
 * Wraps the DestinationMapper it is given in a new ClickableUIElementMapper on each get(). The
 * mapper comes from the injected provider, which is asked again on every call, so whether
 * instances repeat depends on how that provider is scoped.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.teldelor.mapping.ClickableUIElementMapper;
import app.teldelor.mapping.DestinationMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class DestinationApiRepresentationFactory implements Factory {
    public final Provider<DestinationMapper> destinationMapperProvider;

    public DestinationApiRepresentationFactory(Provider<DestinationMapper> destinationMapperProvider) {
        this.destinationMapperProvider = destinationMapperProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        DestinationMapper destinationMapper = this.destinationMapperProvider.get();
        // Throws NullPointerException naming the parameter if the provider yields null, before any
        // mapper is built.
        Intrinsics.checkNotNullParameter(destinationMapper, "destinationApiRepresentationMapper");
        ClickableUIElementMapper clickableUIElementMapper = new ClickableUIElementMapper(destinationMapper);
        CoroutineUtils.checkNotNull(clickableUIElementMapper, "Cannot return null from a non-@Nullable @Provides method");
        return clickableUIElementMapper;
    }
}
