/*
 * Returns a new RuleMapper on every get(). Because the provider keeps no state, a single copy of
 * it lives in InstanceHolder.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.teldelor.mapping.RuleMapper;
import dagger.internal.Factory;

public final class LorlazaMapperProvider implements Factory {

  public static final class InstanceHolder {
    /**
     * Created once, when the holder class is first touched.
     */
    public static final LorlazaMapperProvider INSTANCE = new LorlazaMapperProvider();
  }

  @Override
  public Object get() {
    RuleMapper ruleMapper = new RuleMapper();
    CoroutineUtils.checkNotNull(ruleMapper, "Cannot return null from a non-@Nullable @Provides method");
    return ruleMapper;
  }
}
