package app.sync.requests;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;

import app.banner.BookIndex;
import app.banner.SearchFeedParser;
import app.net.response.ActivityCountsHeaderParser;
import app.net.response.BririniaHeaderParser;
import app.net.response.hook.HeaderParser;
import app.common.coroutine.ChangeApplier;
import app.core.BaseApplication;
import app.di.providers.AppUtils;
import app.http.ApiClient;
import app.http.HttpRequest.Header;
import app.messaging.query.ThreadQueries;
import app.preferences.PepperPreferences;
import app.sync.model.TimestampedSyncable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Fetches one page of the deal threads feed. Counter values and bririnia data come back through
 * response header parsers.
 */
public class FeedSync extends TimestampedSyncable
{
  public final String feedKey;

  public final long afterId;

  public final long beforeId;

  public final boolean isDefaultFeed;

  public final PepperPreferences mascotCache;

  public FeedSync(final Context c, final PepperPreferences mascotCache, final long afterId, final long beforeId)
  {
    super(c);
    this.mascotCache = mascotCache;
    this.afterId = afterId;
    this.beforeId = beforeId;
    // feedKey is always the deal threads feed.
    this.feedKey = "feedDealThreads";
    // Only a request with no positive paging id is the default feed. For example, afterId 0 and
    // beforeId 0 give true, and afterId 5000 gives false.
    this.isDefaultFeed = afterId <= 0 && beforeId <= 0;
  }

  @Override public int sync(ApiClient client) throws ErrorSyncableException
  {
    String deviceId;
    try
    {
      deviceId = AppUtils.getDeviceId(context.getContentResolver());
    }
    catch (Exception ex)
    {
      // The hardware id could not be read: report it and stop this sync.
      AppUtils.reportException(ex);
      // Returns 6 before any request when the device id cannot be read.
      return 6;
    }

    BookIndex index = new BookIndex();

    // Counter mode is 0 with credentials and 1 without.
    ActivityCountsHeaderParser countsReader = null; // Default feed only.
    // For the default feed we also request the user's counter values.
    if (isDefaultFeed)
      if (client.hasCredentials())
        countsReader = new ActivityCountsHeaderParser(context, new PepperPreferences(context), index, 0, null);
      else
        countsReader = new ActivityCountsHeaderParser(context, new PepperPreferences(context), index, 1, null);

    SearchFeedParser dealListReader = new SearchFeedParser(context, new StringBuilder(), index, feedKey, ThreadQueries.getSortFieldName(feedKey), ThreadQueries.getThreadsColumnName(feedKey), null,
        true, isDefaultFeed, 0);

    BririniaHeaderParser bririniaReader = null;
    if (client.hasCredentials())
    {
      String bririniaConfigurationToken = mascotCache.getBririniaConfigurationToken();
      // An empty token and "NO_BRIRINIA" both mean no bririnia header is sent.
      if (!TextUtils.isEmpty(bririniaConfigurationToken) && !bririniaConfigurationToken.equals("NO_BRIRINIA"))
        bririniaReader = new BririniaHeaderParser();
    }

    client.buffer.setLength(0);
    client.buffer.append("https://www.deals.example/rest_api/v2/").append("feed").append('?').append("limit")
        .append('=').append(25).append('&').append("hardware_id").append('=').append(deviceId)
        .append('&').append("platform").append('=').append("android").append('&').append("mark_as_read")
        .append('=').append(isDefaultFeed);
    // Paging values are sent in seconds.
    if (afterId > 0)
      client.buffer.append('&').append("after").append('=').append(afterId / 1000L);
    else if (beforeId > 0)
      client.buffer.append('&').append("before").append('=').append(beforeId / 1000L);
    // afterId wins when both ids are positive. For example, afterId 90000 sends after=90.
    String url = client.buffer.toString();
    Header feedHeader = ApiClient.feedHeader(client.buffer);
    // Counter headers come first, then the bririnia header, with the feed header always last.
    // Parsers are added in the same reader order.
    ArrayList headers = new ArrayList<>(2);
    ArrayList parsers = new ArrayList<>(2);
    if (countsReader != null)
    {
      headers.add(countsReader.extraRequestHeader());
      headers.add(countsReader.requestHeader());
      parsers.add(countsReader);
    }
    if (bririniaReader != null)
    {
      headers.add(bririniaReader.requestHeader());
      parsers.add(bririniaReader);
    }
    headers.add(feedHeader);

    // Execute the sync which should call the readers on success.
    try
    {
      client.getWithHeaders(new URL(url), dealListReader, (Header[]) headers.toArray(new Header[headers.size()]),
          (HeaderParser[]) parsers.toArray(new HeaderParser[parsers.size()]));
    }
    catch (MalformedURLException e)
    {
      throw new ErrorSyncableException(e);
    }

    // bririniaId is left unchanged when no bririnia reader was used.
    if (bririniaReader != null)
      bririniaId = bririniaReader.bririniaId;

    // Applied before the count check, so counter and bririnia data are saved even for an empty
    // page.
    ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, index);

    // Result interpretation.
    int count = dealListReader.depth;
    // An empty page returns 2 and skips the count analytics.
    if (count == 0)
      return 2;

    FirebaseAnalytics.getInstance(context).setUserProperty("keyword_alert_count", String.valueOf(count));

    return 1;
  }

  @Override public int mapHttpError(HttpStatusCodeSyncableException e, int http, ErrorCode error)
  {
    // Only HTTP 400 with ERROR_CODE_20007 maps to 61460.
    if (http == 400 && error == ErrorCode.ERROR_CODE_20007)
      return 61460;
    else
      return super.mapHttpError(e, http, error);
  }
}
