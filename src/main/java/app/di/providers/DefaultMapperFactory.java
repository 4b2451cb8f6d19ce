/*
 * Returns a new Counters object on every get(), built with its no-argument constructor; nothing is
 * cached here, and the shared factory lives in InstanceHolder.INSTANCE.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import e.a.p.counters.Counters;
import dagger.internal.Factory;

public final class DefaultMapperFactory implements Factory {

    public static final class InstanceHolder {
        public static final DefaultMapperFactory INSTANCE = new DefaultMapperFactory();
    }

    @Override // javax.inject.Provider
    public Object get() {
        Counters counterKeys = new Counters();
        CoroutineUtils.checkNotNull(counterKeys, "Cannot return null from a non-@Nullable @Provides method");
        return counterKeys;
    }
}
