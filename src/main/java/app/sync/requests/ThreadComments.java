/*
 * Loads the top comments of one thread, asking for full user and user badge formats plus the
 * extended and default formats. A ListPageReader keyed by a suffix built once in the constructor
 * parses them into a BookIndex. The index is committed only when the reader's depth is non-zero. A
 * 400 with ERROR_CODE_20013 calls clearThread and returns its own code.
 */
package app.sync.requests;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.banner.BookIndex;
import app.banner.ListPageReader;
import app.common.coroutine.ChangeApplier;
import app.common.coroutine.CoroutineUtils;
import app.core.BaseApplication;
import app.http.ApiClient;
import app.http.FormatHeaderBuilder;
import app.messaging.query.ThreadQueries;

import java.net.MalformedURLException;
import java.net.URL;

public class ThreadComments extends Syncable
{
  public final long threadId;

  /**
   * Built once from ThreadQueries.buildListIdKey with 1L and passed to ListPageReader on every
   * sync of this object.
   */
  public final String suffix;

  public ThreadComments(Context c, long threadId)
  {
    super(c);
    this.threadId = threadId;
    this.suffix = ThreadQueries.buildListIdKey(new StringBuilder(), 1L);
  }

  @Override public int sync(ApiClient client) throws ErrorSyncableException
  {
    BookIndex index = new BookIndex();
    ListPageReader threadCommentslistReader = new ListPageReader(context, index, suffix, null, true, false, false);
    // The shared buffer is cleared so the URL starts fresh: base, thread, id, comments, top.
    client.buffer.setLength(0);
    client.buffer.append("https://www.deals.example/rest_api/v2/").append("thread").append('/')
        .append(threadId).append('/').append("comments").append('/').append("top");
    try
    {
      URL url = new URL(client.buffer.toString());
      FormatHeaderBuilder headers = new FormatHeaderBuilder(client.buffer);
      headers.addFormat("user", "full");
      headers.addFormat("badge", "user");
      headers.addExtendedFormats();
      headers.addDefaultFormats();
      client.get(url, threadCommentslistReader, headers.build());
    }
    catch (MalformedURLException e)
    {
      throw new ErrorSyncableException(e);
    }

    // An empty result returns 2 without applying the index.
    if (threadCommentslistReader.depth == 0)
      return 2;

    ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, index);
    return 1;
  }


  @Override public int mapHttpError(HttpStatusCodeSyncableException e, int http, ErrorCode error)
  {
    // Any other 400 error, and all other statuses, fall through to the base mapping.
    if (http == 400 && error == ErrorCode.ERROR_CODE_20013)
    {
      CoroutineUtils.clearThread(threadId);
      return 61510;
    }
    else
      return super.mapHttpError(e, http, error);
  }

}
