/*
 * Fetches one merchant with its statistics and stores the parsed result, or removes the merchant
 * locally when the server reports it missing. execute GETs the merchant path with
 * include_stats=true and the default format headers, then parses the response into a BookIndex. On
 * success it replaces merchantId with the id the parser read, then writes the index in one
 * transaction.
 */
package app.sync.requests;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.database.PepperDatabase;

import app.banner.BookIndex;
import app.banner.MerchantParser;
import app.common.coroutine.ChangeApplier;
import app.core.BaseApplication;
import app.http.ApiClient;
import app.http.FormatHeaderBuilder;

import java.net.MalformedURLException;
import java.net.URL;

public class MerchantStatsSync extends Syncable {

    /**
     * Starts as the requested id, and execute overwrites it with the parsed id. handleHttpError
     * uses it to pick the local row to delete.
     */
    public long merchantId = -1L;

    public MerchantStatsSync(final Context context, final long merchantId) {
        super(context);
        this.merchantId = merchantId;
    }

    @Override
    public int execute(final ApiClient apiClient) throws ErrorSyncableException {
        final BookIndex bookIndex = new BookIndex();
        final MerchantParser result = new MerchantParser(this.context, bookIndex, true);
        apiClient.urlBuilder.setLength(0);
        apiClient.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("merchant").append('/')
                .append(this.merchantId).append('?').append("include_stats").append('=').append("true");
        try {
            final URL url = new URL(apiClient.urlBuilder.toString());
            final FormatHeaderBuilder headerBuilder = new FormatHeaderBuilder(apiClient.urlBuilder);
            headerBuilder.addDefaultFormats();
            apiClient.get(url, result, headerBuilder.build());
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
        // Returns 2 when nothing was parsed, leaving merchantId and the database as they were.
        if (result.depth == 0) {
            return 2;
        }
        this.merchantId = result.merchantId;
        ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, bookIndex);
        return 1;
    }

    @Override
    public int handleHttpError(final HttpStatusCodeSyncableException exception, final int statusCode, final ErrorCode errorCode) {
        // Only a 404 with code 20001 is handled here; every other case goes to the inherited
        // handler.
        if (statusCode == 404 && errorCode == ErrorCode.ERROR_CODE_20001) {
            // The -1 guard skips the local delete when no id is known, but 61476 is still
            // returned.
            if (this.merchantId != -1L) {
                final PepperDatabase database = BaseApplication.sharedDatabase;
                database.getMerchantDao().deleteMerchant(database.getThreadDao(), database.getUserStatisticsQueries(), this.merchantId);
            }
            return 61476;
        }
        return super.handleHttpError(exception, statusCode, errorCode);
    }
}
