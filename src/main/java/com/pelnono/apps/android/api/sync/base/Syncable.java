package com.pelnono.apps.android.api.sync.base;

import android.content.Context;

import com.pelnono.apps.android.api.exception.AfterOkSyncableException;
import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.exception.SyncableException;

import app.http.ApiClient;
import app.tasks.base.Task;

import java.io.InterruptedIOException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

/**
 * One request to the server as a task: TaskRunner hands it the ApiClient, execute() runs the
 * request and turns its failure into a result code (1 done, 2 done with an empty answer, any other
 * value an error code that ErrorDisplay shows).
 */
public abstract class Syncable extends Task {

    /** The server's error codes, read from the "messages" of an error body. */
    public enum ErrorCode {
        ERROR_CODE_UNDEFINED(-1), ERROR_CODE_3(3),
        ERROR_CODE_20001(20001), ERROR_CODE_20002(20002), ERROR_CODE_20003(20003), ERROR_CODE_20004(20004),
        ERROR_CODE_20005(20005), ERROR_CODE_20006(20006), ERROR_CODE_20007(20007), ERROR_CODE_20008(20008),
        ERROR_CODE_20009(20009), ERROR_CODE_20010(20010), ERROR_CODE_20011(20011), ERROR_CODE_20012(20012),
        ERROR_CODE_20013(20013), ERROR_CODE_20014(20014), ERROR_CODE_20015(20015), ERROR_CODE_20016(20016),
        ERROR_CODE_20017(20017), ERROR_CODE_20018(20018), ERROR_CODE_20019(20019), ERROR_CODE_20020(20020),
        ERROR_CODE_20021(20021), ERROR_CODE_20022(20022), ERROR_CODE_20023(20023), ERROR_CODE_20024(20024),
        ERROR_CODE_20025(20025), ERROR_CODE_20027(20027), ERROR_CODE_20028(20028), ERROR_CODE_20030(20030),
        ERROR_CODE_20032(20032), ERROR_CODE_20033(20033), ERROR_CODE_20034(20034), ERROR_CODE_20035(20035),
        ERROR_CODE_20038(20038), ERROR_CODE_20039(20039), ERROR_CODE_20041(20041), ERROR_CODE_20043(20043),
        ERROR_CODE_20044(20044), ERROR_CODE_20045(20045), ERROR_CODE_20047(20047), ERROR_CODE_20050(20050),
        ERROR_CODE_40001(40001);

        public final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public static ErrorCode fromValue(int value) {
            for (ErrorCode code : values()) {
                if (code.value == value) {
                    return code;
                }
            }
            return ERROR_CODE_UNDEFINED;
        }
    }

    /** The type that a request's own factory interface extends; the requests take it and read nothing from it. */
    public interface Factory<T extends Syncable> {
    }

    /** Options some subclasses are built with; none are read yet. */
    public static class Config {
    }

    /** The type that a request's own callback interface extends; the thread list requests take one and call nothing on it. */
    public interface Callback<T extends Syncable> {
    }

    public final Context context;
    public ApiClient apiClient;
    /** The messages of the fields that the server refused, when it answered with validation errors. */
    public ArrayList<String> validationFields;
    public String errorMessage;
    /** The HTTP status of the server's refusal; 0 while none came. */
    public int resultCode;

    public Syncable(Context context) {
        this.context = context;
    }

    public Syncable(Context context, Config config) {
        this(context);
    }

    @Override
    public int execute() {
        try {
            return sync(apiClient);
        } catch (HttpStatusCodeSyncableException e) {
            resultCode = e.statusCode;
            errorMessage = e.errorMessage;
            validationFields = e.details;
            return mapHttpError(e, e.statusCode, e.errorCode);
        } catch (AuthTokenRequiredSyncableException e) {
            return 5;
        } catch (AfterOkSyncableException e) {
            return 1;
        } catch (SyncableException e) {
            Throwable cause = e.getCause();
            if (cause instanceof SocketTimeoutException) {
                return 13;
            } else if (cause instanceof UnknownHostException) {
                return 14;
            } else if (cause instanceof InterruptedIOException || cause instanceof IOException) {
                return 8;
            }
            return 6;
        }
    }

    // The request runs under one of these names; a subclass overrides one of them.
    public int sync(ApiClient client) throws SyncableException {
        return execute(client);
    }

    public int execute(ApiClient client) throws SyncableException {
        return performSync(client);
    }

    public int performSync(ApiClient client) throws SyncableException {
        throw new ErrorSyncableException("No request in " + getClass().getName());
    }

    // The error mapping likewise: a subclass overrides one name and falls back through super.
    public int mapHttpError(HttpStatusCodeSyncableException e, int statusCode, ErrorCode errorCode) {
        return handleHttpError(e, statusCode, errorCode);
    }

    public int handleHttpError(HttpStatusCodeSyncableException e, int statusCode, ErrorCode errorCode) {
        return onHttpError(e, statusCode, errorCode);
    }

    public int onHttpError(HttpStatusCodeSyncableException e, int statusCode, ErrorCode errorCode) {
        return mapError(e, statusCode, errorCode);
    }

    public int mapError(HttpStatusCodeSyncableException e, int statusCode, ErrorCode errorCode) {
        return mapErrorCode(e, statusCode, errorCode);
    }

    /**
     * The mapping every request shares: validation errors, a refused token, maintenance, an
     * obsolete app, server errors, and else the server's own message.
     */
    public int mapErrorCode(HttpStatusCodeSyncableException e, int statusCode, ErrorCode errorCode) {
        if (e.notes != null && !e.notes.isEmpty()) {
            return 15;
        } else if (statusCode == 401) {
            return 10;
        } else if (statusCode == 503) {
            return 12;
        } else if (statusCode == 410) {
            return 7;
        } else if (statusCode >= 500) {
            return 11;
        } else if (errorMessage != null && !errorMessage.isEmpty()) {
            return 4;
        }
        return 9;
    }
}
