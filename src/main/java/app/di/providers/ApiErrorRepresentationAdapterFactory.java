/*
 * Supplies a fresh ApiErrorRepresentationJsonAdapterFactory on each get(), the same type
 * MoshiFactory reads from its first provider and adds to its Moshi builder.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import com.pelnono.network.adapter.ApiErrorRepresentationJsonAdapterFactory;
import dagger.internal.Factory;

public final class ApiErrorRepresentationAdapterFactory implements Factory {

    /**
     * Lazy singleton holder: INSTANCE is built when this nested class is first initialised, which
     * the JVM does once.
     */
    public static final class InstanceHolder {
        public static final ApiErrorRepresentationAdapterFactory INSTANCE = new ApiErrorRepresentationAdapterFactory();
    }

    @Override // javax.inject.Provider
    public Object get() {
        ApiErrorRepresentationJsonAdapterFactory factory = new ApiErrorRepresentationJsonAdapterFactory();
        CoroutineUtils.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
        return factory;
    }
}
