/*
 * Wraps the PostDevicePreferencesLocalStore from the provider in a new
 * PostDevicePreferencesRepositoryImpl on each get(). Despite the class name, the repository is the
 * product and the store is its input.
 */
package app.teldelor.injection;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.common.coroutine.CoroutineUtils;
import app.teldelor.data.PostDevicePreferencesLocalStore;
import app.teldelor.data.PostDevicePreferencesRepositoryImpl;
import kotlin.jvm.internal.Intrinsics;

public final class PostDevicePreferencesStoreFactory implements Factory {
    /**
     * This is a provider rather than a store, so the local store is fetched only when a repository
     * is asked for.
     */
    public final Provider<PostDevicePreferencesLocalStore> postDevicePreferencesLocalStoreProvider;

    public PostDevicePreferencesStoreFactory(Provider<PostDevicePreferencesLocalStore> postDevicePreferencesLocalStoreProvider) {
        this.postDevicePreferencesLocalStoreProvider = postDevicePreferencesLocalStoreProvider;
    }

    @Override
    public Object get() {
        PostDevicePreferencesLocalStore postDevicePreferencesLocalStore = this.postDevicePreferencesLocalStoreProvider.get();

        // The null check runs before construction, so the repository never gets a null store.
        Intrinsics.checkNotNullParameter(postDevicePreferencesLocalStore, "postDevicePreferencesLocalStore");
        PostDevicePreferencesRepositoryImpl postDevicePreferencesRepositoryImpl = new PostDevicePreferencesRepositoryImpl(postDevicePreferencesLocalStore);

        CoroutineUtils.checkNotNull(postDevicePreferencesRepositoryImpl, "Cannot return null from a non-@Nullable @Provides method");

        return postDevicePreferencesRepositoryImpl;
    }
}
