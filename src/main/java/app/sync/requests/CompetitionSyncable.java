package app.sync.requests;

import android.content.Context;
import android.os.Bundle;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.banner.ErrorStyleReader;
import app.http.ApiClient;
import app.http.FormatHeaderBuilder;
import app.http.HttpRequest.Header;

import java.net.MalformedURLException;
import java.net.URL;

/** A {@link Syncable} that fetches the competition data. */
public class CompetitionSyncable extends Syncable {
  /** Receives the fetched competition data. */
  public final Bundle extras;

  /**
   * Initializes the class.
   *
   * @param context A {@link Context} instance used to execute the operations.
   * @param extras Receives the fetched competition data.
   * @param tag Not used.
   */
  public CompetitionSyncable(Context context, Bundle extras, CompetitionSyncable.Tag tag) {
    super(context);
    this.extras = extras;
  }

  /**
   * Requires credentials: without them AuthTokenRequiredSyncableException is thrown before any
   * request. The result goes into extras rather than the database, and success always returns 1.
   */
  @Override
  public int execute(ApiClient client) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
    // The reader is created before the request so that fillBundle can copy its values after the
    // response is read.
    final ErrorStyleReader deserializer = new ErrorStyleReader(null);
    if (!client.hasCredentials()) {
      throw new AuthTokenRequiredSyncableException();
    } else {
      client.buffer.setLength(0);
      // The shared buffer is cleared and then holds only the base URL plus "competition", with no
      // query.
      client.buffer.append("https://api.deals.example/rest_api/v2/").append("competition");
      final String url = client.buffer.toString();
      try {
        final URL address = new URL(url);
        final Header[] headers = new Header[1];
        final FormatHeaderBuilder headerBuilder = new FormatHeaderBuilder(client.buffer);
        headerBuilder.addDefaultFormat();
        headers[0] = headerBuilder.toHeader();
        client.fetchPage(address, deserializer, headers);
      } catch (MalformedURLException e) {
        throw new ErrorSyncableException(e);
      }
    }
    // extras is only filled once fetchPage has returned normally. Any thrown exception leaves it
    // untouched.
    deserializer.fillBundle(extras);
    return 1;
  }

  /**
   * Passes an {@link HttpStatusCodeSyncableException} thrown during {@link Syncable#execute(ApiClient)} to the
   * default handling and always returns 0.
   *
   * @param exception The exception thrown during {@link Syncable#execute(ApiClient)}.
   * @param code The HTTP response code.
   * @param errorCode A custom Error Code used to identify the type of problem.
   * @return Always 0.
   */
  @Override
  public int onHttpError(HttpStatusCodeSyncableException exception, final int code, Syncable.ErrorCode errorCode) {
    // The default handling still runs for its side effects, but its result is replaced by 0.
    super.onHttpError(exception, code, errorCode);
    return 0;
  }

  /** The last constructor argument; the callers pass null. */
  public static final class Tag {
  }
}
