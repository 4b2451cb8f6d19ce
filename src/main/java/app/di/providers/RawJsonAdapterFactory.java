/*
 * Supplies a new RawJsonAdapter on each get(), the type MoshiFactory reads from its third provider
 * and adds last to its builder. No inputs, so InstanceHolder.INSTANCE is shared.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import com.pelnono.network.adapter.RawJsonAdapter;
import dagger.internal.Factory;

public final class RawJsonAdapterFactory implements Factory {

    public static final class InstanceHolder {
        public static final RawJsonAdapterFactory INSTANCE = new RawJsonAdapterFactory();
    }

    @Override // javax.inject.Provider
    public Object get() {
        RawJsonAdapter adapter = new RawJsonAdapter();
        CoroutineUtils.checkNotNull(adapter, "Cannot return null from a non-@Nullable @Provides method");
        return adapter;
    }
}
