/*
 * Builds a new PostDevicePreferencesStoreImpl on each get() over the StringPreferencesBridge from
 * the provider.
 */
package app.teldelor.injection;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.account.PostDevicePreferencesStoreImpl;
import app.common.coroutine.CoroutineUtils;
import e.a.i.datastore.StringPreferencesBridge;
import kotlin.jvm.internal.Intrinsics;

public final class PostDeviceStoreFactory implements Factory {
    /**
     * The field is named as a shared-preferences wrapper but typed StringPreferencesBridge, unlike
     * the Pepper factories, which take a SharedPreferencesBridge.
     */
    public final Provider<StringPreferencesBridge> postDeviceSharedPreferencesWrapperProvider;

    public PostDeviceStoreFactory(Provider<StringPreferencesBridge> postDeviceSharedPreferencesWrapperProvider) {
        this.postDeviceSharedPreferencesWrapperProvider = postDeviceSharedPreferencesWrapperProvider;
    }

    @Override
    public Object get() {
        // The bridge is resolved per call, and the factory keeps no reference to it after get()
        // returns.
        StringPreferencesBridge postDeviceSharedPreferencesWrapperBridge = this.postDeviceSharedPreferencesWrapperProvider.get();

        // A null bridge fails fast here, named "postDeviceSharedPreferencesWrapperBridge", before
        // the store is constructed.
        Intrinsics.checkNotNullParameter(postDeviceSharedPreferencesWrapperBridge, "postDeviceSharedPreferencesWrapperBridge");
        PostDevicePreferencesStoreImpl postDevicePreferencesStoreImpl = new PostDevicePreferencesStoreImpl(postDeviceSharedPreferencesWrapperBridge);

        CoroutineUtils.checkNotNull(postDevicePreferencesStoreImpl, "Cannot return null from a non-@Nullable @Provides method");

        return postDevicePreferencesStoreImpl;
    }
}
