/*
 * Sends a report about one thread as a form request and maps the server's refusal codes to app
 * result codes. performSync requires credentials and sends the report type, plus an optional
 * reason, to the thread's report endpoint. It returns 1 whenever executeForm returns without
 * throwing. For some refusals, handleHttpError also calls CoroutineUtils.invalidateThread for the
 * reported thread.
 */
package app.sync.requests;

import android.content.Context;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.common.coroutine.CoroutineUtils;
import app.http.ApiClient;
import app.http.FormatHeaderBuilder;
import oauth.signpost.http.HttpParameters;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Report thread request.
 *
 */
public class ReportThreadSync extends Syncable {

    public final long threadId;
    public final String reportType;
    public final String reason;

    public ReportThreadSync(Context context, long threadId, String reportType, String reportReason, ReportThreadOptions options) {
        super(context);
        this.threadId = threadId;
        this.reportType = reportType;
        this.reason = reportReason;
    }

    @Override
    public int handleHttpError(HttpStatusCodeSyncableException exception, int httpStatusCode, ErrorCode errorCode) {
        if (httpStatusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
            // The switch uses the enum ordinal, so the mapping follows ErrorCode's declaration
            // order, and reordering that enum changes which code maps where. Ordinals 0 and 8, and
            // any ordinal above 12, fall through to the base handler.
            switch (errorCode.ordinal()) {
                case 1:
                case 5:
                    // Ordinals 1, 5 and 12 also invalidate this thread before returning.
                    CoroutineUtils.invalidateThread(threadId);
                    return 61510;
                case 2:
                    // When the report type is exactly "spam", ordinal 2 returns the same code as
                    // ordinal 6; any other type gets a different code.
                    if (this.reportType.equals("spam")) {
                        return 61497;
                    }
                    return 61464;
                case 3:
                    return 61486;
                case 4:
                    return 61450;
                case 6:
                    return 61497;
                case 7:
                    return 61490;
                case 9:
                    return 61491;
                case 10:
                    return 61468;
                case 11:
                    return 61461;
                case 12:
                    CoroutineUtils.invalidateThread(threadId);
                    return 61509;
                default:
                    break;
            }
        } else if (httpStatusCode == HttpURLConnection.HTTP_FORBIDDEN) {
            // Every 403 maps to this one code, whatever the error code.
            return 61485;
        }

        return super.handleHttpError(exception, httpStatusCode, errorCode);
    }

    @Override
    public int performSync(ApiClient api) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        final long threadId = this.threadId;
        final String reportType = this.reportType;
        final String reportReason = this.reason;
        String requestPath;
        // Without credentials the request fails before the URL is built.
        if (!api.hasCredentials()) { throw new AuthTokenRequiredSyncableException(); }
        StringBuilder bufferUrl = api.buffer;
        {
            bufferUrl.setLength(0);
            bufferUrl.append("https://api.deals.example/rest_api/v2/");
            bufferUrl.append("thread");
            bufferUrl.append('/');
            // Example: threadId 42 produces the path thread/42/report after the base URL.
            bufferUrl.append(threadId);
            bufferUrl.append('/');
            bufferUrl.append("report");
            requestPath = api.buffer.toString();
        }

        HttpParameters params = new HttpParameters();
        // type is always sent, while reason is sent only when it is non-null and non-empty.
        params.put("type", reportType, false);
        if (!TextUtils.isEmpty(reportReason)) {
            params.put("reason", reportReason, false);
        }

        try {
            URL url = new URL(requestPath);
            // The builder receives the shared buffer, which is safe only because requestPath was
            // already copied out.
            FormatHeaderBuilder header = new FormatHeaderBuilder(api.buffer);
            header.withMessageWithCode();
            // The reader argument is null, so no response body is parsed here. This call throwing
            // is the only way performSync returns anything other than 1.
            api.executeForm(url, null, params, header.toHeaders());
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        return 1;
    }
}
