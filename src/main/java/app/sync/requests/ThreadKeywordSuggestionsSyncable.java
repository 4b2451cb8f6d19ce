package app.sync.requests;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.banner.BookIndex;
import app.banner.KeywordPageReader;
import e.a.d.a.sync.pagination.ContextPageParser;
import app.common.coroutine.ChangeApplier;
import app.core.BaseApplication;
import app.http.ApiClient;
import app.http.FormatHeaderBuilder;
import app.util.ScreenArgs;

import java.net.MalformedURLException;
import java.net.URL;

/** A {@link Syncable} that fetches a Thread's keyword suggestions. */
public class ThreadKeywordSuggestionsSyncable extends Syncable {
  /** An id used to identify the Thread. */
  public final long threadId;

  /**
   * Initializes the class.
   *
   * @param context The {@link Context} used to access the Database and other utilities.
   * @param threadId An id used to identify the Thread.
   * @param tag Not used.
   */
  public ThreadKeywordSuggestionsSyncable(Context context, long threadId, ThreadKeywordSuggestionsSyncable.Tag tag) {
    super(context);
    this.threadId = threadId;
  }

  /**
   * Fetches the keyword suggestions for one Thread. Returns 2 without touching the database when
   * nothing was read, and 1 after writing the staged keywords.
   */
  @Override
  public int execute(ApiClient client) throws ErrorSyncableException {
    final BookIndex dataToInsert = new BookIndex();
    // The reader gets a path built from this Thread's id, where the group keywords request uses
    // the fixed "groups".
    final String path = ScreenArgs.formatThreadId("threadId", threadId);
    final boolean isGroups = true;
    final ContextPageParser dataBuilder = new KeywordPageReader(context, dataToInsert, path, isGroups, null);
    client.buffer.setLength(0);
    final StringBuilder buffer = client.buffer;
    ScreenArgs.appendPath(buffer, "https://api.deals.example/rest_api/v2/", "thread", '/');
    ScreenArgs.appendIdSegment(buffer, threadId, '/', "keyword-suggestions");
    // Copied to a String before FormatHeaderBuilder reuses client.buffer.
    final String url = client.buffer.toString();
    try {
      final URL address = new URL(url);
      final FormatHeaderBuilder headerBuilder = new FormatHeaderBuilder(client.buffer);
      headerBuilder.addDefaultFormat();
      client.fetchPage(address, dataBuilder, headerBuilder.toHeaders());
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
