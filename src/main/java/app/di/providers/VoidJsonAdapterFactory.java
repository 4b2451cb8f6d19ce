/*
 * Supplies a new VoidJsonAdapter on each get(), the type MoshiFactory reads from its second
 * provider and adds between the error factory and the raw adapter. InstanceHolder shares one
 * factory.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import com.pelnono.network.adapter.VoidJsonAdapter;
import dagger.internal.Factory;

public final class VoidJsonAdapterFactory implements Factory {

    public static final class InstanceHolder {
        public static final VoidJsonAdapterFactory INSTANCE = new VoidJsonAdapterFactory();
    }

    @Override // javax.inject.Provider
    public Object get() {
        VoidJsonAdapter adapter = new VoidJsonAdapter();
        CoroutineUtils.checkNotNull(adapter, "Cannot return null from a non-@Nullable @Provides method");
        return adapter;
    }
}
