package app.sync.requests;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.banner.BookIndex;
import app.banner.DisplayItemSyncable;
import e.a.d.a.sync.pagination.ContextPageParser;
import app.common.coroutine.ChangeApplier;
import app.core.BaseApplication;
import app.http.ApiClient;
import app.util.ScreenArgs;

import java.net.MalformedURLException;
import java.net.URL;

/** A {@link Syncable} that fetches a Thread's suggestions. */
public class ThreadSuggestionsSyncable extends Syncable {
  /** An id used to identify the Thread. */
  public final long threadId;

  /**
   * Initializes the class.
   *
   * @param context The {@link Context} used to access the Database and other utilities.
   * @param threadId An id used to identify the Thread.
   * @param tag Not used.
   */
  public ThreadSuggestionsSyncable(Context context, long threadId, ThreadSuggestionsSyncable.Tag tag) {
    super(context);
    this.threadId = threadId;
  }

  /**
   * Fetches one Thread's suggestions. Returns 2 when nothing was read and 1 after writing them in
   * one transaction.
   */
  @Override
  public int execute(ApiClient client) throws ErrorSyncableException {
    final BookIndex dataToInsert = new BookIndex();
    final ContextPageParser dataBuilder = new DisplayItemSyncable(context, dataToInsert, threadId);
    client.buffer.setLength(0);
    final StringBuilder buffer = client.buffer;
    ScreenArgs.appendPath(buffer, "https://api.deals.example/rest_api/v2/", "thread", '/');
    ScreenArgs.appendIdSegment(buffer, threadId, '/', "suggestions");
    // The URL must be copied here, because newHeaderBuilder is handed client.buffer.
    final String url = client.buffer.toString();
    try {
      client.fetchPage(new URL(url), dataBuilder, ApiClient.newHeaderBuilder(client.buffer).toHeaders());
    } catch (MalformedURLException e) {
      throw new ErrorSyncableException(e);
    }
    if (dataBuilder.depth == 0) {
      return 2;
    } else {
      ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, dataToInsert);
      return 1;
    }
  }

  /** The last constructor argument; the callers pass null. */
  public static final class Tag {
  }
}
