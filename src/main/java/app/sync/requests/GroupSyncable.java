/*
 * Fetches a single group by id, stores it locally, and removes the local copy when the server
 * reports it missing. execute parses the response into a BookIndex through GroupListParser. When
 * the parser saw content, it takes the group id the parser read before applying the changes.
 * handleHttpError later uses that id when deleting.
 */
package app.sync.requests;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.banner.BookIndex;
import app.banner.GroupListParser;
import app.common.coroutine.ChangeApplier;
import app.core.BaseApplication;
import app.http.ApiClient;

import java.net.MalformedURLException;
import java.net.URL;

public class GroupSyncable extends Syncable
{
  /**
   * Not final: a successful execute replaces it with the parsed id, which handleHttpError then
   * uses.
   */
  public long groupId;
  
  public GroupSyncable(final Context context, final long groupId) {
    super(context);
    this.groupId = -1L;
    this.groupId = groupId;
  }
  
  @Override
  public int execute(final ApiClient apiClient) throws ErrorSyncableException {
    final BookIndex referenceStore = new BookIndex();
    final GroupListParser parser = new GroupListParser(this.context, referenceStore, 0, false);
    final long groupId = this.groupId;
    apiClient.buffer.setLength(0);
    final StringBuilder buffer = apiClient.buffer;
    buffer.append("https://www.deals.example/rest_api/v2/").append("group").append('/');
    buffer.append(groupId);
    final String url = apiClient.buffer.toString();
    try {
      apiClient.getInto(new URL(url), parser);
    }
    catch (MalformedURLException ex) {
      throw new ErrorSyncableException(ex);
    }
    // Depth 0 returns 2 and leaves groupId as given to the constructor.
    if (parser.depth == 0) {
      return 2;
    }
    this.groupId = parser.groupId;
    ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, referenceStore);
    return 1;
  }
  
  @Override
  public int handleHttpError(final HttpStatusCodeSyncableException ex, final int n, final ErrorCode errorCode) {
    if (n == 404 && errorCode == ErrorCode.ERROR_CODE_20001) {
      // the group no longer exists on the server, drop the local copy
      final long groupId = this.groupId;
      // An id of -1 is skipped, so no delete runs for an unset id.
      if (groupId != -1L) {
        BaseApplication.sharedDatabase.getGroupDao().deleteGroupById(groupId);
      }
      return 61466;
    }
    return super.handleHttpError(ex, n, errorCode);
  }
}
