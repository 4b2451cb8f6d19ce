/*
 * Loads a list of groups from the REST API, chosen by type, thread type and section, and stores it
 * locally. Builder supplies -1 defaults and a preferences object. For type 0 only, execute first
 * reads a stored last-sync time and may return early. Otherwise it builds a user key with
 * ThreadQueries and a UserIdFilterReader over a fresh BookIndex, composes the group URL from the
 * same fields and sends it with a format header and an optional background header. It records the
 * sync time for type 0 and applies the parsed changes only when the parser saw content.
 */
package app.sync.requests;

import android.content.Context;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.banner.BookIndex;
import app.banner.UserIdFilterReader;
import e.a.d.a.sync.pagination.ContextPageParser;
import app.common.coroutine.ChangeApplier;
import app.common.coroutine.CoroutineUtils;
import app.core.BaseApplication;
import app.http.ApiClient;
import app.http.FormatHeaderBuilder;
import app.http.HttpRequest;
import app.messaging.query.ThreadQueries;
import app.preferences.AppPreferences;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class GroupListSyncable extends Syncable
{
  public final long section;
  
  public final long threadType;
  
  /**
   * Passed to ThreadQueries whenever execute builds the user key; it lives as long as this object.
   */
  public final StringBuilder queryBuilder;
  
  public final boolean forceSync;
  
  /**
   * 2 filters by thread type, 1 asks for the popular list, any other value the default list; only
   * 0 is gated by the stored sync time.
   */
  public final int type;
  
  public final boolean backgroundRequest;
  
  public final AppPreferences preferences;
  
  public GroupListSyncable(final Context context, final int type, final long threadType, final long section, final AppPreferences preferences, final boolean forceSync, final boolean backgroundRequest) {
    super(context);
    this.type = type;
    this.threadType = threadType;
    this.section = section;
    this.forceSync = forceSync;
    this.preferences = preferences;
    this.backgroundRequest = backgroundRequest;
    this.queryBuilder = new StringBuilder();
  }
  
  public static Builder builder(final Context context) {
    return new Builder(context);
  }
  
  @Override
  public int execute(final ApiClient apiClient) throws ErrorSyncableException {
    final int type = this.type;
    // Stays 0 when no key matches, for example type 0 with threadType -1 and section 0, and that 0
    // is what isSyncDue receives.
    long lastSync = 0L;
    if (type == 0) {
      // Thread type 3 is checked before section, so threadType 3 with section 1 reads the
      // discussion-groups key.
      if (this.threadType == 3L) {
        lastSync = this.preferences.preferences.getLong("last_date_sync_discussion_groups", 0L);
      }
      else {
        final long section = this.section;
        if (section == 1L) {
          lastSync = this.preferences.preferences.getLong("last_date_sync_section_deal_groups", 0L);
        }
        else if (section == 2L) {
          lastSync = this.preferences.preferences.getLong("last_date_sync_section_discussion_groups", 0L);
        }
      }
      // the default list is only refreshed when forced or when its last sync is old enough
      if (!this.forceSync && !CoroutineUtils.isSyncDue(lastSync)) {
        return 1;
      }
    }
    final BookIndex referenceStore = new BookIndex();
    final long threadType = this.threadType;
    String userKey;
    // A thread type wins over section. Its key argument follows the type: 1 gives 3, 2 gives 2,
    // anything else 0. Without a thread type, only type 1 passes section through buildUserKeyWith,
    // and all others use buildUserKey.
    if (threadType > -1L) {
      final int listType = this.type;
      if (listType == 1) {
        userKey = ThreadQueries.buildUserKeyWith(this.queryBuilder, 3, threadType, -1L);
      }
      else if (listType == 2) {
        userKey = ThreadQueries.buildUserKeyWith(this.queryBuilder, 2, threadType, -1L);
      }
      else {
        userKey = ThreadQueries.buildUserKeyWith(this.queryBuilder, 0, threadType, -1L);
      }
    }
    else if (this.type == 1) {
      userKey = ThreadQueries.buildUserKeyWith(this.queryBuilder, 3, -1L, this.section);
    }
    else {
      userKey = ThreadQueries.buildUserKey(this.queryBuilder, this.section);
    }
    final ContextPageParser parser = new UserIdFilterReader(this.context, referenceStore, userKey, 0, false);
    final int requestType = this.type;
    final long requestThreadType = this.threadType;
    final long requestSection = this.section;
    final boolean backgroundRequest = this.backgroundRequest;
    // The shared buffer is cleared so this URL starts from the base path alone.
    apiClient.buffer.setLength(0);
    apiClient.buffer.append("https://www.deals.example/rest_api/v2/").append("group");
    // Type 2 with threadType 7 gives .../group?thread_type=7. Type 1 with section 1 gives
    // .../group?list=popular&section=deals.
    if (requestType == 2) {
      final StringBuilder buffer = apiClient.buffer;
      buffer.append('?').append("thread_type").append('=');
      buffer.append(requestThreadType);
    }
    else {
      final StringBuilder buffer = apiClient.buffer;
      buffer.append('?').append("list").append('=');
      // The builder default type -1 also reaches this line and requests the default list.
      buffer.append(requestType == 1 ? "popular" : "default");
      if (requestThreadType > -1L) {
        final StringBuilder typeBuffer = apiClient.buffer;
        typeBuffer.append('&').append("thread_type").append('=');
        typeBuffer.append(requestThreadType);
      }
      else if (requestSection > -1L) {
        // Section values other than 0, 1 or 2 leave sectionName null, so no section parameter is
        // added and the URL ends after list=.
        String sectionName = null;
        if (requestSection == 0L) {
          sectionName = "all";
        }
        else if (requestSection == 1L) {
          sectionName = "deals";
        }
        else if (requestSection == 2L) {
          sectionName = "discussions";
        }
        if (!TextUtils.isEmpty(sectionName)) {
          apiClient.buffer.append('&').append("section").append('=').append(sectionName);
        }
      }
    }
    final String url = apiClient.buffer.toString();
    // Capacity 2 covers the format header plus the optional background header.
    final ArrayList<HttpRequest.Header> headers = new ArrayList<>(2);
    // The URL string was already taken, so reusing the buffer for the header leaves the URL
    // unchanged.
    final FormatHeaderBuilder headerBuilder = new FormatHeaderBuilder(apiClient.buffer);
    headerBuilder.appendHeaderField("group", "full");
    headerBuilder.enableDebugHeader();
    headers.add(headerBuilder.toHeader());
    if (backgroundRequest) {
      // Added only for background requests, always after the format header.
      headers.add(new HttpRequest.Header("Pepper-Background-Request", "true"));
    }
    try {
      apiClient.getIntoWithHeaders(new URL(url), parser, headers.toArray(new HttpRequest.Header[headers.size()]));
    }
    catch (MalformedURLException ex) {
      throw new ErrorSyncableException(ex);
    }
    // Sync times are written only after getIntoWithHeaders returns and before the depth check, so
    // an empty response still counts as synced. Here threadType 3 takes precedence over section 1
    // or 2, as in the read above.
    if (this.type == 0) {
      final long section = this.section;
      if (this.threadType != 3L && section == 1L) {
        final AppPreferences.Editor editor = this.preferences.edit();
        final long currentTimeMillis = System.currentTimeMillis();
        editor.delegate.putLong("last_date_sync_section_deal_groups", currentTimeMillis);
        editor.delegate.apply();
      }
      else if (this.threadType != 3L && section == 2L) {
        final AppPreferences.Editor editor = this.preferences.edit();
        final long currentTimeMillis = System.currentTimeMillis();
        editor.delegate.putLong("last_date_sync_section_discussion_groups", currentTimeMillis);
        editor.delegate.apply();
      }
      else if (this.threadType == 3L) {
        final AppPreferences.Editor editor = this.preferences.edit();
        final long currentTimeMillis = System.currentTimeMillis();
        editor.delegate.putLong("last_date_sync_discussion_groups", currentTimeMillis);
        editor.delegate.apply();
      }
    }
    // Depth 0 returns 2 without applying the BookIndex, so nothing parsed is written; otherwise
    // the changes are committed in one transaction and 1 is returned.
    if (parser.depth == 0) {
      return 2;
    }
    ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, referenceStore);
    return 1;
  }
  
  /**
   * Collects constructor arguments. type, threadType and section default to -1, which the key and
   * URL logic treat as absent, and both flags default to false.
   */
  public static class Builder
  {
    public long section;
    
    public final Context context;
    
    public AppPreferences preferences;
    
    public boolean backgroundRequest;
    
    public boolean forceSync;
    
    public long threadType;
    
    public int type;
    
    public Builder(final Context context) {
      this.forceSync = false;
      this.backgroundRequest = false;
      this.type = -1;
      this.section = -1L;
      this.threadType = -1L;
      this.context = context;
    }
    
    public GroupListSyncable build() {
      // A missing preferences object is created from the context, so callers may leave it unset.
      if (this.preferences == null) {
        this.preferences = new AppPreferences(this.context);
      }
      return new GroupListSyncable(this.context, this.type, this.threadType, this.section, this.preferences, this.forceSync, this.backgroundRequest);
    }
  }
}
