/*
 * Turns a Moshi instance into a Retrofit MoshiConverterFactory, which Retrofit uses to serialise
 * request bodies and parse responses with that Moshi's adapters.
 */
package app.di.providers;

import app.common.coroutine.CoroutineUtils;
import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class RetrofitConverterFactory implements Factory {
    public final Provider<Moshi> moshiProvider;

    public RetrofitConverterFactory(Provider<Moshi> moshiProvider) {
        this.moshiProvider = moshiProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        Moshi moshi = this.moshiProvider.get();
        // Fails with NullPointerException if the Moshi provider yields null, before create is
        // called.
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        MoshiConverterFactory moshiConverterFactory = MoshiConverterFactory.create(moshi);
        // Kotlin-style check on the Java return value; a null here throws before the @Provides
        // check below.
        Intrinsics.checkNotNullExpressionValue(moshiConverterFactory, "MoshiConverterFactory.create(moshi)");
        CoroutineUtils.checkNotNull(moshiConverterFactory, "Cannot return null from a non-@Nullable @Provides method");
        return moshiConverterFactory;
    }
}
