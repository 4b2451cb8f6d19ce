/*
 * Posts a temperature vote with its ocular context to one thread's vote endpoint for a signed-in
 * user. It then copies the returned score and count into voteScore and voteCount and commits the
 * parsed changes. Without credentials it throws AuthTokenRequiredSyncableException before any
 * request is built. Four HTTP 400 error codes map to their own results, and one of them also calls
 * clearThread.
 */
package app.sync.requests;

import android.content.Context;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.banner.BookIndex;
import app.banner.VoteResponse;
import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.ChangeApplier;
import app.common.coroutine.CoroutineUtils;
import app.core.BaseApplication;
import app.domain.model.JsonPayload;
import app.http.ApiClient;

import java.net.MalformedURLException;
import java.net.URL;

public class ThreadVote extends Syncable
{
  public final long threadId;

  public final String temperature;

  public final JsonPayload ocularContext;

  /**
   * Both stay -1 unless a response with a non-zero count is parsed, so -1 means the vote produced
   * no data.
   */
  public long voteScore = -1;
  public long voteCount = -1;

  public ThreadVote(Context c, long threadId, String temperature, JsonPayload ocularContext)
  {
    super(c);
    this.threadId = threadId;
    this.temperature = temperature;
    this.ocularContext = ocularContext;
  }

  @Override public int sync(ApiClient client) throws AuthTokenRequiredSyncableException, ErrorSyncableException
  {
    BookIndex index = new BookIndex();
    VoteResponse r = new VoteResponse(context, index, null);
    // The check runs before the buffer or form are touched, so an unauthenticated call sends
    // nothing.
    if (!client.hasCredentials())
      throw new AuthTokenRequiredSyncableException();
    client.buffer.setLength(0);
    client.buffer.append("https://www.deals.example/rest_api/v2/").append("thread").append('/')
        .append(threadId).append('/').append("vote");
    oauth.signpost.http.HttpParameters form = new oauth.signpost.http.HttpParameters();
    form.put("temperature", temperature, false);
    // ocularContext must be non-null, since getJson is called on it unconditionally.
    form.put("ocular_context", ocularContext.getJson(), false);
    try
    {
      client.post(new URL(client.buffer.toString()), r, form, ApiClient.basicHeader(client.buffer));
    }
    catch (MalformedURLException e)
    {
      throw new ErrorSyncableException(e);
    }

    // A zero count returns 2 and leaves voteScore, voteCount and the database unchanged.
    if (r.count == 0)
      return 2;

    voteScore = r.deal.score;
    voteCount = r.deal.count;

    ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, index);

    // The voter user property is set only after the index has been applied.
    AnalyticsEvents.setUserProperty(context, "voter", true);

    return 1;
  }

  @Override public int mapHttpError(HttpStatusCodeSyncableException e, int http, ErrorCode error)
  {
    // A 400 with an unlisted error code drops out of this block to the base mapping.
    if (http == 400)
    {
      if (error == ErrorCode.ERROR_CODE_3)
        return 61456;
      else if (error == ErrorCode.ERROR_CODE_20005)
      {
        CoroutineUtils.clearThread(threadId);
        return 61510;
      }
      else if (error == ErrorCode.ERROR_CODE_20006)
        return 61518;
      else if (error == ErrorCode.ERROR_CODE_20007)
        return 61472;
    }
    return super.mapHttpError(e, http, error);
  }
}
