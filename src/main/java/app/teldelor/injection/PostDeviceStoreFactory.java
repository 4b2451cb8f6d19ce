package app.teldelor.injection;

import app.account.PostDevicePreferencesStoreImpl;
import app.common.coroutine.CoroutineUtils;
import e.a.i.datastore.StringPreferencesBridge;
import t.p.c.i;

/**
 * Wraps the StringPreferencesBridge in a new PostDevicePreferencesStoreImpl on each get(). The
 * provider is resolved once per call, so each store gets the bridge that is current when it is
 * built.
 */
public final class PostDeviceStoreFactory implements r.b.b {
    public final s.a.a<StringPreferencesBridge> postDeviceSharedPreferencesWrapperProvider;

    public PostDeviceStoreFactory(s.a.a<StringPreferencesBridge> postDeviceSharedPreferencesWrapperProvider) {
        this.postDeviceSharedPreferencesWrapperProvider = postDeviceSharedPreferencesWrapperProvider;
    }

    @Override
    public Object get() {
        StringPreferencesBridge postDeviceSharedPreferencesWrapperBridge = this.postDeviceSharedPreferencesWrapperProvider.get();

        i.e(postDeviceSharedPreferencesWrapperBridge, "postDeviceSharedPreferencesWrapperBridge");
        PostDevicePreferencesStoreImpl postDevicePreferencesStoreImpl = new PostDevicePreferencesStoreImpl(postDeviceSharedPreferencesWrapperBridge);

        CoroutineUtils.checkNotNull(postDevicePreferencesStoreImpl, "Cannot return null from a non-@Nullable @Provides method");

        return postDevicePreferencesStoreImpl;
    }
}
