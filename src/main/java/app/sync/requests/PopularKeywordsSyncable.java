/*
 * Requests the popular keywords for this device and stores the parsed page in the shared database.
 * sync first needs the device id. It then builds a URL carrying that id as hardware_id plus
 * platform=android, and a KeywordPageReader fills a BookIndex under the "populars" label while the
 * response is read. The index is applied in one transaction before the result is chosen from the
 * reader's depth.
 */
package app.sync.requests;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;

import app.banner.BookIndex;
import app.banner.KeywordPageReader;
import app.common.coroutine.ChangeApplier;
import app.core.BaseApplication;
import app.di.providers.AppUtils;
import app.http.ApiClient;
import e.a.d.a.sync.pagination.ContextPageParser;
import app.http.FormatHeaderBuilder;

/**
 * Syncable which fetches the popular keywords
 */
public class PopularKeywordsSyncable extends Syncable {

    public PopularKeywordsSyncable(Context context) {
        super(context);
    }

    @Override
    public int sync(ApiClient api) throws ErrorSyncableException {
        String deviceId;
        try {
            // If the device id cannot be read, the exception is reported and sync returns 6
            // without sending any request.
            deviceId = AppUtils.getDeviceId(this.context.getContentResolver());
        } catch (Exception e) {
            AppUtils.reportException(e);
            return 6;
        }
        BookIndex index = new BookIndex();
        ContextPageParser reader = new KeywordPageReader(this.context, index, "populars", true, null);
        api.urlBuilder.setLength(0);
        api.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("keyword-v2").append('/').append("popular");
        // For a device id abc the query becomes ?hardware_id=abc&platform=android.
        api.urlBuilder.append('?').append("hardware_id").append('=').append(deviceId);
        api.urlBuilder.append('&').append("platform").append('=').append("android");
        try {
            URL url = new URL(api.urlBuilder.toString());
            FormatHeaderBuilder headerBuilder = new FormatHeaderBuilder(api.urlBuilder);
            headerBuilder.complete();
            api.request(url, reader, headerBuilder.buildAll());
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
        //Store everything in db
        ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, index);
        // The index has already been applied above, so it is stored even when the reader's depth
        // stays 0; that case returns 2, and any other depth returns 1.
        if (reader.depth == 0) {
            return 2;
        }
        return 1;
    }
}
