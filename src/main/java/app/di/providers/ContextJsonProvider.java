/*
 * Creates a new AccountUtilsBridgeImpl from the Context supplied by the injected provider on each
 * get(). The Kotlin parameter check rejects a null Context before construction, so the bridge
 * always receives a non-null one.
 */
package app.di.providers;

import android.content.Context;
import app.bridge.datastore.AccountUtilsBridgeImpl;
import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class ContextJsonProvider implements Factory {

  public final Provider<Context> contextProvider;

  public ContextJsonProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    Context context = contextProvider.get();
    Intrinsics.checkNotNullParameter(context, "context");
    // No instance is cached, so repeated calls yield distinct bridges.
    AccountUtilsBridgeImpl accountUtilsBridge = new AccountUtilsBridgeImpl(context);
    CoroutineUtils.checkNotNull(accountUtilsBridge, "Cannot return null from a non-@Nullable @Provides method");
    return accountUtilsBridge;
  }
}
