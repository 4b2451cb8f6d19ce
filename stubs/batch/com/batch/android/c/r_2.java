// Stand-in for the Batch push SDK's internal log: its errors go to the system log under "Batch".
package com.batch.android.c;

import android.util.Log;

public final class r_2 {
    private r_2() {
    }

    public static void e(String module, String message) {
        Log.e("Batch", module + " - " + message);
    }
}
