// Stand-in for an API of Google Play services (see GoogleApiClient.java); O is the type of its options.
package com.google.android.gms.common.api;

public class Api<O> {
}
