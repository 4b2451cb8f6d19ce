/*
 * Downloads the keyword subscriptions for this device and stores them. sync first reads a device
 * id, then requests the subscriptions list filtered by that id and the android platform, and
 * parses it with KeywordPageReader into a BookIndex. The changes are applied in one transaction
 * whether or not anything was parsed. The return value is then 2 for a parser depth of 0 and 1
 * otherwise. mapError maps two 400 error codes to fixed results.
 */
package app.sync.requests;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.banner.BookIndex;
import app.banner.KeywordPageReader;
import app.common.coroutine.ChangeApplier;
import app.core.BaseApplication;
import app.di.providers.AppUtils;
import app.http.ApiClient;
import app.http.FormatHeaderBuilder;
import e.a.d.a.sync.pagination.ContextPageParser;
import app.util.ScreenArgs;

import java.net.MalformedURLException;
import java.net.URL;

public class KeywordSubscriptionsSync extends Syncable {
   public KeywordSubscriptionsSync(Context context) {
      super(context);
   }

   @Override
   public int sync(ApiClient client) throws ErrorSyncableException {
      String deviceId;
      try {
         // Any exception here is reported and ends the sync with 6 before a request is built,
         // since the query needs this id.
         deviceId = AppUtils.getDeviceId(this.context.getContentResolver());
      } catch (Exception exception) {
         AppUtils.reportException(exception);
         return 6;
      }

      BookIndex changes = new BookIndex();
      ContextPageParser parser = new KeywordPageReader(this.context, changes, "subscribed", true, null);
      client.buffer.setLength(0);
      StringBuilder url = client.buffer;
      ScreenArgs.appendPath(url, "https://www.deals.example/rest_api/v2/", "keyword-v2", '/', "subscriptions");
      // The first parameter opens the query with '?', and later ones join with '&'.
      ScreenArgs.appendParam(url, '?', "hardware_id", '=', deviceId);
      ScreenArgs.appendParam(url, '&', "platform", '=', "android");

      try {
         URL address = new URL(client.buffer.toString());
         FormatHeaderBuilder headers = new FormatHeaderBuilder(client.buffer);
         headers.withMessageWithCode();
         client.get(address, parser, headers.toHeaders());
      } catch (MalformedURLException exception) {
         throw new ErrorSyncableException(exception);
      }

      // Applied before the depth check, so the BookIndex is committed even when 2 is returned.
      ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, changes);
      byte result;
      if(parser.depth == 0) {
         result = 2;
      } else {
         result = 1;
      }

      return result;
   }

   @Override
   public int mapError(HttpStatusCodeSyncableException exception, int statusCode, Syncable.ErrorCode code) {
      // Codes other than these two, and every non-400 status, fall through to the base mapping.
      if(statusCode == 400) {
         if(code == Syncable.ErrorCode.ERROR_CODE_20007) {
            return 61460;
         }

         if(code == Syncable.ErrorCode.ERROR_CODE_3) {
            return 61486;
         }
      }

      return super.mapError(exception, statusCode, code);
   }
}
