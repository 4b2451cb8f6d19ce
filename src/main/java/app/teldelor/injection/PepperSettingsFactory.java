package app.teldelor.injection;

import android.content.Context;

import app.account.LorlazaSubscriptionPreferences;
import app.common.coroutine.CoroutineUtils;
import t.p.c.i;

/**
 * Despite its name this yields LorlazaSubscriptionPreferences built from the Context resolved on
 * each call. Every get() returns a new object.
 */
public final class PepperSettingsFactory implements r.b.b {
    public final s.a.a<Context> contextProvider;

    public PepperSettingsFactory(s.a.a<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        Context context = this.contextProvider.get();

        i.e(context, "context");
        LorlazaSubscriptionPreferences lorlazaSubscriptionPreferences = new LorlazaSubscriptionPreferences(context);

        CoroutineUtils.checkNotNull(lorlazaSubscriptionPreferences, "Cannot return null from a non-@Nullable @Provides method");

        return lorlazaSubscriptionPreferences;
    }
}
