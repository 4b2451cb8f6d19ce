// Stand-in for the Batch push SDK's configuration: the API key that the app gives it.
package com.batch.android;

public class Config {
    public final String apiKey;

    public Config(String apiKey) {
        this.apiKey = apiKey;
    }
}
