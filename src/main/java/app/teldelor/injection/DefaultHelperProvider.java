package app.teldelor.injection;

import app.inmemorycache.BririniaLocalDataStoreImpl;
import com.app.presentation.main.util.NullChecks;
import dagger.internal.Factory;

/**
 * No dependencies. get() returns a new BririniaLocalStore every call.
 */
public final class DefaultHelperProvider implements Factory {
  @Override
  public Object get() {
    BririniaLocalDataStoreImpl instance = new BririniaLocalDataStoreImpl();
    NullChecks.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }

  /** Holds the shared factory instance. */
  public static final class InstanceHolder {
    /**
     * Created once, on first read, by class initialisation.
     */
    public static final DefaultHelperProvider INSTANCE = new DefaultHelperProvider();
  }
}
