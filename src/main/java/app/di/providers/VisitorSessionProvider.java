/*
 * Supplies a new DefaultOcularOnClickEventMapper on each get(), with no inputs. The provider holds
 * no state, so InstanceHolder shares a single instance of it.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.teldelor.mapping.DefaultOcularOnClickEventMapper;
import dagger.internal.Factory;

public final class VisitorSessionProvider implements Factory {

  public static final class InstanceHolder {
    /**
     * JVM class initialisation creates this once, on first access.
     */
    public static final VisitorSessionProvider INSTANCE = new VisitorSessionProvider();
  }

  @Override
  public Object get() {
    DefaultOcularOnClickEventMapper ocularOnClickEventMapper = new DefaultOcularOnClickEventMapper();
    CoroutineUtils.checkNotNull(ocularOnClickEventMapper, "Cannot return null from a non-@Nullable @Provides method");
    return ocularOnClickEventMapper;
  }
}
