/*
 * Sends a PUT or a DELETE to a thread's expiry endpoint on the REST API and stores the returned
 * data locally. The groupId passed through ItemSyncable picks the verb: 40961 means PUT, and every
 * other value means DELETE, both with default headers. A DealParser collects the response into a
 * BookIndex. When it saw content, execute keeps two parsed values on the fields and applies the
 * changes in one transaction.
 */
package app.sync.requests;

import android.content.Context;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.banner.BookIndex;
import app.banner.DealParser;
import app.common.coroutine.ChangeApplier;
import app.core.BaseApplication;
import app.http.ApiClient;
import app.sync.model.ItemSyncable;

import java.net.MalformedURLException;
import java.net.URL;

public class ThreadExpirySyncable extends ItemSyncable
{
  public final long threadId;
  
  /**
   * postId and expiryValue stay -1 until execute succeeds, then hold the parser's typeId and
   * threadId.
   */
  public long postId;
  
  public long expiryValue;
  
  public ThreadExpirySyncable(final Context context, final long threadId, final int groupId) {
    super(context, groupId);
    this.expiryValue = -1L;
    this.postId = -1L;
    this.threadId = threadId;
  }
  
  @Override
  public int execute(final ApiClient apiClient) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
    final BookIndex referenceStore = new BookIndex();
    // One parser serves both branches, so everything after the request is shared.
    final DealParser parser = new DealParser(this.context, referenceStore, null, true, true, false);
    // Both branches build the same URL, for example thread 42 gives .../thread/42/expiry; only the
    // HTTP method differs.
    if (this.groupId == 40961) {
      final long threadId = this.threadId;
      // The token is checked before the shared buffer is cleared, so a missing token leaves the
      // buffer untouched.
      if (!apiClient.hasAuthToken()) {
        throw new AuthTokenRequiredSyncableException();
      }
      apiClient.buffer.setLength(0);
      final StringBuilder buffer = apiClient.buffer;
      buffer.append("https://www.deals.example/rest_api/v2/").append("thread").append('/');
      buffer.append(threadId).append('/').append("expiry");
      try {
        apiClient.putInto(new URL(apiClient.buffer.toString()), parser, null, ApiClient.defaultHeaders(apiClient.buffer));
      }
      catch (MalformedURLException ex) {
        throw new ErrorSyncableException(ex);
      }
    }
    else {
      final long threadId = this.threadId;
      if (!apiClient.hasAuthToken()) {
        throw new AuthTokenRequiredSyncableException();
      }
      apiClient.buffer.setLength(0);
      final StringBuilder buffer = apiClient.buffer;
      buffer.append("https://www.deals.example/rest_api/v2/").append("thread").append('/');
      buffer.append(threadId).append('/').append("expiry");
      try {
        apiClient.deleteInto(new URL(apiClient.buffer.toString()), parser, null, ApiClient.defaultHeaders(apiClient.buffer));
      }
      catch (MalformedURLException ex) {
        throw new ErrorSyncableException(ex);
      }
    }
    // Depth 0 returns 2 before the fields are set, so they keep -1.
    if (parser.depth == 0) {
      return 2;
    }
    this.postId = parser.typeId;
    this.expiryValue = parser.threadId;
    ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, referenceStore);
    return 1;
  }
  
  @Override
  public int handleHttpError(final HttpStatusCodeSyncableException ex, final int n, final ErrorCode errorCode) {
    // Only status 400 with codes 20001 or 3 maps to a local code; any other combination goes to
    // the base handler.
    if (n == 400) {
      if (errorCode == Syncable.ErrorCode.ERROR_CODE_20001) {
        return 61510;
      }
      if (errorCode == Syncable.ErrorCode.ERROR_CODE_3) {
        return 61486;
      }
    }
    return super.handleHttpError(ex, n, errorCode);
  }
  
  /**
   * create receives the group id as n and passes it to the new request together with threadId,
   * which defaults to -1.
   */
  public static class Builder extends ItemSyncable.Builder
  {
    public long threadId;
    
    public Builder(final Context context) {
      super(context);
      this.threadId = -1L;
    }
    
    @Override
    public ItemSyncable create(final int n) {
      return new ThreadExpirySyncable(this.context, this.threadId, n);
    }
  }
}
