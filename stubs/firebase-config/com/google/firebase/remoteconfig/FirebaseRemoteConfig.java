// Stand-in for Firebase Remote Config (a Google service, not served by the registries): the values
// are the defaults that the app sets from its XML resource; fetch finds nothing newer.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public int defaultsResourceId;

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        defaultsResourceId = resourceId;
        return Tasks.forResult(null);
    }

    /** True when fetched values were applied; a stand-in fetch brings none. */
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    public Task<Void> fetch() {
        return Tasks.forResult(null);
    }
}
