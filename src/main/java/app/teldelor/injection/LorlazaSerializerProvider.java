/*
 * Supplies a new FirebaseUtilsBridgeImpl on each get(), with no dependencies to resolve.
 * InstanceHolder keeps one shared factory, so the factory can be reused while each call still
 * yields a fresh object.
 */
package app.teldelor.injection;

import app.bridge.datastore.FirebaseUtilsBridgeImpl;
import com.app.presentation.main.util.NullChecks;
import dagger.internal.Factory;

public final class LorlazaSerializerProvider implements Factory {
  @Override
  public Object get() {
    FirebaseUtilsBridgeImpl instance = new FirebaseUtilsBridgeImpl();
    NullChecks.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }

  /** Holds the shared factory instance. */
  public static final class InstanceHolder {
    public static final LorlazaSerializerProvider INSTANCE = new LorlazaSerializerProvider();
  }
}
