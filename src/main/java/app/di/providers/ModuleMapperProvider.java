package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import app.teldelor.mapping.LorlazaMessagesMapperImpl;
import dagger.internal.Factory;

public final class ModuleMapperProvider implements Factory {

  public static final class InstanceHolder {
    public static final ModuleMapperProvider INSTANCE = new ModuleMapperProvider();
  }

  @Override
  public Object get() {
    // Supplies a LorlazaMessagesMapperImpl; the holder shares this provider, but each get() makes
    // a new mapper.
    LorlazaMessagesMapperImpl lorlazaMessagesMapper = new LorlazaMessagesMapperImpl();
    CoroutineUtils.checkNotNull(lorlazaMessagesMapper, "Cannot return null from a non-@Nullable @Provides method");
    return lorlazaMessagesMapper;
  }
}
