package e.a.d.a.i.b.factories;

import app.common.coroutine.CoroutineUtils;
import app.lorlaza.message.mapper.MessageSourceMapperImpl;
import app.lorlaza.message.mapper.RawMessageToMessageMapper;
import r.b.b;
import s.a.a;
import t.p.c.i;

/**
 * Supplies a MessageSourceMapperImpl around the raw message mapper. get() returns Object, so
 * callers cast to the bound type.
 */
public final class MessageMapperFactory implements b {

    public final a<RawMessageToMessageMapper> rawMessageToMessageMapperProvider;

    public MessageMapperFactory(a<RawMessageToMessageMapper> rawMessageToMessageMapperProvider) {
        this.rawMessageToMessageMapperProvider = rawMessageToMessageMapperProvider;
    }

    @Override
    public Object get() {

        RawMessageToMessageMapper rawMessageToMessageMapper = rawMessageToMessageMapperProvider.get();
        i.e(rawMessageToMessageMapper, "rawMessageToMessageMapper");

        // Builds a fresh mapper on every call, wrapping whatever the provider returns this time.
        MessageSourceMapperImpl messageSourceMapperImpl = new MessageSourceMapperImpl(rawMessageToMessageMapper);

        CoroutineUtils.checkNotNull(messageSourceMapperImpl, "Cannot return null from a non-@Nullable @Provides method");
        return messageSourceMapperImpl;
    }
}
