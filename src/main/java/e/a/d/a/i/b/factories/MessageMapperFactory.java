/*
 * Produces a new MessageSourceMapperImpl on each get() call, passing it the
 * RawMessageToMessageMapper that the stored provider yields at that moment.
 */
package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.lorlaza.message.mapper.MessageSourceMapperImpl;
import app.lorlaza.message.mapper.RawMessageToMessageMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class MessageMapperFactory implements Factory {

    /**
     * Queried on every get(), so results share one mapper only if this provider itself returns the
     * same object each time.
     */
    public final Provider<RawMessageToMessageMapper> rawMessageToMessageMapperProvider;

    public MessageMapperFactory(Provider<RawMessageToMessageMapper> rawMessageToMessageMapperProvider) {
        this.rawMessageToMessageMapperProvider = rawMessageToMessageMapperProvider;
    }

    @Override
    public Object get() {

        RawMessageToMessageMapper rawMessageToMessageMapper = rawMessageToMessageMapperProvider.get();
        // Rejects a null mapper with an exception naming the parameter, before construction.
        Intrinsics.checkNotNullParameter(rawMessageToMessageMapper, "rawMessageToMessageMapper");

        MessageSourceMapperImpl messageSourceMapperImpl = new MessageSourceMapperImpl(rawMessageToMessageMapper);

        CoroutineUtils.checkNotNull(messageSourceMapperImpl, "Cannot return null from a non-@Nullable @Provides method");
        return messageSourceMapperImpl;
    }
}
