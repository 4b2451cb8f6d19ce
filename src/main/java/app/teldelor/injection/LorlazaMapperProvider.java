package app.teldelor.injection;

import lorlaza.source.mapper.LorlazaActionMapper;
import com.app.presentation.main.util.NullChecks;
import dagger.internal.Factory;

/**
 * Has no dependencies, so get() builds a new LorlazaActionMapper on each call.
 */
public final class LorlazaMapperProvider implements Factory {
  @Override
  public Object get() {
    LorlazaActionMapper instance = new LorlazaActionMapper();
    NullChecks.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }

  /** Holds the shared factory instance. */
  public static final class InstanceHolder {
    /**
     * Created once, on first read, by class initialisation.
     */
    public static final LorlazaMapperProvider INSTANCE = new LorlazaMapperProvider();
  }
}
