package com.belnerex.launchpad.core.rest.client;

import com.squareup.okhttp.OkHttpClient;
import com.belnerex.launchpad.core.rest.RestApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit.client.Header;
import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;

/**
 * The HTTP client of the REST API: it sends the consumer key and, once signed in, the access token
 * and secret of the session store with each request; a 401 answer to a request that carried a token
 * tells the AccessTokenRejectedCallback.
 */
public class AuthenticatedClient extends OkClient {
    private final SessionStore sessionStore;
    private final RestApi.AccessTokenRejectedCallback accessTokenRejectedCallback;

    public AuthenticatedClient(OkHttpClient client, SessionStore sessionStore, RestApi.AccessTokenRejectedCallback accessTokenRejectedCallback) {
        super(client);
        this.sessionStore = sessionStore;
        this.accessTokenRejectedCallback = accessTokenRejectedCallback;
    }

    @Override
    public Response execute(Request request) throws IOException {
        List<Header> headers = new ArrayList<>(request.getHeaders());
        if (sessionStore.getConsumerKey() != null)
            headers.add(new Header("Consumer-Key", sessionStore.getConsumerKey()));
        String token = sessionStore.getToken();
        if (token != null) {
            headers.add(new Header("Access-Token", token));
            headers.add(new Header("Access-Token-Secret", String.valueOf(sessionStore.getSecret())));
        }
        Response response = super.execute(new Request(request.getMethod(), request.getUrl(), headers, request.getBody()));
        if (response.getStatus() == 401 && token != null && accessTokenRejectedCallback != null)
            accessTokenRejectedCallback.onAccessTokenRejected();
        return response;
    }
}
