package app.sync.requests;

import android.content.Context;

import com.pelnono.apps.android.api.exception.AfterOkSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.banner.BookIndex;
import app.common.coroutine.ChangeApplier;
import app.core.BaseApplication;
import app.http.ApiClient;
import app.net.response.ActivityCountsHeaderParser;
import app.preferences.AppPreferences;

/** A {@link Syncable} that fetches the unseen counts. */
public class UnseenCountsSyncable extends Syncable {
  /**
   * The tag is not stored.
   */
  public UnseenCountsSyncable(Context context, UnseenCountsSyncable.Tag tag) {
    super(context);
  }

  /**
   * Same flow as MessengerSyncable, but with fetchUnseenCounts and without marking the staged data
   * dirty. Any exception is wrapped in an AfterOkSyncableException.
   */
  @Override
  public int execute(ApiClient client) throws AfterOkSyncableException {
    try {
      final BookIndex dataToInsert = new BookIndex();
      final ActivityCountsHeaderParser dataBuilder = new ActivityCountsHeaderParser(context, new AppPreferences(context), dataToInsert, 0, null);
      client.fetchUnseenCounts(dataBuilder);
      ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, dataToInsert);
      return 1;
    } catch (Exception e) {
      throw new AfterOkSyncableException(e);
    }
  }

  /**
   * Maps an {@link HttpStatusCodeSyncableException} thrown during {@link Syncable#execute(ApiClient)} to a result code.
   *
   * @param exception The exception thrown during {@link Syncable#execute(ApiClient)}.
   * @param code The HTTP response code.
   * @param errorCode A custom Error Code used to identify the type of problem.
   * @return The result code.
   */
  @Override
  public int onHttpError(HttpStatusCodeSyncableException exception, final int code, Syncable.ErrorCode errorCode) {
    // Only ERROR_CODE_20002 is mapped here, to 61449, which differs from MessengerSyncable where
    // the same code returns 61516. Any other 400 falls through to the default handling.
    switch (code) {
      case 400:
        if (errorCode == Syncable.ErrorCode.ERROR_CODE_20002) {
          return 61449;
        }
      default:
        return super.onHttpError(exception, code, errorCode);
    }
  }

  /** The last constructor argument; the callers pass null. */
  public static final class Tag {
  }
}
