package com.belnerex.launchpad.core.rest.callbacks;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.envelopes.base.Envelope;
import com.belnerex.launchpad.core.models.utility.ErrorModel;

import java.util.ArrayList;

import retrofit.RetrofitError;

/**
 * Turns a failed request into the errors of its envelope (or one error with the failure's message)
 * and its HTTP status (0 when no response came).
 */
class ErrorParser {
    static ArrayList<ErrorModel> errors(RetrofitError error) {
        ArrayList<ErrorModel> errors = new ArrayList<>();
        try {
            Envelope envelope = (Envelope) error.getBodyAs(Envelope.class);
            if (envelope != null && envelope.getMessages().getErrors() != null)
                errors.addAll(envelope.getMessages().getErrors());
        } catch (RuntimeException ignored) {
            // no readable envelope in the body
        }
        if (errors.isEmpty())
            errors.add(new ErrorModel(null, error.getMessage(), error.getKind().name()));
        return errors;
    }

    static int status(RetrofitError error) {
        return error.getResponse() == null ? 0 : error.getResponse().getStatus();
    }
}
