package app.teldelor.injection;

import dagger.internal.Factory;

import app.common.coroutine.CoroutineUtils;
import lorlaza.source.mapper.LorlazaModelMapper;

/**
 * Stateless. get() returns a new LorlazaModelMapper on every call, so the shared holder instance
 * does not make the mapper itself shared.
 */
public final class PepperDataFactory implements Factory {

    // Shared factory instance, created on first access of the holder.
    public static final class Holder {
        public static final PepperDataFactory instance = new PepperDataFactory();
    }

    @Override
    public Object get() {
        LorlazaModelMapper instance = new LorlazaModelMapper();

        CoroutineUtils.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");

        return instance;
    }
}
