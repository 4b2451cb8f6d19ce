/*
 * Assembles a Moshi instance with three project adapters: the API error factory, the void adapter
 * and the raw JSON adapter. get() reads each provider, rejects nulls, then adds them to a fresh
 * Moshi.Builder in that order, so a new Moshi is built on every call. RetrofitConverterFactory in
 * this package takes a Moshi provider to build its converter.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import com.pelnono.network.adapter.ApiErrorRepresentationJsonAdapterFactory;
import com.pelnono.network.adapter.RawJsonAdapter;
import com.pelnono.network.adapter.VoidJsonAdapter;
import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

public final class MoshiFactory implements Factory {
    public final Provider<ApiErrorRepresentationJsonAdapterFactory> apiErrorRepresentationJsonAdapterFactoryProvider;
    public final Provider<VoidJsonAdapter> voidJsonAdapterProvider;
    public final Provider<RawJsonAdapter> rawJsonAdapterProvider;

    public MoshiFactory(Provider<ApiErrorRepresentationJsonAdapterFactory> apiErrorRepresentationJsonAdapterFactoryProvider, Provider<VoidJsonAdapter> voidJsonAdapterProvider, Provider<RawJsonAdapter> rawJsonAdapterProvider) {
        this.apiErrorRepresentationJsonAdapterFactoryProvider = apiErrorRepresentationJsonAdapterFactoryProvider;
        this.voidJsonAdapterProvider = voidJsonAdapterProvider;
        this.rawJsonAdapterProvider = rawJsonAdapterProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        ApiErrorRepresentationJsonAdapterFactory apiErrorRepresentationJsonAdapterFactory = this.apiErrorRepresentationJsonAdapterFactoryProvider.get();
        VoidJsonAdapter voidJsonAdapter = this.voidJsonAdapterProvider.get();
        RawJsonAdapter rawJsonAdapter = this.rawJsonAdapterProvider.get();
        // Null checks come after all three providers are read; the first null in argument order
        // triggers a NullPointerException naming that parameter.
        Intrinsics.checkNotNullParameter(apiErrorRepresentationJsonAdapterFactory, "apiErrorRepresentationJsonAdapterFactory");
        Intrinsics.checkNotNullParameter(voidJsonAdapter, "voidJsonAdapter");
        Intrinsics.checkNotNullParameter(rawJsonAdapter, "rawJsonAdapter");
        // Moshi consults added adapters in the order they were added and before its built-in ones,
        // so the error factory is asked first for any type it can handle.
        Moshi moshi = new Moshi.Builder().add(apiErrorRepresentationJsonAdapterFactory).add(voidJsonAdapter).add(rawJsonAdapter).build();
        CoroutineUtils.checkNotNull(moshi, "Cannot return null from a non-@Nullable @Provides method");
        return moshi;
    }
}
