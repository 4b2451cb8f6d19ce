// Stand-in for the Google Play services client, which no registry serves here: it only keeps
// whether it is connected and the APIs it was built with. Google sign-in uses it too; as no Play
// services are here, it never connects on its own.
package com.google.android.gms.common.api;

import android.content.Context;
import androidx.fragment.app.FragmentActivity;
import com.google.android.gms.common.ConnectionResult;
import java.util.HashMap;
import java.util.Map;

public class GoogleApiClient {
    private boolean connected;
    final Map<Api<?>, Object> apis = new HashMap<>();

    /** Connects. */
    public void c() {connected = true;}

    /** Disconnects. */
    public void d() {connected = false;}

    public void disconnect() {d();}

    public boolean isConnected() {return connected;}

    /** Unties the client from the activity's life. */
    public void stopAutoManage(FragmentActivity activity) {}

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final GoogleApiClient client = new GoogleApiClient();

        public Builder(Context context) {}

        /** Adds an API. */
        public Builder a(Api api) {return addApi(api, null);}

        public <O> Builder addApi(Api<O> api, O options) {client.apis.put(api, options); return this;}

        /** Ties the client to the activity's life; as it never connects, the listener is not called. */
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {return this;}

        /** Builds the client. */
        public GoogleApiClient b() {return client;}

        public GoogleApiClient build() {return b();}
    }
}
