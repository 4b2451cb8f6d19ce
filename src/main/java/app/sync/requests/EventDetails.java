/*
 * Fetches one event by id with its stats included, parsing the response through an
 * EventBannerReader into a fresh BookIndex. The index is committed to the shared database in one
 * transaction only when the reader's depth is non-zero. An HTTP 404 for the event calls clearEvent
 * for that id and maps to its own result code.
 */
package app.sync.requests;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.banner.BookIndex;
import app.banner.EventBannerReader;
import app.common.coroutine.ChangeApplier;
import app.common.coroutine.CoroutineUtils;
import app.core.BaseApplication;
import app.http.ApiClient;
import app.http.FormatHeaderBuilder;
import lombok.SneakyThrows;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Fetches event details for a given event ID.
 */
public class EventDetails extends Syncable
{
  public final long eventId;

  public EventDetails(Context c, long eventId)
  {
    super(c);
    this.eventId = eventId;
  }

  @SneakyThrows
  @Override public int sync(ApiClient client)
  {
    BookIndex index = new BookIndex();
    EventBannerReader r = new EventBannerReader(context, index, true, false);
    try
    {
      // The URL is built in the client's shared buffer, which is cleared first so text from an
      // earlier request cannot prefix it.
      client.buffer.setLength(0);
      client.buffer.append("https://www.deals.example/rest_api/v2/").append("events").append('/').append(eventId)
          .append('?').append("include_stats").append('=').append("true");
      URL url = new URL(client.buffer.toString());
      FormatHeaderBuilder headers = new FormatHeaderBuilder(client.buffer);
      headers.addFormat("event", "list");
      headers.addDefaultFormats();
      client.get(url, r, headers.build());
    }
    catch (MalformedURLException e)
    {
      throw new ErrorSyncableException(e);
    }
    // A depth of 0 returns 2 before the index is applied, so nothing is written for an empty
    // response.
    if (r.depth == 0)
      return 2;
    ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, index);
    return 1;
  }

  /**
   * Only HTTP 404 is handled here, returning 61463 after clearing the event; every other status
   * goes to the base mapping.
   */
  @Override public int mapHttpError(HttpStatusCodeSyncableException e, int http, ErrorCode error)
  {
    if (http == 404)
    {
      CoroutineUtils.clearEvent(eventId);
      return 61463;
    }
    else
      return super.mapHttpError(e, http, error);
  }
}
