// Stand-in for an API of Google Play services (see GoogleApiClient.java).
package com.google.android.gms.common.api;

public class Api {
}
