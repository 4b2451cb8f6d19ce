/*
 * Fetches one page of the accounts the signed-in user follows from the REST API and stores them
 * locally. execute builds a ThreadIdReader parser bound to a fresh BookIndex and requests the page
 * sorted by username, 25 per page. The parser fills the BookIndex from the response, then the
 * collected changes go to the shared database in one transaction, and the result code depends on
 * the parser's depth.
 */
package app.sync.requests;

import android.content.Context;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.banner.BookIndex;
import app.banner.ThreadIdReader;
import app.banner.ThreadReaderBase;
import e.a.d.a.sync.pagination.ContextPageParser;
import app.common.coroutine.ChangeApplier;
import app.core.BaseApplication;
import app.http.ApiClient;
import app.http.FormatHeaderBuilder;
import app.messaging.query.ThreadQueries;

import java.net.MalformedURLException;
import java.net.URL;

public class FollowingSyncable extends Syncable
{
  /**
   * Sent as the page query parameter and as the reader's offset; page 1 also sets the reader's
   * isHidden flag.
   */
  public final int page;
  
  public final boolean loadAll;
  
  public FollowingSyncable(final Context context, final boolean loadAll, final int page) {
    super(context);
    this.loadAll = loadAll;
    this.page = page;
  }
  
  @Override
  public int execute(final ApiClient apiClient) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
    final BookIndex session = new BookIndex();
    final String key = ThreadQueries.getListKeyOne();
    final ThreadReaderBase.Builder builder = new ThreadIdReader.Factory(this.context);
    builder.key = key;
    builder.isSaved = this.loadAll;
    builder.session = session;
    builder.isHidden = this.page == 1;
    builder.offset = this.page;
    final ContextPageParser pageParser = (ThreadIdReader) builder.build();
    final int page = this.page;
    // The token check runs after the parser is built but before the shared buffer is cleared, so a
    // missing token throws without touching the buffer.
    if (!apiClient.hasAuthToken()) {
      throw new AuthTokenRequiredSyncableException();
    }
    try {
      // apiClient.buffer is shared scratch space: clearing it keeps earlier request text out of
      // this URL, and FormatHeaderBuilder reuses it only after the URL string has been taken.
      apiClient.buffer.setLength(0);
      apiClient.buffer.append("https://www.deals.example/rest_api/v2/").append("user").append('/').append("following").append('?').append("sort_by").append('=').append("username").append('&').append("limit").append('=').append(25).append('&').append("page").append('=').append(page);
      final URL url = new URL(apiClient.buffer.toString());
      final FormatHeaderBuilder headerBuilder = new FormatHeaderBuilder(apiClient.buffer);
      headerBuilder.appendHeaderField("user", "full");
      headerBuilder.appendHeaderField("badge", "user");
      headerBuilder.enableDebugHeader();
      apiClient.getIntoWithHeaders(url, pageParser, headerBuilder.toHeaders());
    }
    catch (MalformedURLException ex) {
      throw new ErrorSyncableException(ex);
    }
    // Changes are applied before the depth check, so they are committed even when depth is 0;
    // depth 0 then returns 2, any other depth 1.
    ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, session);
    return (pageParser.depth == 0) ? 2 : 1;
  }
}
