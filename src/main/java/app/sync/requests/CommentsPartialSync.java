/*
 * Fetches a partial slice of one thread's comments and merges it into the shared database. The
 * constructor fixes the thread, time window, reference date, comment id list and list key. sync
 * builds the partial-sync address from those values and requests it with user, badge and
 * formatted-text headers. CommentListReader fills a BookIndex, which is applied in one
 * transaction, and 1 is returned whenever the request does not throw. mapError removes the thread
 * when the server answers a 400 with ERROR_CODE_20013.
 */
package app.sync.requests;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.banner.BookIndex;
import app.banner.CommentListReader;
import app.common.coroutine.ChangeApplier;
import app.common.coroutine.CoroutineUtils;
import app.core.BaseApplication;
import app.http.ApiClient;
import app.http.FormatHeaderBuilder;
import app.messaging.query.ThreadQueries;
import app.util.ScreenArgs;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class CommentsPartialSync extends Syncable {
   public final long threadId;
   public final long afterTime;
   public final long notAfterTime;
   public final long referenceDate;
   public final ArrayList<Long> commentIds;
   public final boolean isRefresh;
   public final String listKey;
   public final StringBuilder textBuilder;

   public CommentsPartialSync(Context context, StringBuilder textBuilder, long listId, long threadId, long afterTime, long notAfterTime, long referenceDate, ArrayList<Long> commentIds, boolean isRefresh, CommentsPartialSync.Builder builder) {
      super(context);
      this.textBuilder = textBuilder;
      this.threadId = threadId;
      this.afterTime = afterTime;
      this.notAfterTime = notAfterTime;
      this.referenceDate = referenceDate;
      this.commentIds = commentIds;
      this.isRefresh = isRefresh;
      // listId itself is not kept; only the key derived from it is stored and later handed to the
      // reader.
      this.listKey = ThreadQueries.buildListIdKey(textBuilder, listId);
   }

   @Override
   public int sync(ApiClient client) throws ErrorSyncableException {
      BookIndex changes = new BookIndex();
      Context context = this.context;
      StringBuilder builder = this.textBuilder;
      String key = this.listKey;
      long thread = this.threadId;
      ArrayList<Long> ids = this.commentIds;
      boolean refresh = this.isRefresh;
      // textBuilder may be null, so a fresh builder is made and the reader always receives one.
      if(builder == null) {
         builder = new StringBuilder();
      }

      CommentListReader reader = new CommentListReader(context, changes, builder, key, thread, null, null, ids, refresh, true);
      long threadForUrl = this.threadId;
      long after = this.afterTime;
      long notAfter = this.notAfterTime;
      long reference = this.referenceDate;
      client.buffer.setLength(0);
      StringBuilder url = client.buffer;
      ScreenArgs.appendPathStart(url, "https://www.deals.example/rest_api/v2/", "thread", '/');
      ScreenArgs.appendIdAndSegment(url, threadForUrl, '/', "comments");
      url.append('/').append("partial-sync");
      // Times are held in milliseconds and sent in whole seconds. For example, a referenceDate of
      // 1,700,000,500 is sent as 1,700,000.
      client.buffer.append('?').append("reference_date").append('=').append(reference / 1000L).append('&').append("exclude_inactive").append('=').append("false");
      // Zero or below means no lower bound. Otherwise the bound is moved one second earlier before
      // truncating: after = 5,000,000 ms sends 4999.
      if(after > 0L) {
         client.buffer.append('&').append("after").append('=').append((after - 1000L) / 1000L);
      }

      // Widened the other way: notAfter = 5,000,000 ms sends 5001. Zero or below leaves out the
      // upper bound.
      if(notAfter > 0L) {
         client.buffer.append('&').append("not_after").append('=').append((notAfter + 1000L) / 1000L);
      }

      try {
         // The URL is built before FormatHeaderBuilder is given the same buffer for the header
         // text.
         URL address = new URL(client.buffer.toString());
         StringBuilder headerBuffer = client.buffer;
         FormatHeaderBuilder headers = new FormatHeaderBuilder(headerBuffer);
         headers.appendField("user", "full");
         headers.appendField("badge", "user");
         headers.withFormattedTextHtml();
         headers.withMessageWithCode();
         client.get(address, reader, headers.toHeaders());
      } catch (MalformedURLException exception) {
         throw new ErrorSyncableException(exception);
      }

      // Applied unconditionally: there is no depth check here, unlike the other requests.
      ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, changes);
      return 1;
   }

   @Override
   public int mapError(HttpStatusCodeSyncableException exception, int statusCode, Syncable.ErrorCode code) {
      int result;
      if(statusCode == 400 && code == Syncable.ErrorCode.ERROR_CODE_20013) {
         // The thread is dropped locally before the code is returned.
         CoroutineUtils.removeThread(this.threadId);
         result = 61510;
      } else {
         result = super.mapError(exception, statusCode, code);
      }

      return result;
   }

   static class Builder {
   }
}
