/*
 * Fetches the suggested group keywords for this device and stores them in the shared database.
 * execute builds the request URL in the client's shared buffer, parses the response into a
 * BookIndex through a KeywordPageReader, then applies that index in one transaction. It returns 6
 * if the device id cannot be read, 2 if the parser's depth stayed 0, and 1 otherwise.
 */
package app.sync.requests;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.banner.BookIndex;
import app.banner.KeywordPageReader;
import e.a.d.a.sync.pagination.ContextPageParser;
import app.common.coroutine.ChangeApplier;
import app.core.BaseApplication;
import app.di.providers.AppUtils;
import app.http.ApiClient;
import app.http.FormatHeaderBuilder;
import app.util.ScreenArgs;

import java.net.MalformedURLException;
import java.net.URL;

/** A {@link Syncable} that fetches the suggested group keywords. */
public class GroupKeywordsSyncable extends Syncable {
  /**
   * Initializes the class.
   *
   * @param context The {@link Context} used to access the Database and other utilities.
   */
  public GroupKeywordsSyncable(Context context) {
    super(context);
  }

  @Override
  public int execute(ApiClient client) throws ErrorSyncableException {
    final String deviceId;
    try {
      deviceId = AppUtils.getDeviceId(context.getContentResolver());
    } catch (Exception e) {
      AppUtils.reportException(e);
      // A failure to read the device id is reported and ends the sync before any request is made.
      return 6;
    }
    final BookIndex dataToInsert = new BookIndex();
    final String path = "groups";
    final boolean isGroups = true;
    final ContextPageParser dataBuilder = new KeywordPageReader(context, dataToInsert, path, isGroups, null);
    // The buffer belongs to the client, so earlier contents are cleared before the URL is built.
    client.buffer.setLength(0);
    final StringBuilder buffer = client.buffer;
    ScreenArgs.appendPathSegments(buffer, "https://api.deals.example/rest_api/v2/", "keyword-v2", '/', "suggested-group-keywords");
    // The first query parameter is joined with '?' and the next one with '&'.
    ScreenArgs.appendQueryParam(buffer, '?', "hardware_id", '=', deviceId);
    ScreenArgs.appendQueryParam(buffer, '&', "platform", '=', "android");
    try {
      final URL url = new URL(client.buffer.toString());
      final FormatHeaderBuilder headerBuilder = new FormatHeaderBuilder(client.buffer);
      headerBuilder.addDefaultFormat();
      client.fetchPage(url, dataBuilder, headerBuilder.toHeaders());
    } catch (MalformedURLException e) {
      throw new ErrorSyncableException(e);
    }
    // The write happens before the depth check, so even a result of 2 still applies whatever
    // dataToInsert holds.
    ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, dataToInsert);
    if (dataBuilder.depth == 0) {
      return 2;
    } else {
      return 1;
    }
  }
}
