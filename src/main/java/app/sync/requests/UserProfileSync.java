/*
 * Ignores or un-ignores a user. When followed is true it POSTs to the user's ignore endpoint, and
 * otherwise it DELETEs on the same URL. Both requests ask for full user and badge formats, and one
 * UserProfileReader parses either response into a BookIndex. A reader depth of 0 returns 2;
 * otherwise the changes are applied in a transaction and 1 is returned. onHttpError branches on
 * the same flag, and for two error codes it updates the local following state through
 * CoroutineUtils before returning its code.
 */
package app.sync.requests;

import android.content.Context;

import app.banner.BookIndex;
import app.banner.UserProfileReader;
import app.common.coroutine.ChangeApplier;
import app.common.coroutine.CoroutineUtils;
import app.core.BaseApplication;
import app.http.ApiClient;
import app.http.FormatHeaderBuilder;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;

public class UserProfileSync extends Syncable {
    public final long userId;
    /**
     * followed selects the HTTP method: true sends POST, false sends DELETE, both to the same URL.
     */
    public final boolean followed;

    public UserProfileSync(Context context, long userId, boolean followed, UserProfileOptions opts) {
        super(context);

        this.userId = userId;
        this.followed = followed;
    }

    @Override
    public int execute(ApiClient api) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        BookIndex banner = new BookIndex();

        UserProfileReader reader = new UserProfileReader(this.context, banner, true, true);
        if (this.followed) {
            // Each branch checks credentials itself, so an unauthenticated call throws before the
            // shared buffer is cleared.
            if (!api.hasCredentials()) {
                throw new AuthTokenRequiredSyncableException();
            }
            api.urlBuilder.setLength(0);
            api.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("user").append('/')
                    .append(this.userId).append('/').append("ignore");
            try {
                URL url = new URL(api.urlBuilder.toString());
                // The URL has already been copied out, so the shared buffer can now be reused for
                // building the format headers.
                FormatHeaderBuilder headers = new FormatHeaderBuilder(api.urlBuilder);
                headers.addFormat("user", "full");
                headers.addFormat("badge", "user");
                headers.appendDefaults();
                // The reader is passed as the response target; the third argument is null in both
                // branches.
                api.post(url, reader, null, headers.toHeaders());
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        } else {
            if (!api.hasCredentials()) {
                throw new AuthTokenRequiredSyncableException();
            }
            api.urlBuilder.setLength(0);
            api.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("user").append('/')
                    .append(this.userId).append('/').append("ignore");
            try {
                URL url = new URL(api.urlBuilder.toString());
                FormatHeaderBuilder headers = new FormatHeaderBuilder(api.urlBuilder);
                headers.addFormat("user", "full");
                headers.addFormat("badge", "user");
                headers.appendDefaults();
                api.delete(url, reader, null, headers.toHeaders());
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        }

        // A reader depth of 0 returns 2 and skips the database write.
        if (reader.depth == 0) return 2;
        ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, banner);
        return 1;
    }

    @Override
    public int onHttpError(HttpStatusCodeSyncableException ex, int responseCode, ErrorCode errorCode) {
        // high holds ERROR_CODE_20002, which both branches map to 61534 on a 404.
        ErrorCode high = ErrorCode.ERROR_CODE_20002;

        if (this.followed) {
            if (responseCode == 403) {
                // On a POST, a 403 with 20034 sets following to true locally before returning
                // 61517, while 20047 returns 61482 with no local change.
                if (errorCode == ErrorCode.ERROR_CODE_20034) {
                    CoroutineUtils.setFollowing(this.userId, true);
                    return 61517;
                } else if (errorCode == ErrorCode.ERROR_CODE_20047) {
                    return 61482;
                }
            } else if (responseCode == 404) {
                if (errorCode == high) {
                    return 61534;
                }
            }
        } else {
            if (responseCode == 403) {
                // On a DELETE, only a 403 with 20032 is handled here: it sets following to false
                // and returns 61536.
                if (errorCode == ErrorCode.ERROR_CODE_20032) {
                    CoroutineUtils.setFollowing(this.userId, false);
                    return 61536;
                }
            } else if (responseCode == 404) {
                if (errorCode == high) {
                    return 61534;
                }
            }
        }

        // Anything not matched above, including a 403 or 404 with other codes, goes to the base
        // mapping.
        return super.onHttpError(ex, responseCode, errorCode);
    }
}
