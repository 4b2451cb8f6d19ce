// The stand-in for the app's server: the error replies that the app's code handles, a status and a
// body {"messages":[{"code","message"}],"validation":{field: message}} (ApiErrorRepresentation).
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class ApiException extends RuntimeException {
    /** Codes that the app's error mappers tell apart. */
    static final int NOT_FOUND = 20001, WRONG_CREDENTIALS = 20001, INVALID = 20007, AUTH_REQUIRED = 1;

    final int status;
    final int code;
    final String field;
    /** The newer sign-up's form: {"validation": {field: {field: message}}}. */
    boolean nested;

    private ApiException(int status, int code, String message, String field) {
        super(message);
        this.status = status;
        this.code = code;
        this.field = field;
    }

    static ApiException nestedValidation(String field, String message) {
        ApiException e = validation(field, message);
        e.nested = true;
        return e;
    }

    static ApiException status(int status, int code, String message) {
        return new ApiException(status, code, message, null);
    }

    static ApiException notFound() {
        return status(404, NOT_FOUND, "Not found.");
    }

    static ApiException authRequired() {
        return status(401, AUTH_REQUIRED, "You need to log in.");
    }

    static ApiException validation(String field, String message) {
        return new ApiException(400, INVALID, message, field);
    }

    ApiStandIn.Reply reply() {
        JsonObject body = new JsonObject();
        JsonArray messages = new JsonArray();
        JsonObject message = new JsonObject();
        message.addProperty("code", code);
        message.addProperty("message", getMessage());
        messages.add(message);
        body.add("messages", messages);
        JsonObject validation = new JsonObject();
        if (field != null && nested) {
            JsonObject inner = new JsonObject();
            inner.addProperty(field, getMessage());
            validation.add(field, inner);
        } else if (field != null) {
            validation.addProperty(field, getMessage());
        }
        body.add("validation", validation);
        return new ApiStandIn.Reply(status, body);
    }
}
