package app.sync.requests;

import android.content.Context;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.exception.SyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.banner.BookIndex;
import app.banner.KeywordPageReader;
import e.a.d.a.sync.pagination.ContextPageParser;
import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.ChangeApplier;
import app.core.BaseApplication;
import app.data.dao.KeywordDao;
import app.data.dao.KeywordRepository;
import app.data.dao.KeywordRepositoryImpl;
import app.data.dao.SectionMarker;
import app.di.providers.AppUtils;
import app.domain.model.JsonPayload;
import app.http.ApiClient;
import app.search.suggestion.model.KeywordAlert;

import java.util.ArrayList;

/** A {@link Syncable} that subscribes the user to a keyword. */
public class KeywordSubscribeSyncable extends Syncable {
  /** Passed on to the subscribe request. */
  public final JsonPayload userKeyword;

  /** Passed on to the subscribe request. */
  public final boolean notify;

  /** The name of the screen that initiated the request. */
  public final String sourceId;

  /** A position index belonging to the screen that initiated the request. */
  public final int position;

  /** The keyword to subscribe to. */
  public final String keyword;

  /**
   * Sets the required parameters to create a new request.
   *
   * @param context A {@link Context} instance used to execute the operations.
   * @param keyword The keyword to subscribe to.
   * @param sourceId The name of the screen that initiated the request.
   * @param position A position index belonging to the screen that initiated the request.
   * @param notify Passed on to the subscribe request.
   * @param userKeyword Passed on to the subscribe request.
   */
  public KeywordSubscribeSyncable(Context context, String keyword, String sourceId, int position, boolean notify, JsonPayload userKeyword) {
    super(context);
    this.keyword = keyword;
    this.sourceId = sourceId;
    this.position = position;
    this.notify = notify;
    this.userKeyword = userKeyword;
  }

  /**
   * Flags the local keyword with 4096 while the subscribe request runs and clears the flag once it
   * ends. On success the local keyword id is added to subscribedIds. Returns 6 when the device id
   * cannot be read, 2 for an empty response and 1 after the write.
   */
  @Override
  public int execute(ApiClient client) throws SyncableException {
    final String deviceId;
    try {
      deviceId = AppUtils.getDeviceId(context.getContentResolver());
    } catch (Exception e) {
      AppUtils.reportException(e);
      return 6;
    }
    final KeywordAlert dataBuilder;
    // A null or empty keyword skips the lookup and both flag updates, so -1 is sent as the keyword
    // id.
    if (!TextUtils.isEmpty(keyword)) {
      final KeywordRepository repository = BaseApplication.sharedDatabase.getKeywordRepository();
      dataBuilder = ((KeywordRepositoryImpl) repository).findByKeyword(keyword);
    } else {
      dataBuilder = null;
    }
    try {
      if (!TextUtils.isEmpty(keyword)) {
        // Flag the keyword while the request runs
        final SectionMarker marker = BaseApplication.sharedDatabase.getSectionMarker();
        ((KeywordDao) marker).updateFlag(keyword, 4096);
      }
      final BookIndex dataToInsert = new BookIndex();
      final String path = "subscribed";
      final boolean isGroups = false;
      final ContextPageParser subscription = new KeywordPageReader(context, dataToInsert, path, isGroups, null);
      // -1 is sent when no local keyword row was found.
      client.subscribeKeyword(
        subscription,
        deviceId,
        dataBuilder == null ? -1L : dataBuilder.id,
        sourceId,
        position,
        notify,
        userKeyword
      );
      // The flag is cleared as soon as the response has been read, before depth is checked, so an
      // empty response also clears it.
      if (!TextUtils.isEmpty(keyword)) {
        final SectionMarker marker = BaseApplication.sharedDatabase.getSectionMarker();
        ((KeywordDao) marker).updateFlag(keyword, 0);
      }
      if (subscription.depth == 0) {
        return 2;
      } else {
        // A local id is only recorded when a row was found and its id is above -1.
        if (dataBuilder != null && dataBuilder.id > -1L) {
          final long id = dataBuilder.id;
          if (dataToInsert.subscribedIds == null) {
            dataToInsert.subscribedIds = new ArrayList<>();
          }
          dataToInsert.subscribedIds.add(Long.valueOf(id));
        }

        ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, dataToInsert);
        // The analytics event is only logged after the staged data has been written.
        AnalyticsEvents.logEvent(context, "keyword_ka_added", null);

        return 1;
      }
    } catch (HttpStatusCodeSyncableException e) {
      // The flag set before the request is cleared before the exception is passed on to
      // onHttpError and the caller.
      unsubscribeKeyword();
      throw e;
    } catch (SyncableException e) {
      unsubscribeKeyword();
      throw e;
    }
  }

  /**
   * Maps an {@link HttpStatusCodeSyncableException} thrown during {@link #execute(ApiClient)} to a result code.
   *
   * @param exception The exception thrown during {@link #execute(ApiClient)}.
   * @param code The HTTP response code.
   * @param errorCode A custom Error Code used to identify the type of problem.
   * @return The result code.
   */
  @Override
  public int onHttpError(HttpStatusCodeSyncableException exception, final int code, Syncable.ErrorCode errorCode) {
    // A 400 with ERROR_CODE_3 returns 61486 and one with ERROR_CODE_20007 returns 61460. Any other
    // 400 falls through to the default handling.
    switch (code) {
      case 400:
        if (errorCode == Syncable.ErrorCode.ERROR_CODE_3) {
          return 61486;
        } else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20007) {
          return 61460;
        }
      default:
        return super.onHttpError(exception, code, errorCode);
    }
  }

  /** Clears the flag of {@link #keyword} that was set while the request ran. */
  public final void unsubscribeKeyword() {
    // Resets the flag to 0; does nothing for a null or empty keyword.
    if (!TextUtils.isEmpty(keyword)) {
      final SectionMarker marker = BaseApplication.sharedDatabase.getSectionMarker();
      ((KeywordDao) marker).updateFlag(keyword, 0);
    }
  }
}
