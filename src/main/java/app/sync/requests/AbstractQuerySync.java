/*
 * Base for sync requests that fetch into a UserProfileReader and then commit what that reader
 * collected. sync picks the reader from getQuery: a non-null query gets a ThreadIdReader built
 * around it, and null gets a plain UserProfileReader. Subclasses fill the reader in fetchInto.
 * After that, the shared BookIndex is applied to the database in one transaction.
 */
package app.sync.requests;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.SyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.core.BaseApplication;
import app.common.coroutine.ChangeApplier;
import app.http.ApiClient;
import app.banner.BookIndex;
import app.banner.ThreadIdReader;
import app.banner.UserProfileReader;

public abstract class AbstractQuerySync extends Syncable {

    public final int searchType;

    public AbstractQuerySync(Context context, int searchType) {
        super(context);
        this.searchType = searchType;
    }

    public abstract void fetchInto(ApiClient apiClient, UserProfileReader userProfileReader) throws ErrorSyncableException;
    public abstract String getQuery();

    @Override
    public int sync(ApiClient apiClient) throws SyncableException {
        final BookIndex session = new BookIndex();

        UserProfileReader parser;
        final String query = this.getQuery();
        if (query != null) {
            final ThreadIdReader.Factory factory = new ThreadIdReader.Factory(this.context);
            factory.isSaved = true;
            factory.key = query;
            factory.session = session;
            // searchType feeds two settings: isHidden is true only for 1, and offset takes the raw
            // value, so 3 gives isHidden false and offset 3.
            factory.isHidden = searchType == 1;
            factory.offset = searchType;
            parser = factory.build();
        } else {
            parser = new UserProfileReader(this.context, session, true, false);
        }

        this.fetchInto(apiClient, parser);
        ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, session);

        // The session is applied before this check, so a reader whose depth stays 0 still has its
        // collected changes committed; the result is then 2, otherwise 1.
        if (parser.depth == 0) {
            return 2;
        }

        return 1;
    }
}
