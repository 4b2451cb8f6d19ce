// Stand-in for the Batch push SDK: why a request to its server failed.
package com.batch.android;

public enum FailReason {
    NETWORK_ERROR, UNEXPECTED_ERROR
}
