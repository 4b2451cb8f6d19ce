/*
 * Loads one page of the user's saved threads into the list stored under the "savedThreads" key.
 * The constructor records the time cursors and marks the request as the first page when neither
 * bound is positive. sync passes that flag, the list id and its sort and column names to
 * SearchFlagReader, and asks for at most 25 threads. It applies the parsed BookIndex in one
 * transaction and returns 2 when the parser depth is 0, 1 otherwise.
 */
package app.sync.requests;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.banner.BookIndex;
import app.banner.SearchFlagReader;
import app.common.coroutine.ChangeApplier;
import app.core.BaseApplication;
import app.http.ApiClient;
import app.messaging.query.ThreadQueries;
import e.a.d.a.sync.pagination.ContextPageParser;
import app.util.ScreenArgs;

import java.net.MalformedURLException;
import java.net.URL;

public class SavedThreadsSync extends Syncable {
   public final long afterTime;
   public final long beforeTime;
   public final String listId;
   public final boolean firstPage;

   public SavedThreadsSync(Context context, long afterTime, long beforeTime, SavedThreadsSync.Builder builder) {
      super(context);
      this.afterTime = afterTime;
      this.beforeTime = beforeTime;
      this.listId = "savedThreads";
      boolean isFirstPage;
      // For example, afterTime 0 and beforeTime -1 give a first page; any positive bound makes it
      // a later page.
      if(afterTime <= 0L && beforeTime <= 0L) {
         isFirstPage = true;
      } else {
         isFirstPage = false;
      }

      this.firstPage = isFirstPage;
   }

   @Override
   public int sync(ApiClient client) throws ErrorSyncableException {
      BookIndex changes = new BookIndex();
      // A new StringBuilder is created for each sync, so the reader never shares text state with
      // the client buffer.
      ContextPageParser parser = new SearchFlagReader(this.context, new StringBuilder(), changes, this.listId, ThreadQueries.getSortFieldName(this.listId), ThreadQueries.getThreadsColumnName(this.listId), null, true, this.firstPage, 0);
      long after = this.afterTime;
      long before = this.beforeTime;
      client.buffer.setLength(0);
      ScreenArgs.appendPath(client.buffer, "https://www.deals.example/rest_api/v2/", "thread", '/', "saved");
      client.buffer.append('?').append("limit").append('=').append(25L);
      // Only one cursor is sent: when both are positive, after is used and before is ignored.
      if(after > 0L) {
         // The value is passed together with 1000 to appendDividedParam rather than appended as it
         // is.
         ScreenArgs.appendDividedParam(client.buffer, '&', "after", '=', after, 1000L);
      } else if(before > 0L) {
         ScreenArgs.appendDividedParam(client.buffer, '&', "before", '=', before, 1000L);
      }

      try {
         URL url = new URL(client.buffer.toString());
         client.get(url, parser, ApiClient.threadListHeaders(client.buffer));
      } catch (MalformedURLException exception) {
         throw new ErrorSyncableException(exception);
      }

      // Applied before the depth check, so changes are committed even when 2 is returned.
      ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, changes);
      byte result;
      if(parser.depth == 0) {
         result = 2;
      } else {
         result = 1;
      }

      return result;
   }

   static class Builder {
   }
}
