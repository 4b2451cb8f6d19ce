package com.belnerex.launchpad.core.rest.callbacks;

import com.belnerex.launchpad.core.models.utility.ErrorModel;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * A request's callback that takes the response as it is (success, or handleEnvelope) and reports a
 * failure's envelope errors and HTTP status (onFailure, also written onError).
 */
public abstract class ResponseCallback<T> implements Callback<T> {
    @Override
    public void success(T body, retrofit.client.Response response) {handleEnvelope(body, response);}

    public void handleEnvelope(T body, retrofit.client.Response response) {}

    @Override
    public void failure(RetrofitError error) {
        onFailure(ErrorParser.errors(error), ErrorParser.status(error));
    }

    public void onFailure(ArrayList<ErrorModel> errors, int statusCode) {onError(errors, statusCode);}

    public void onError(ArrayList<ErrorModel> errors, int statusCode) {}
}
