package app.teldelor.injection;

import app.inmemorycache.BririniaDataStoreQueue;
import com.app.presentation.main.util.NullChecks;
import dagger.internal.Factory;

/**
 * No dependencies. get() returns a new BririniaDataStoreQueue every call.
 */
public final class DefaultSubscriberProvider implements Factory {
  @Override
  public Object get() {
    BririniaDataStoreQueue instance = new BririniaDataStoreQueue();
    NullChecks.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }

  /** Holds the shared factory instance. */
  public static final class InstanceHolder {
    /**
     * Created once, on first read, by class initialisation.
     */
    public static final DefaultSubscriberProvider INSTANCE = new DefaultSubscriberProvider();
  }
}
