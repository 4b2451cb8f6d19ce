package app.teldelor.injection;

import app.common.coroutine.CoroutineUtils;
import app.teldelor.data.PostDevicePreferencesLocalStore;
import app.teldelor.data.PostDevicePreferencesRepositoryImpl;
import t.p.c.i;

/**
 * Despite its name this yields a PostDevicePreferencesRepositoryImpl wrapping the local store
 * resolved on the same call. Nothing is cached, so each get() builds a new repository over the
 * current store.
 */
public final class PostDevicePreferencesStoreFactory implements r.b.b {
    public final s.a.a<PostDevicePreferencesLocalStore> postDevicePreferencesLocalStoreProvider;

    public PostDevicePreferencesStoreFactory(s.a.a<PostDevicePreferencesLocalStore> postDevicePreferencesLocalStoreProvider) {
        this.postDevicePreferencesLocalStoreProvider = postDevicePreferencesLocalStoreProvider;
    }

    @Override
    public Object get() {
        PostDevicePreferencesLocalStore postDevicePreferencesLocalStore = this.postDevicePreferencesLocalStoreProvider.get();

        i.e(postDevicePreferencesLocalStore, "postDevicePreferencesLocalStore");
        PostDevicePreferencesRepositoryImpl postDevicePreferencesRepositoryImpl = new PostDevicePreferencesRepositoryImpl(postDevicePreferencesLocalStore);

        CoroutineUtils.checkNotNull(postDevicePreferencesRepositoryImpl, "Cannot return null from a non-@Nullable @Provides method");

        return postDevicePreferencesRepositoryImpl;
    }
}
