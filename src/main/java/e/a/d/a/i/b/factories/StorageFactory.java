/*
 * Builds a FirebaseConsentHandler around an Android Context. Each get() reads the context provider
 * and returns a new handler.
 */
package e.a.d.a.i.b.factories;

import android.content.Context;
import app.analytics.FirebaseConsentHandler;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class StorageFactory implements Factory<FirebaseConsentHandler> {
    /**
     * The only dependency, read on every call.
     */
    public final Provider<Context> context;

    public StorageFactory(Provider<Context> contextProvider) {
        this.context = contextProvider;
    }

    @Override
    public FirebaseConsentHandler get() {
        Context context = this.context.get();
        // Throws if the provider gave null, before the handler exists.
        Intrinsics.checkNotNullParameter(context, "context");
        FirebaseConsentHandler handler = new FirebaseConsentHandler(context);
        CoroutineUtils.checkNotNullFromProvides(handler, "Cannot return null from a non-@Nullable @Provides method");
        return handler;
    }
}
