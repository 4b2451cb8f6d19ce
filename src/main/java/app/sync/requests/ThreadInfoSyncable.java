/*
 * Deletes an info post of a thread, or posts info content to a thread, through the REST API, with
 * groupId choosing the path. For 40963, execute sends a DELETE for the info post replyId and
 * returns without parsing. For any other group, it posts a form with the content and mentions,
 * parses the returned thread through DealParser into a BookIndex, records the new post id and
 * applies the changes; 40961 also logs analytics. handleHttpError maps status and error codes to
 * local codes per group, sometimes clearing cached state first.
 */
package app.sync.requests;

import android.content.Context;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.banner.BookIndex;
import app.banner.DealParser;
import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.ChangeApplier;
import app.common.coroutine.CoroutineUtils;
import app.core.BaseApplication;
import app.http.ApiClient;
import app.http.FormatHeaderBuilder;
import app.http.HttpRequest;
import app.sync.model.ItemSyncable;
import oauth.signpost.http.HttpParameters;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ThreadInfoSyncable extends ItemSyncable
{
  public final long threadId;
  
  public final long replyId;
  
  /**
   * Instances built through Builder never hold null here, since create substitutes an empty list.
   */
  public final List<String> mentions;
  
  public final String filter;
  
  /**
   * -1 until a posting execute succeeds, then the parser's typeId.
   */
  public long postId;
  
  public final String content;
  
  public ThreadInfoSyncable(final Context context, final int groupId, final String filter, final long threadId, final long replyId, final String content, final List<String> mentions) {
    super(context, groupId);
    this.postId = -1L;
    this.filter = filter;
    this.threadId = threadId;
    this.replyId = replyId;
    this.content = content;
    this.mentions = mentions;
  }
  
  @Override
  public int execute(final ApiClient apiClient) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
    // The delete branch builds .../thread/{threadId}/info/{replyId}, uses no parser and returns 1
    // whenever delete returns normally.
    if (this.groupId == 40963) {
      final long threadId = this.threadId;
      final long replyId = this.replyId;
      if (!apiClient.hasAuthToken()) {
        throw new AuthTokenRequiredSyncableException();
      }
      apiClient.buffer.setLength(0);
      final StringBuilder buffer = apiClient.buffer;
      buffer.append("https://www.deals.example/rest_api/v2/").append("thread").append('/');
      buffer.append(threadId).append('/').append("info");
      buffer.append('/').append(replyId);
      try {
        final URL url = new URL(apiClient.buffer.toString());
        final FormatHeaderBuilder headerBuilder = new FormatHeaderBuilder(apiClient.buffer);
        headerBuilder.enableDebugHeader();
        apiClient.delete(url, headerBuilder.toHeaders());
        return 1;
      }
      catch (MalformedURLException ex) {
        throw new ErrorSyncableException(ex);
      }
    }
    final BookIndex referenceStore = new BookIndex();
    final DealParser parser = new DealParser(this.context, referenceStore, null, true, false, false);
    final String filter = this.filter;
    final long threadId = this.threadId;
    final long replyId = this.replyId;
    final String content = this.content;
    final List<String> mentions = this.mentions;
    if (!apiClient.hasAuthToken()) {
      throw new AuthTokenRequiredSyncableException();
    }
    apiClient.buffer.setLength(0);
    final StringBuilder buffer = apiClient.buffer;
    buffer.append("https://www.deals.example/rest_api/v2/").append("thread").append('/');
    buffer.append(threadId).append('/').append("info");
    // an existing info post is addressed by its id, a new one is not
    if (replyId > -1L) {
      apiClient.buffer.append('/').append(replyId);
    }
    // return_thread=true is appended in both cases, for example thread 42 with reply 7 gives
    // .../thread/42/info/7?return_thread=true.
    apiClient.buffer.append('?').append("return_thread").append('=').append("true");
    final HttpParameters form = new HttpParameters();
    // Content goes in the form body rather than the URL, and addMentions adds the mentions to the
    // same form.
    form.put("content", content, false);
    apiClient.addMentions(form, mentions);
    final String url = apiClient.buffer.toString();
    // An empty or null filter sends only the default headers; otherwise an ExtraHeader built from
    // filter comes first, followed by the single default header.
    final HttpRequest.Header[] headers = TextUtils.isEmpty(filter) ? ApiClient.defaultHeaders(apiClient.buffer)
        : new HttpRequest.Header[]{new ApiClient.ExtraHeader(filter), ApiClient.defaultHeader(apiClient.buffer)};
    try {
      apiClient.postFormInto(new URL(url), parser, form, headers, null);
    }
    catch (MalformedURLException ex) {
      throw new ErrorSyncableException(ex);
    }
    // Depth 0 returns 2 before postId is set, so it keeps -1 and no changes are applied.
    if (parser.depth == 0) {
      return 2;
    }
    this.postId = parser.typeId;
    ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, referenceStore);
    // Analytics run only after the changes are committed and only for group 40961, using the
    // postId just read.
    if (this.groupId == 40961) {
      AnalyticsEvents.logThreadEvent(this.context, "add_info_post", this.threadId, this.postId);
      AnalyticsEvents.setUserProperty(this.context, "comment_poster", true);
    }
    return 1;
  }
  
  @Override
  public int handleHttpError(final HttpStatusCodeSyncableException ex, final int n, final Syncable.ErrorCode errorCode) {
    // 40963 maps only 400 with 20002. 40961 checks the status first: 400 with a matching code, or
    // 413 with any code. 40962 matches error codes at any status. Every unmatched case falls to
    // the base handler.
    final Syncable.ErrorCode code20002 = Syncable.ErrorCode.ERROR_CODE_20002;
    if (this.groupId == 40963) {
      if (n == 400 && errorCode == code20002) {
        return 61483;
      }
    }
    else if (this.groupId == 40961) {
      if (n == 400) {
        if (errorCode == Syncable.ErrorCode.ERROR_CODE_20001) {
          // Clears state keyed by the thread id before returning the code, as 40962 with 20006
          // does with the reply id.
          CoroutineUtils.clear(this.threadId);
          return 61510;
        }
        if (errorCode == Syncable.ErrorCode.ERROR_CODE_20007) {
          return 61481;
        }
        if (errorCode == Syncable.ErrorCode.ERROR_CODE_40001) {
          return 61542;
        }
      }
      else if (n == 413) {
        return 61462;
      }
    }
    else if (this.groupId == 40962) {
      if (errorCode == code20002) {
        return 61483;
      }
      if (errorCode == Syncable.ErrorCode.ERROR_CODE_20006) {
        CoroutineUtils.clearCache(this.replyId);
        return 61443;
      }
      if (errorCode == Syncable.ErrorCode.ERROR_CODE_40001) {
        return 61542;
      }
    }
    return super.handleHttpError(ex, n, errorCode);
  }
  
  public static class Builder extends ItemSyncable.Builder
  {
    public long replyId;
    
    public List<String> mentions;
    
    public long threadId;
    
    public String filter;
    
    public String content;
    
    public Builder(final Context context) {
      super(context);
      this.replyId = -1L;
      this.threadId = -1L;
    }
    
    @Override
    public ItemSyncable create(final int n) {
      ThreadInfoSyncable threadSyncable2;
      // A null mentions list becomes an empty ArrayList, so addMentions receives a list from
      // instances made here.
      if (this.mentions == null) {
        threadSyncable2 = new ThreadInfoSyncable(this.context, n, this.filter, this.threadId, this.replyId, this.content, new ArrayList<>());
      }
      else {
        threadSyncable2 = new ThreadInfoSyncable(this.context, n, this.filter, this.threadId, this.replyId, this.content, this.mentions);
      }
      return threadSyncable2;
    }
  }
}
