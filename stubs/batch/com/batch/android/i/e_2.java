// Stand-in for the Batch push SDK: the manager of the local campaigns (in-app messages). It keeps
// the campaigns of the last refresh and the last signal it was given; no Batch server reaches this
// build, so nothing is shown from them.
package com.batch.android.i;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class e_2 {
    private static final e_2 instance = new e_2();

    private final Store store = new Store();
    private com.batch.android.h.d.b lastSignal;

    public static e_2 a() {
        return instance;
    }

    public Store j() {
        return store;
    }

    public synchronized void a(com.batch.android.h.d.b signal) {
        lastSignal = signal;
    }

    /** The stored local campaigns; a refresh replaces them all. */
    public static final class Store {
        private final List<JSONObject> campaigns = new ArrayList<>();

        public synchronized void a(List<JSONObject> refreshed) {
            campaigns.clear();
            campaigns.addAll(refreshed);
        }
    }
}
