/*
 * Deletes one keyword alert subscription on the server for this device, then removes it locally.
 * sync finds the alert by keywordId in the keyword repository and sends a DELETE with the device
 * id, platform and numeric alert id as query parameters. On success it records the id in a fresh
 * BookIndex, applies that to the shared database in one transaction and logs an analytics event.
 * mapError maps three HTTP 400 error codes and leaves the rest to the base class.
 */
package app.sync.requests;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.exception.SyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.banner.BookIndex;
import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.ChangeApplier;
import app.core.BaseApplication;
import app.data.dao.KeywordRepositoryImpl;
import app.di.providers.AppUtils;
import app.http.ApiClient;
import app.http.FormatHeaderBuilder;
import app.search.suggestion.model.KeywordAlert;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class KeywordAlertRemoveSyncable extends Syncable {

    public final String keywordId;

    public KeywordAlertRemoveSyncable(Context applicationContext, String keywordId, KeywordAlertRemoveParams params) {
        super(applicationContext);
        this.keywordId = keywordId;
    }

    @Override
    public int sync(ApiClient client) throws SyncableException {
        String deviceId;
        try {
            // The device id is part of the URL, so failing to read it ends the sync with 2.
            deviceId = AppUtils.getDeviceId(context.getContentResolver());
        } catch (Exception e) {
            AppUtils.reportException(e);
            return 2;
        }
        KeywordAlert alert = ((KeywordRepositoryImpl) BaseApplication.sharedDatabase.getKeywordRepository()).findAlert(keywordId);
        // Returns 6 before any network call when no local alert matches keywordId.
        if (alert == null) {
            return 6;
        }
        BookIndex modelIndex = new BookIndex();
        long id = alert.id;

        try {
            client.buffer.setLength(0);
            // Example: alert id 42 and device id d1 give a path ending in
            // keyword-v2/subscriptions?hardware_id=d1&platform=android&keyword_id=42.
            client.buffer.append("https://www.deals.example/rest_api/v2/").append("keyword-v2").append('/')
                    .append("subscriptions").append('?').append("hardware_id").append('=').append(deviceId).append('&')
                    .append("platform").append('=').append("android").append('&').append("keyword_id").append('=')
                    .append(id);
            URL url = new URL(client.buffer.toString());
            FormatHeaderBuilder headerBuilder = new FormatHeaderBuilder(client.buffer);
            headerBuilder.withMessageWithCode();
            client.sendDeleteRequest(url, headerBuilder.toHeaders());
        } catch (MalformedURLException e) {
            SyncableException syncError = new ErrorSyncableException(e);
            syncError.hardwareId = deviceId;
            syncError.keywordId = id;
            throw syncError;
        }

        // Runs only after sendDeleteRequest returns without throwing. The list may be null on a
        // new index, so it is created before the id is added.
        if (modelIndex.removedKeywordAlertIds == null) {
            modelIndex.removedKeywordAlertIds = new ArrayList<>();
        }
        modelIndex.removedKeywordAlertIds.add(Long.valueOf(alert.id));
        ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, modelIndex);
        AnalyticsEvents.logEvent(context, "keyword_ka_removed", null);
        return 1;
    }

    @Override
    public int mapError(HttpStatusCodeSyncableException ex, int httpStatusCode, ErrorCode errorCode) {
        if (httpStatusCode == 400) {
            if (errorCode == ErrorCode.ERROR_CODE_3)
                return 61486;
            else if (errorCode == ErrorCode.ERROR_CODE_20002)
                return 61501;
            else if (errorCode == ErrorCode.ERROR_CODE_20007)
                return 61460;
        }
        return super.mapError(ex, httpStatusCode, errorCode);
    }

}
