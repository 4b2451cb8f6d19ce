/*
 * Deletes one conversation on the server and then removes it locally. After the DELETE call
 * returns, it records the id in a BookIndex, applies that in a single database transaction, and
 * logs an analytics event. A credential or URL failure throws before the local change, so the
 * database write and the event happen only after the delete call returns. onHttpError turns 400
 * and 404 into specific codes.
 */
package app.sync.requests;

import android.content.Context;

import app.banner.BookIndex;
import app.common.coroutine.ChangeApplier;
import app.common.coroutine.AnalyticsEvents;
import app.core.BaseApplication;
import app.http.ApiClient;
import app.http.FormatHeaderBuilder;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class ConversationDeleteSync extends Syncable {
    public final long conversationId;

    public ConversationDeleteSync(Context context, long conversationId, ConversationDeleteOptions opts) {
        super(context);

        this.conversationId = conversationId;
    }

    @Override
    public int execute(ApiClient api) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        long id = this.conversationId;
        if (!api.hasCredentials()) {
            throw new AuthTokenRequiredSyncableException();
        }
        try {
            api.urlBuilder.setLength(0);
            api.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("conversation").append('/')
                    .append(String.valueOf(id));
            URL url = new URL(api.urlBuilder.toString());
            // The URL has already been copied out of the shared buffer, so FormatHeaderBuilder can
            // reuse the buffer for the headers.
            FormatHeaderBuilder headers = new FormatHeaderBuilder(api.urlBuilder);
            headers.appendDefaults();
            api.deleteResource(url, headers.toHeaders());
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        // The BookIndex collects the local changes: the id goes both into its conversationIds list
        // and into an inboxConversations tag note.
        BookIndex banner = new BookIndex();

        // listTemp is a separate one-element list passed to addTagNote, kept apart from
        // banner.conversationIds.
        ArrayList<Long> listTemp = new ArrayList<Long>();
        listTemp.add(this.conversationId);

        // The list is created only when it is null, so the add below never runs on a null list.
        if (banner.conversationIds == null) {
            banner.conversationIds = new ArrayList<>();
        }
        banner.conversationIds.add(this.conversationId);
        banner.addTagNote("inboxConversations", listTemp,false);

        ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, banner);

        // The event is logged with no properties, and only after the transaction call returns.
        AnalyticsEvents.logEvent(context, "mp_delete_confirmation", null);

        return 1;
    }

    @Override
    public int onHttpError(HttpStatusCodeSyncableException ex, int responseCode, ErrorCode errorCode) {
        // A 400 maps to 61486 and a 404 to 61534, with no check of the error code; all other
        // statuses use the base mapping.
        if (responseCode == 400) {
            return 61486;
        } else if (responseCode == 404) {
            return 61534;
        } else {
            return super.onHttpError(ex, responseCode, errorCode);
        }
    }
}
