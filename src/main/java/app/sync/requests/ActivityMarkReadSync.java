/*
 * Marks one activity as read on the server and stores what the response returns. sync refuses to
 * run without an auth token. It then builds the mark_read address for activityId in the client's
 * shared buffer and sends it with two or three headers. PrizeTask and ActivityCountsHeaderParser
 * both collect results into one BookIndex, which is written to the shared database in a single
 * transaction only when the parser reports a nonzero depth. mapError turns selected 400 responses
 * into fixed codes, and for ERROR_CODE_20002 it also deletes the local activity row.
 */
package app.sync.requests;

import android.content.Context;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.banner.BookIndex;
import app.banner.PrizeTask;
import app.common.coroutine.ChangeApplier;
import app.core.BaseApplication;
import app.http.ApiClient;
import app.http.HttpRequest;
import app.net.response.ActivityCountsHeaderParser;
import app.preferences.PepperPreferences;
import e.a.d.a.sync.pagination.ContextPageParser;
import app.util.ScreenArgs;

import java.net.MalformedURLException;
import java.net.URL;

public class ActivityMarkReadSync extends Syncable {
   public long activityId = -1L;

   public ActivityMarkReadSync(Context context, long activityId, ActivityMarkReadSync.Builder builder) {
      super(context);
      this.activityId = activityId;
   }

   @Override
   public int sync(ApiClient client) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
      BookIndex changes = new BookIndex();
      ContextPageParser parser = new PrizeTask(this.context, changes);
      Context context = this.context;
      PepperPreferences preferences = new PepperPreferences(context);
      ActivityCountsHeaderParser headerParser = new ActivityCountsHeaderParser(context, preferences, changes, 0, null);
      long id = this.activityId;
      // Checked before the buffer or any request is touched, so a missing token fails at once with
      // AuthTokenRequiredSyncableException.
      if(!client.hasAuthToken()) {
         throw new AuthTokenRequiredSyncableException();
      } else {
         // client.buffer is shared by the requests on this client; clearing it first keeps earlier
         // text from prefixing this address.
         client.buffer.setLength(0);
         StringBuilder url = client.buffer;
         ScreenArgs.appendPathStart(url, "https://www.deals.example/rest_api/v2/", "activity-v2", '/');
         ScreenArgs.appendIdAndSegment(url, id, '/', "mark_read");
         ScreenArgs.appendParam(client.buffer, '?', "return_activity", '=', "true");
         // The address string is taken here because formatHeader below reuses the same buffer.
         String address = client.buffer.toString();
         HttpRequest.Header optionalHeader = headerParser.conditionalHeader();
         // The optional header is only sent when there is one
         HttpRequest.Header[] headers = new HttpRequest.Header[optionalHeader == null ? 2 : 3];
         // The primary and format headers always fill slots 0 and 1, so the optional header can
         // only go in slot 2.
         headers[0] = headerParser.primaryHeader();
         headers[1] = ApiClient.formatHeader(client.buffer);
         if(optionalHeader != null) {
            headers[2] = optionalHeader;
         }

         try {
            URL requestUrl = new URL(address);
            client.send(requestUrl, parser, null, headers, headerParser);
         } catch (MalformedURLException exception) {
            throw new ErrorSyncableException(exception);
         }

         byte result;
         // A depth of 0 is treated as nothing parsed: the BookIndex is discarded and 2 is
         // returned. Otherwise the changes are applied and 1 is returned.
         if(parser.depth == 0) {
            result = 2;
         } else {
            ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, changes);
            result = 1;
         }

         return result;
      }
   }

   @Override
   public int mapError(HttpStatusCodeSyncableException exception, int statusCode, Syncable.ErrorCode code) {
      int result;
      if(statusCode == 400) {
         if(code == Syncable.ErrorCode.ERROR_CODE_20001) {
            result = 61449;
         } else if(code == Syncable.ErrorCode.ERROR_CODE_20002) {
            long id = this.activityId;
            // The local row is deleted before the code is returned, so it is gone whatever the
            // caller does with the result.
            BaseApplication.sharedDatabase.getActivitiesDao().deleteById(id);
            result = 61516;
         } else {
            result = super.mapError(exception, statusCode, code);
         }
      } else {
         result = super.mapError(exception, statusCode, code);
      }

      return result;
   }

   static class Builder {
   }
}
