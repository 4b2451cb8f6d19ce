// Stand-in for the Batch push SDK: the listener of a refresh of the local campaigns (in-app
// messages), told the campaigns that the answer holds or why the refresh failed.
package com.batch.android.p.a;

import com.batch.android.FailReason;

import java.util.List;

public interface c {
    void a(List<com.batch.android.l.a.a> campaigns);

    void a(FailReason failReason);
}
