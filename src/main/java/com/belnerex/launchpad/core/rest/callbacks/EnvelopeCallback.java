package com.belnerex.launchpad.core.rest.callbacks;

import com.belnerex.launchpad.core.models.utility.ErrorModel;

import java.util.ArrayList;

import ollie.WorkStats;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A request's callback that stores the response (processResponse, which callers also write as
 * parse, convert, processData, onEnvelope, saveResponse, saveEnvelope or buildLikersStats) and then
 * reports the stored models (onSuccess, also written onSaved, onResponseProcessed or
 * onLikersSuccess); a failure reports the envelope's errors and the HTTP status (onFailure, also
 * written onError or onLikersError).
 */
public abstract class EnvelopeCallback<E, T> implements Callback<E> {
    @Override
    public void success(E envelope, Response response) {
        onSuccess(processResponse(envelope, response), envelope, response);
    }

    @Override
    public void failure(RetrofitError error) {
        onFailure(ErrorParser.errors(error), ErrorParser.status(error));
    }

    public WorkStats<T> processResponse(E envelope, Response response) {return parse(envelope, response);}
    public WorkStats<T> parse(E envelope, Response response) {return convert(envelope, response);}
    public WorkStats<T> convert(E envelope, Response response) {return processData(envelope, response);}
    public WorkStats<T> processData(E envelope, Response response) {return onEnvelope(envelope, response);}
    public WorkStats<T> onEnvelope(E envelope, Response response) {return saveResponse(envelope, response);}
    public WorkStats<T> saveResponse(E envelope, Response response) {return saveEnvelope(envelope, response);}
    public WorkStats<T> saveEnvelope(E envelope, Response response) {return buildLikersStats(envelope, response);}
    public WorkStats<T> buildLikersStats(E envelope, Response response) {return null;}

    public void onSuccess(WorkStats<T> stats, E envelope, Response response) {onSaved(stats, envelope, response);}
    public void onSaved(WorkStats<T> stats, E envelope, Response response) {onResponseProcessed(stats, envelope, response);}
    public void onResponseProcessed(WorkStats<T> stats, E envelope, Response response) {onLikersSuccess(stats, envelope, response);}
    public void onLikersSuccess(WorkStats<T> stats, E envelope, Response response) {}

    public void onFailure(ArrayList<ErrorModel> errors, int statusCode) {onError(errors, statusCode);}
    public void onError(ArrayList<ErrorModel> errors, int statusCode) {onLikersError(errors, statusCode);}
    public void onLikersError(ArrayList<ErrorModel> errors, int statusCode) {}
}
