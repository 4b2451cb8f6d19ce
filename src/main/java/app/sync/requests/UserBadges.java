/*
 * Fetches one user's badges with the user badge format, parsing them through an ActionIdListReader
 * tied to that user id. Everything parsed is committed to the shared database in one transaction.
 */
package app.sync.requests;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.banner.ActionIdListReader;
import app.banner.BookIndex;
import app.common.coroutine.ChangeApplier;
import app.core.BaseApplication;
import app.http.ApiClient;
import app.http.FormatHeaderBuilder;

import java.net.MalformedURLException;
import java.net.URL;

public class UserBadges extends Syncable
{
  public final long userId;

  public UserBadges(Context c, long userId)
  {
    super(c);
    this.userId = userId;
  }

  @Override public int sync(ApiClient client) throws ErrorSyncableException
  {
    BookIndex index = new BookIndex();
    ActionIdListReader cursor = new ActionIdListReader(context, index, userId, null);
    // The shared buffer is cleared before the user badge URL is built.
    client.buffer.setLength(0);
    client.buffer.append("https://www.deals.example/rest_api/v2/").append("user").append('/')
        .append(userId).append('/').append("badges");
    try
    {
      URL url = new URL(client.buffer.toString());
      FormatHeaderBuilder headers = new FormatHeaderBuilder(client.buffer);
      headers.addFormat("badge", "user");
      client.get(url, cursor, headers.build());
    }
    catch (MalformedURLException e)
    {
      throw new ErrorSyncableException(e);
    }
    // No empty check is made: the index is applied and 1 returned whenever the request completes.
    ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, index);
    return 1;
  }
}
