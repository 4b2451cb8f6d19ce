/*
 * Sends a session request identified by this device's id and the given user id, and saves what the
 * response-header parser collects into the shared database. The device id is looked up first. The
 * parser is then built with 0 as its fourth argument for a client with credentials and 1 without,
 * and passed to getSessionFromHeader. Finally the filled BookIndex is applied in one transaction.
 * Failures after the device id lookup are wrapped in AfterOkSyncableException, and a successful
 * run returns 2.
 */
package app.sync.requests;

import android.content.Context;

import com.pelnono.apps.android.api.exception.AfterOkSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.common.coroutine.ChangeApplier;
import app.core.BaseApplication;
import app.banner.BookIndex;
import app.di.providers.AppUtils;
import app.http.ApiClient;
import app.net.response.ActivityCountsHeaderParser;
import app.preferences.PepperPreferences;

/**
 * Marks the keyword alert of the thread userId read, for this device (its id as recovery token)
 * where no user is signed in, and stores what the response headers carry.
 */
public class SessionSyncable extends Syncable {

    public final long userId;

    public SessionSyncable(final Context context, long userId, Object notUsed) {
        super(context);
        this.userId = userId;
    }

    @Override
    public int sync(final ApiClient api) throws AfterOkSyncableException {

        String recoveryToken;

        try {
            // A failed device id lookup is reported and ends the sync with 6; only when the
            // reporting itself throws does the method raise AfterOkSyncableException instead.
            recoveryToken = AppUtils.getDeviceId(this.context.getContentResolver());
        } catch (Exception e) {
            try {
                AppUtils.reportException(e);
            } catch (Exception ex) {
                throw new AfterOkSyncableException(ex);
            }

            return 6;
        }

        try {
            //Prepare book index
            BookIndex bookIndex = new BookIndex();

            ActivityCountsHeaderParser parser;
            if(api.hasCredentials()) {
                parser = new ActivityCountsHeaderParser(context,
                        new PepperPreferences(this.context),
                        bookIndex,
                        0,
                        null);
            } else {
                parser = new ActivityCountsHeaderParser(context,
                        new PepperPreferences(this.context),
                        bookIndex,
                        1,
                        null);
            }
            // The database write runs only if getSessionFromHeader returned normally; any
            // exception from either step, checked or not, is rethrown wrapped.
            api.getSessionFromHeader(parser, recoveryToken, this.userId);
            //Store everything in db
            ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, bookIndex);
        } catch (Exception ex) {
            throw new AfterOkSyncableException(ex);
        }
        return 2;
    }

    @Override
    public int handleHttpError(HttpStatusCodeSyncableException ex, int status, ErrorCode case_error) {
        // Only a 400 carrying ERROR_CODE_20007 maps to 61460; all other errors use the base
        // handling.
        if(status==400 && case_error == ErrorCode.ERROR_CODE_20007) {
            return 61460;
        }

        return super.handleHttpError(ex, status, case_error);
    }
}
