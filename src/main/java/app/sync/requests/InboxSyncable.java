package app.sync.requests;

import android.content.Context;

import com.pelnono.apps.android.api.exception.AfterOkSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.banner.BookIndex;
import app.common.coroutine.ChangeApplier;
import app.core.BaseApplication;
import app.http.ApiClient;
import app.net.response.ActivityCountsHeaderParser;
import app.preferences.AppPreferences;
import app.preferences.PepperPreferences;

/**
 * Fetches the inbox counters (unread and unseen activities, messages, alerts) into the preferences.
 * The badge run asks only for the alert counters and notes the time of the badge sync, which the
 * callers remove again when the run fails.
 */
public class InboxSyncable extends Syncable {
  public final PepperPreferences preferences;
  public final boolean badgesOnly;

  public InboxSyncable(Context context, PepperPreferences preferences, boolean badgesOnly, boolean unused, UnseenCountsSyncable.Tag tag) {
    super(context);
    this.preferences = preferences != null ? preferences : new AppPreferences(context);
    this.badgesOnly = badgesOnly;
  }

  @Override
  public int execute(ApiClient client) throws AfterOkSyncableException {
    try {
      final BookIndex dataToInsert = new BookIndex();
      client.fetchActivityCounts(new ActivityCountsHeaderParser(context, preferences, dataToInsert, badgesOnly ? 1 : 0, null));
      ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, dataToInsert);
      if (badgesOnly) {
        preferences.edit().editor.putLong("last_date_sync_badges", System.currentTimeMillis()).apply();
      }
      return 1;
    } catch (Exception e) {
      throw new AfterOkSyncableException(e);
    }
  }
}
