/*
 * Supplies a new LorlazaMessageMapperImpl on each get(); TopDisplayEntityFactory in this package
 * takes a LorlazaMessageMapper provider as its second input. No inputs are needed, so the shared
 * InstanceHolder.INSTANCE serves all callers.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.search.section.converter.LorlazaMessageMapperImpl;
import dagger.internal.Factory;

public final class EntityDefaultFactory implements Factory {

    public static final class InstanceHolder {
        public static final EntityDefaultFactory INSTANCE = new EntityDefaultFactory();
    }

    @Override // javax.inject.Provider
    public Object get() {
        LorlazaMessageMapperImpl lorlazaMessageMapper = new LorlazaMessageMapperImpl();
        CoroutineUtils.checkNotNull(lorlazaMessageMapper, "Cannot return null from a non-@Nullable @Provides method");
        return lorlazaMessageMapper;
    }
}
