/*
 * Reports one comment to the server as form parameters sent to comment/ID/report. The report type
 * is always sent, and the reason only when it is non-empty. A client without credentials fails
 * before any request is built.
 */
package app.sync.requests;

import android.content.Context;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.http.ApiClient;
import app.http.FormatHeaderBuilder;
import oauth.signpost.http.HttpParameters;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Reports a comment of a thread: the type of the report and, when given, its reason (ReportTask,
 * which the comment report screen starts). Reporting needs a signed-in user.
 */
public class ReportSync extends Syncable {
    public final long threadId;
    public final long commentId;
    public final String reportType;
    public final String reason;

    public ReportSync(Context context, long threadId, long commentId, String reportType, String reason, Object tag) {
        super(context);
        this.threadId = threadId;
        this.commentId = commentId;
        this.reportType = reportType;
        this.reason = reason;
    }

    @Override
    public int performSync(ApiClient api) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        // The check comes first, so a signed-out run builds no URL and sends nothing.
        if (!api.hasCredentials()) { throw new AuthTokenRequiredSyncableException(); }
        // The buffer is shared through api and may hold an earlier URL, so it is cleared first;
        // for comment 42 the result ends in comment/42/report.
        api.buffer.setLength(0);
        api.buffer.append("https://www.deals.example/rest_api/v2/").append("comment").append('/').append(commentId)
                .append('/').append("report");
        HttpParameters params = new HttpParameters();
        // The third argument, false, adds the value without percent-encoding it at this step.
        params.put("type", reportType, false);
        if (!TextUtils.isEmpty(reason)) {
            params.put("reason", reason, false);
        }
        try {
            // The URL is read out of the buffer before FormatHeaderBuilder receives that same
            // buffer.
            URL url = new URL(api.buffer.toString());
            FormatHeaderBuilder header = new FormatHeaderBuilder(api.buffer);
            header.withMessageWithCode();
            api.executeForm(url, null, params, header.toHeaders());
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
        return 1;
    }
}
