// Stand-in for App Indexing of Google Play services, which no registry serves here: it keeps the
// actions that are open.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public class AppIndex {
    /** The API. */
    public static final Api a = new Api();
    /** The indexing calls. */
    public static final AppIndexApi c = new AppIndexApi();

    public static class AppIndexApi {
        private final List<Action> open = new ArrayList<>();

        /** Starts an action. */
        public void a(GoogleApiClient client, Action action) {open.add(action);}

        /** Ends an action. */
        public void b(GoogleApiClient client, Action action) {open.remove(action);}
    }
}
