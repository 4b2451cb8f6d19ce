package app.teldelor.injection;

import app.privacy.ZalleTorProvider;
import com.app.presentation.main.util.NullChecks;
import dagger.internal.Factory;

/**
 * No dependencies. get() returns a new ZalleTorProvider every call.
 */
public final class AnalyticsHelperProvider implements Factory {
  @Override
  public Object get() {
    ZalleTorProvider instance = new ZalleTorProvider();
    NullChecks.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }

  /** Holds the shared factory instance. */
  public static final class InstanceHolder {
    /**
     * Created once, on first read, by class initialisation.
     */
    public static final AnalyticsHelperProvider INSTANCE = new AnalyticsHelperProvider();
  }
}
