/* Stand-in for Play services' connection result: no Play services are here, so a connection always finds them missing. */
package com.google.android.gms.common;

public final class ConnectionResult {
    /** Play services are missing on this device. */
    public static final int SERVICE_MISSING = 1;

    public int getErrorCode() {
        return SERVICE_MISSING;
    }
}
