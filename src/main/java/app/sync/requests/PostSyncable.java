/*
 * Posts a new thread, or a reply in a discussion, and applies the server's response to the local
 * database. The constructor keeps all post fields; sync picks a response handler, prepares an
 * optional image copy, calls ApiClient.postThread and reads the handler's results back into the
 * mutable count and flag fields. Parsed changes go into a BookIndex that is committed in one
 * transaction only when the handler recorded depth. A temporary image file is deleted on every
 * exit path. mapErrorCode turns HTTP 400 and 413 responses into local codes and handles some
 * discussion errors separately.
 */
package app.sync.requests;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.banner.BannerListReader;
import app.banner.BookIndex;
import app.banner.DealParser;
import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.ChangeApplier;
import app.common.coroutine.CoroutineUtils;
import app.core.BaseApplication;
import app.di.providers.AppUtils;
import app.http.ApiClient;
import app.messaging.query.ThreadQueries;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.exception.SyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class PostSyncable extends Syncable {
    public final String postId;
    public final long discussionId;
    public final long dealId;
    public final long threadId;
    public final String title;
    public final boolean keepImage;
    public final Uri imageUri;
    public final String imageUrl;
    public final long startTime;
    public final long expirationDate;
    public final boolean local;
    public final long[] extras;
    public final long mainGroupId;
    public final String threadUrl;
    public String dealTitle;
    public final boolean throwOnError;
    public final boolean shouldSync;
    public final String clientNonce;
    public final File imageFile;
    public final String body;
    public final List<String> tags;
    public final String price;
    public final String merchantName;
    public final String priceOff;
    public final String percentageOff;
    public final String voucherCode;
    /**
     * These five fields are set by sync from the handler after a successful request; the count
     * fields stay -1 until then.
     */
    public boolean isModerated = false;
    public boolean isPinned = false;
    public long voteCount = -1;
    public long replyCount = -1;
    public long viewCount = -1;
    public final boolean anonymous;


    public PostSyncable(Context context, String postId, long discussionId, long dealId,
                            long threadId, String title, String threadUrl, String dealTitle, String price,
                            String merchantName, String priceOff, String percentageOff, String voucherCode, long mainGroupId,
                            String body, boolean keepImage, Uri imageUri, String imageFilePath,
                            String imageUrl, long startTime, long expirationDate,
                            boolean local, long[] extras, boolean throwOnError, boolean shouldSync, String clientNonce, List<String> tags,
                            boolean anonymous, PostSyncCallback callback) {
        super(context);

        this.postId = postId;
        this.discussionId = discussionId;
        this.dealId = dealId;
        this.threadId = threadId;
        this.title = title;
        this.threadUrl = threadUrl;
        this.dealTitle = dealTitle;
        this.price = price;
        this.merchantName = merchantName;
        this.priceOff = priceOff;
        this.percentageOff = percentageOff;
        this.voucherCode = voucherCode;
        this.mainGroupId = mainGroupId;
        this.body = body;
        this.keepImage = keepImage;
        this.imageUri = imageUri;
        // An empty or null path gives no file, so sync then falls back to imageUri.
        this.imageFile = !TextUtils.isEmpty(imageFilePath) ? new File(imageFilePath) : null;
        this.imageUrl = imageUrl;
        this.startTime = startTime;
        this.expirationDate = expirationDate;
        this.local = local;
        this.extras = extras;
        this.throwOnError = throwOnError;
        this.shouldSync = shouldSync;
        this.clientNonce = clientNonce;
        this.tags = tags;
        this.anonymous = anonymous;
    }

    @Override
    public int sync(ApiClient apiClient) throws SyncableException {
        File imageFileCompress = null;
        try {
            BookIndex settings = new BookIndex();
            DealParser badgesHandler;
            // A discussionId above -1 marks a reply, which is parsed by a DealParser; otherwise a
            // BannerListReader parses the new thread using an ordering key.
            if (discussionId > -1) {
                 badgesHandler = new DealParser(context, settings, null, true, true, false);
            } else {
                long tmpDealType = 0;
                // Deal ids 1 and 2 are not used as a type for the order key and fall back to 0;
                // any other id, for example 7, is passed through.
                if (dealId != 1 && dealId != 2) {
                    tmpDealType = dealId;
                }
                String dealOrderColumn = ThreadQueries.buildOrderByKey(
                    new StringBuilder(),
                    0,
                    tmpDealType
                );
                badgesHandler = new BannerListReader(context, new StringBuilder(), settings, dealOrderColumn, -1, ThreadQueries.getSortFieldName(dealOrderColumn), ThreadQueries.getThreadsColumnName(dealOrderColumn), null, true, true, true, 4);
            }

            // Compress image
            if (imageFile != null) {
                // A file path wins over a URI; either way the result is a temporary file that the
                // finally block deletes.
                imageFileCompress = AppUtils.compressFileToCache(context, imageFile);
            } else if (imageUri != null) {
                imageFileCompress = AppUtils.copyUriToFile(context, imageUri);
            }

            // The image is only sent if the temporary copy exists, so a failed compress or copy
            // posts the thread without an image.
            apiClient.postThread(
                badgesHandler,
                postId,
                discussionId,
                dealId,
                threadId,
                title,
                threadUrl,
                tags,
                dealTitle,
                price,
                merchantName,
                priceOff,
                percentageOff,
                voucherCode,
                mainGroupId,
                body,
                keepImage,
                imageUrl,
                imageFileCompress != null && imageFileCompress.exists() ? imageFileCompress : null,
                startTime,
                expirationDate,
                local,
                extras,
                throwOnError,
                shouldSync,
                clientNonce,
                anonymous
            );

            // The handler's threadId, typeId, lastModified, displayUpdatePending and status are
            // copied into voteCount, replyCount, viewCount, isPinned and isModerated, so callers
            // can read them from this object after sync returns.
            this.voteCount = badgesHandler.threadId;
            this.replyCount = badgesHandler.typeId;
            this.viewCount = badgesHandler.lastModified;
            this.isPinned = badgesHandler.displayUpdatePending;
            this.isModerated = "moderated".equals(badgesHandler.status);
            // When the handler recorded no depth, nothing is committed, 2 is returned and
            // analytics are skipped.
            if (badgesHandler.depth != 0) {
                ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, settings);
            } else {
                return 2;
            }
            // Analytics are only reported for new threads, not for discussion replies
            if (discussionId == -1) {
                // Deal ids 1 and 2 are logged as a deal post and any other id as a discussion
                // post, matching the split used for the order key above.
                if (dealId == 1 || dealId == 2) {
                    AnalyticsEvents.logEvent(context, "deal_post", null);
                } else {
                    AnalyticsEvents.logEvent(context, "discussion_post", null);
                }
                AnalyticsEvents.setUserProperty(context, "deal_poster", true);
            }
            return 1;
        } catch (IOException e) {
            // An IOException is wrapped so the request's ids, title, prices, image sources and
            // flags travel with the error to whoever catches it.
            SyncableException error = new ErrorSyncableException(e);
            error.formId = postId;
            error.threadId = discussionId;
            error.threadTypeId = dealId;
            error.morphTo = threadId;
            error.title = title;
            error.uri = dealTitle;
            error.price = price;
            error.priceOff = priceOff;
            error.percentageOff = percentageOff;
            error.voucherCode = voucherCode;
            error.mainGroupId = mainGroupId;
            error.keepImage = keepImage;
            error.imageUri = imageUri != null ? imageUri.toString() : null;
            error.imageFile = imageFile != null ? imageFile.toString() : null;
            error.imageUrl = imageUrl;
            error.expirationDate = expirationDate;
            error.local = local;
            throw error;
        } finally {
            // Runs after the return values and exceptions above too, so the temporary image never
            // stays in the cache.
            if (imageFileCompress != null) {
                imageFileCompress.delete();
            }
        }
    }

    @Override
    public int mapErrorCode(HttpStatusCodeSyncableException exception, int statusCode, ErrorCode errorCode) {
        if (statusCode == 400) {
            if (errorCode == ErrorCode.ERROR_CODE_20005) {
                return 61471;
            }
            if (errorCode == ErrorCode.ERROR_CODE_20041) {
                return 61532;
            }
            if (errorCode == ErrorCode.ERROR_CODE_40001) {
                return 61543;
            }
            if (errorCode == ErrorCode.ERROR_CODE_20020) {
                return 61458;
            }
            if (errorCode == ErrorCode.ERROR_CODE_20006) {
                return 61541;
            }
            if (errorCode == ErrorCode.ERROR_CODE_20013) {
                return 61508;
            }
            if (errorCode == ErrorCode.ERROR_CODE_20015) {
                return 61440;
            }
            if (errorCode == ErrorCode.ERROR_CODE_20017) {
                return 61498;
            }
            if (errorCode == ErrorCode.ERROR_CODE_20018) {
                return 61499;
            }
            // These error codes are only mapped for replies; for a new thread they fall through to
            // the base mapping.
            if (discussionId > -1) {
                if (errorCode == ErrorCode.ERROR_CODE_20008) {
                    // For these two codes the discussion is reported as unavailable before the
                    // local code is returned.
                    CoroutineUtils.onThreadUnavailable(discussionId);
                    return 61510;
                }
                if (errorCode == ErrorCode.ERROR_CODE_20009) {
                    CoroutineUtils.onThreadUnavailable(discussionId);
                    return 61506;
                }
                if (errorCode == ErrorCode.ERROR_CODE_20010) {
                    return 61531;
                }
            }
        } else if (statusCode == 413) {
            return 61462;
        }
        return super.mapErrorCode(exception, statusCode, errorCode);
    }

    /** The last constructor argument; the callers pass null. */
    public static final class PostSyncCallback {
    }
}
