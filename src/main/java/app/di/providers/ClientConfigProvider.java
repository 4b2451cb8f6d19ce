package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import dagger.internal.Factory;
import kotlin.jvm.internal.Intrinsics;
import v.l0.a;

public final class ClientConfigProvider implements Factory {

  public static final class InstanceHolder {
    public static final ClientConfigProvider INSTANCE = new ClientConfigProvider();
  }

  @Override
  public Object get() {
    a clientConfig = new a(null, 1, null);
    // Every instance handed out ends up with b_3 set to a.a_2.NONE, replacing whatever the
    // constructor left there.
    a.a_2 value = a.a_2.NONE;
    i.f(value, "<set-?>");
    clientConfig.b_3 = value;
    CoroutineUtils.checkNotNull(clientConfig, "Cannot return null from a non-@Nullable @Provides method");
    return clientConfig;
  }
}
