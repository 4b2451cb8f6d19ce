/*
 * Dagger factory that builds a Retrofit client from a host string, an OkHttpClient and two
 * converter factories. It normalises the host to end in a slash, then registers the converters in
 * a fixed order, and it reads all four providers on every call.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import com.pelnono.network.retrofit.JsonStringConverterFactory;
import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class RetrofitClientFactory implements Factory<Retrofit> {
  public final Provider<String> hostApiProvider;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public final Provider<Converter.Factory> converterFactoryProvider;

  public final Provider<JsonStringConverterFactory> jsonConverterFactoryProvider;

  public RetrofitClientFactory(Provider<String> hostApiProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Converter.Factory> converterFactoryProvider,
      Provider<JsonStringConverterFactory> jsonConverterFactoryProvider) {
    this.hostApiProvider = hostApiProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
    this.jsonConverterFactoryProvider = jsonConverterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // All four dependencies are resolved before the slash check runs. A null host would throw
    // NullPointerException at endsWith below.
    String hostApi = hostApiProvider.get();
    OkHttpClient okHttpClient = okHttpClientProvider.get();
    Converter.Factory converterFactory = converterFactoryProvider.get();
    JsonStringConverterFactory jsonConverterFactory = jsonConverterFactoryProvider.get();
    // Retrofit requires the base URL to end with a slash
    if (!hostApi.endsWith("/")) {
      // For example, a host ending in "v2" becomes "v2/", while one already ending in "/" is left
      // unchanged, so the result never has a doubled trailing slash.
      hostApi = hostApi + "/";
    }
    // Retrofit asks converter factories in the order they were added and uses the first that
    // handles a type, so converterFactory takes precedence over jsonConverterFactory. A malformed
    // base URL makes baseUrl throw IllegalArgumentException.
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl(hostApi)
        .client(okHttpClient)
        .addConverterFactory(converterFactory)
        .addConverterFactory(jsonConverterFactory)
        .build();
    CoroutineUtils.checkNotNull(retrofit, "Cannot return null from a non-@Nullable @Provides method");
    return retrofit;
  }
}
