/*
 * Loads a single comment by id, copies four report-related flags from the parsed response into
 * public fields, and saves the parsed data to the shared database. The CommentReader writes into a
 * BookIndex while the response is read. That index is applied in one transaction, and only once
 * the comment was found. handleHttpError maps two 400 error codes to their own results, and one of
 * them also records the failure against the parent and comment ids.
 */
package app.sync.requests;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;

import app.banner.BookIndex;
import app.banner.CommentReader;
import app.common.coroutine.ChangeApplier;
import app.common.coroutine.CoroutineUtils;
import app.core.BaseApplication;
import app.http.ApiClient;

/**
 * Syncable to get a comment's user's permissions
 *
 */
public class CommentFlagsSyncable extends Syncable {

    public final long commentId;

    public final long parentId;

    /**
     * These four flags are set only by a sync that finds the comment; they take, in order,
     * canReportOther, canReportSpam, reportedOther and reportedSpam from the reader.
     */
    public boolean audienceMeasurement;
    public boolean behavioralAdvertising;
    public boolean personalizedAds;
    public boolean thirdPartyTracking;

    public CommentFlagsSyncable(Context context, long parentId, long commentId, Object notUsed) {
        super(context);
        this.parentId = parentId;
        this.commentId = commentId;
    }

    @Override
    public int sync(ApiClient api) throws ErrorSyncableException {
        BookIndex index = new BookIndex();
        CommentReader commentParser = new CommentReader(this.context, index, null, true, false, true);
        long commentId = this.commentId;
        api.urlBuilder.setLength(0);
        StringBuilder urlBuilder = api.urlBuilder;
        urlBuilder.append("https://www.deals.example/rest_api/v2/").append("comment").append('/');
        // For commentId 9 the request goes to comment/9, with the client's default format headers
        // built from the same buffer.
        urlBuilder.append(commentId);
        try {
            api.request(new URL(api.urlBuilder.toString()), commentParser, ApiClient.defaultFormatHeaders(api.urlBuilder));
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        //If we're unable to find the comment id, the comment is maybe deleted
        if (commentParser.depth == 0) {
            // Returning early here skips both the flag copy and the database write, so a missing
            // comment leaves the fields unchanged and stores nothing.
            return 2;
        }

        this.audienceMeasurement = commentParser.canReportOther;
        this.behavioralAdvertising = commentParser.canReportSpam;
        this.personalizedAds = commentParser.reportedOther;
        this.thirdPartyTracking = commentParser.reportedSpam;

        //Store everything in db
        ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, index);

        return 1;
    }

    @Override
    public int handleHttpError(HttpStatusCodeSyncableException ex, int code, ErrorCode errorCode) {

        // On a 400, error 20009 records the comment error for parentId and commentId before
        // returning 61453, while 20015 returns 61486 without recording anything; everything else
        // goes to the base handler.
        if(code==400) {
            if (errorCode == ErrorCode.ERROR_CODE_20009) {
                CoroutineUtils.recordCommentError(this.parentId, this.commentId);
                return 61453;
            }
            if (errorCode == ErrorCode.ERROR_CODE_20015) {
                return 61486;
            }
        }

        return super.handleHttpError(ex, code, errorCode);
    }
}
