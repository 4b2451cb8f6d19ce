package app.sync.requests;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import app.banner.BookIndex;
import app.banner.UserActionReader;
import app.common.coroutine.ChangeApplier;
import app.core.BaseApplication;
import app.http.ApiClient;

/**
 * Fetches a user's actions (GET user/ID/actions), the page after the given time or the newest one,
 * and stores them; the ids of the stored actions of the re-synced window are handed to the reader,
 * which drops those that the server no longer lists. Returns 2 for an empty answer, else 1.
 */
public class ActionsSync extends Syncable {
    public final StringBuilder buffer;
    public final long userId;
    public final long afterMillis;
    public final long newestStoredMillis;
    public final ArrayList<Long> actionIds;

    public ActionsSync(Context context, StringBuilder buffer, long userId, long afterMillis, long newestStoredMillis,
                       ArrayList<Long> actionIds, PartialActionsOptions opts) {
        super(context);
        this.buffer = buffer;
        this.userId = userId;
        this.afterMillis = afterMillis;
        this.newestStoredMillis = newestStoredMillis;
        this.actionIds = actionIds;
    }

    @Override
    public int execute(ApiClient api) throws ErrorSyncableException {
        BookIndex banner = new BookIndex();
        StringBuilder builder = this.buffer == null ? new StringBuilder() : this.buffer;
        UserActionReader reader = new UserActionReader(this.context, banner, builder, userId, actionIds);

        api.urlBuilder.setLength(0);
        api.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("user").append('/')
                .append(this.userId).append('/').append("actions");
        // Times are held in milliseconds and sent in whole seconds.
        if (this.afterMillis > 0L) {
            api.urlBuilder.append('?').append("after").append('=').append(this.afterMillis / 1000L);
        }
        try {
            api.get(new URL(api.urlBuilder.toString()), reader, ApiClient.defaultHeaders(api.urlBuilder));
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
        if (reader.depth == 0) {
            return 2;
        }
        ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, banner);
        return 1;
    }
}
