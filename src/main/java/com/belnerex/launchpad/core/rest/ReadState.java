package com.belnerex.launchpad.core.rest;

import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedOutput;

/** Bodies of requests that send no fields of their own. */
public class ReadState {
    /** An empty JSON object. */
    public static final TypedOutput NO_OPTIONS = new TypedByteArray("application/json; charset=UTF-8", "{}".getBytes());
}
