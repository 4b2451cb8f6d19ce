/*
 * Turns an Android Context into the notifications subscription preferences local data store, with
 * no other dependency involved.
 */
package app.teldelor.injection;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

import app.account.LorlazaNotificationsSubscriptionPreferencesLocalDataStoreImpl;
import app.common.coroutine.CoroutineUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Despite its name this yields LorlazaSubscriptionPreferences built from the Context resolved on
 * each call. Every get() returns a new object.
 */
public final class PepperSettingsFactory implements Factory {
    /**
     * Whichever Context the provider gives is passed through unchanged; this factory does not
     * choose it.
     */
    public final Provider<Context> contextProvider;

    public PepperSettingsFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Context context = this.contextProvider.get();

        // A null Context fails here with "context" in the message, before the store's constructor
        // runs.
        Intrinsics.checkNotNullParameter(context, "context");
        // The local variable's name is shorter than the class it holds; the type on the left is
        // the one that is built.
        LorlazaNotificationsSubscriptionPreferencesLocalDataStoreImpl lorlazaSubscriptionPreferences = new LorlazaNotificationsSubscriptionPreferencesLocalDataStoreImpl(context);

        CoroutineUtils.checkNotNull(lorlazaSubscriptionPreferences, "Cannot return null from a non-@Nullable @Provides method");

        return lorlazaSubscriptionPreferences;
    }
}
