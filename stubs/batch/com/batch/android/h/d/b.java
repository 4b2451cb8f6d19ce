// Stand-in for the Batch push SDK: the signal that new local campaigns have arrived.
package com.batch.android.h.d;

public class b {
}
