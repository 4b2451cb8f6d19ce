package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;

public final class ServiceProvider implements Factory<CoroutineScope> {
    @Override
    public CoroutineScope get() {
        // A new Job is created on every call and passed to createCoroutineScope, so no two
        // calls share it.
        CoroutineScope provideCoroutineScope = CoroutineUtils.createCoroutineScope(JobKt.Job(null));
        CoroutineUtils.checkNotNull(provideCoroutineScope, "Cannot return null from a non-@Nullable @Provides method");
        return provideCoroutineScope;
    }

    public static final class InstanceHolder {
        public static final ServiceProvider INSTANCE = new ServiceProvider();
    }
}
