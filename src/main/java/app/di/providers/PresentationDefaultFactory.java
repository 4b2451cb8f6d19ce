/*
 * Supplies a new TopDisplayMapperImpl from app.mapper on each get(); the factory has no inputs, so
 * the single InstanceHolder.INSTANCE is shared by all callers.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.mapper.TopDisplayMapperImpl;
import dagger.internal.Factory;

public final class PresentationDefaultFactory implements Factory {

    public static final class InstanceHolder {
        public static final PresentationDefaultFactory INSTANCE = new PresentationDefaultFactory();
    }

    @Override // javax.inject.Provider
    public Object get() {
        // A new mapper per call; nothing is cached by this factory.
        TopDisplayMapperImpl topDisplayMapper = new TopDisplayMapperImpl();
        CoroutineUtils.checkNotNull(topDisplayMapper, "Cannot return null from a non-@Nullable @Provides method");
        return topDisplayMapper;
    }
}
