/*
 * Keeps the consumer key and secret, fixed when the store is built, beside a token and secret that
 * change at sign-in. setTokens and the token and secret getters all lock on the same instance, so
 * setTokens replaces both values in one step.
 */
package com.belnerex.launchpad.core.rest.client;

/** The app's API consumer key and secret, and the signed-in user's access token and secret. */
public class SessionStore {
    private final String consumerKey;
    private final String consumerSecret;
    /**
     * Null until setTokens is first called, since the constructor leaves it unset; the same holds
     * for secret.
     */
    private String token;
    private String secret;

    public SessionStore(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }

    public synchronized void setTokens(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }

    public String getConsumerKey() {return consumerKey;}
    public String getConsumerSecret() {return consumerSecret;}
    public synchronized String getToken() {return token;}
    public synchronized String getSecret() {return secret;}
}
