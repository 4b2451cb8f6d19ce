// Stand-in for the Batch push SDK: one part of the answer to a refresh of the local campaigns.
package com.batch.android.l.a;

public abstract class a {
}
