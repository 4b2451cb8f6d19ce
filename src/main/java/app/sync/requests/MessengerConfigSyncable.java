package app.sync.requests;

import android.content.Context;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;

import app.banner.Deeplink;
import app.http.ApiClient;
import app.sync.model.TitledSyncable;
import app.util.ScreenArgs;

import java.net.MalformedURLException;
import java.net.URL;

/** A {@link com.pelnono.apps.android.api.sync.base.Syncable} that fetches the Messenger URL. */
public class MessengerConfigSyncable extends TitledSyncable {
  /**
   * Initializes the class.
   *
   * @param context The {@link Context} used to access the Database and other utilities.
   */
  public MessengerConfigSyncable(Context context) {
    super(context);
  }

  /**
   * Fetches the Messenger deeplink and stores it in title. Returns 2 when the URL is null or empty
   * and 1 otherwise. A URL that cannot be parsed becomes an ErrorSyncableException.
   */
  @Override
  public int execute(ApiClient client) throws ErrorSyncableException {
    final Deeplink dataBuilder = new Deeplink();
    client.buffer.setLength(0);
    ScreenArgs.appendPathSegments(client.buffer, "https://api.deals.example/rest_api/v2/", "configuration", '/', "messenger");
    final String address = client.buffer.toString();
    try {
      client.fetchDeeplink(new URL(address), dataBuilder);
    } catch (MalformedURLException e) {
      throw new ErrorSyncableException(e);
    }
    // title is overwritten on every successful fetch, even with an empty value.
    title = dataBuilder.deeplinkUrl;
    return TextUtils.isEmpty(title) ? 2 : 1;
  }
}
