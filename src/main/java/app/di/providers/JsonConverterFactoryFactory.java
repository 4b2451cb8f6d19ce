/*
 * Dagger factory with no inputs that creates a new JsonStringConverterFactory on every get().
 * RetrofitClientFactory takes this type as its second converter.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import com.pelnono.network.retrofit.JsonStringConverterFactory;
import dagger.internal.Factory;

public final class JsonConverterFactoryFactory implements Factory<JsonStringConverterFactory> {
  @Override
  public JsonStringConverterFactory get() {
    JsonStringConverterFactory factory = new JsonStringConverterFactory();
    CoroutineUtils.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
    return factory;
  }

  /**
   * Holds one factory object, created the first time InstanceHolder is accessed. The factory has
   * no state, so a single object can serve all callers.
   */
  public static final class InstanceHolder {
    public static final JsonConverterFactoryFactory instance = new JsonConverterFactoryFactory();
  }
}
