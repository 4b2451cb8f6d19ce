package app.sync.requests;

import android.content.Context;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.banner.BookIndex;
import app.banner.CommentListWriter;
import app.banner.ListPageReader;
import e.a.d.a.sync.pagination.ContextPageParser;
import app.common.coroutine.ChangeApplier;
import app.common.coroutine.CoroutineUtils;
import app.core.BaseApplication;
import app.http.ApiClient;
import app.messaging.query.ThreadQueries;
import app.http.FormatHeaderBuilder;
import app.http.HttpRequest.Header;
import app.net.response.BririniaHeaderParser;
import app.net.response.PrevNextIdHeaderParser;
import app.preferences.AppPreferences;
import app.sync.model.TimestampedSyncable;
import app.util.ScreenArgs;

import java.net.MalformedURLException;
import java.net.URL;

/** A {@link Syncable} that fetches a Thread's Comments. */
public class ThreadCommentsSyncable extends TimestampedSyncable {
  /** An {@link AppPreferences} instance. */
  public final AppPreferences preferences;

  /** An id used to identify the current Thread. */
  public final long threadId;

  /** Selects which Comments are fetched and how. */
  public int mode;

  /** An id used to identify the oldest Comment that should be loaded. */
  public final long olderThanId;

  /** An id used to identify the newest Comment that should be loaded. */
  public final long newerThanId;

  /** An id used to identify the Comment around which Comments are loaded. */
  public final long aroundId;

  /** Passed on to the Comment request. */
  public final long pageSize;

  /** Passed on to the Comment request. */
  public final long commentId;

  /** The list id as text, passed to the Comment readers. */
  public final String threadUrlPart;

  /** Only Comments created after this time are loaded (0 or less: no limit). */
  public final long createdAfter;

  /** Tells who asked for the Comments; the callers pass none, and it is not used. */
  public static class Tag {}

  /**
   * Initializes the {@link Syncable} according to the specified mode.
   *
   * @param context The {@link Context} used to access the Database and other utilities.
   * @param preferences An {@link AppPreferences} instance.
   * @param listId The id that is turned into {@link #threadUrlPart}.
   * @param threadId An id used to identify the current Thread.
   * @param mode Selects which Comments are fetched and how.
   * @param olderThanId An id used to identify the oldest Comment that should be loaded.
   * @param newerThanId An id used to identify the newest Comment that should be loaded.
   * @param aroundId An id used to identify the Comment around which Comments are loaded.
   * @param pageSize Passed on to the Comment request.
   * @param commentId Passed on to the Comment request.
   * @param createdAfter Ignore Comments created before the value of this parameter.
   * @param tag Not used.
   */
  public ThreadCommentsSyncable(Context context, AppPreferences preferences, long listId, long threadId, int mode, long olderThanId, long newerThanId, long aroundId, long pageSize, long commentId, long createdAfter, ThreadCommentsSyncable.Tag tag) {
    super(context);
    this.preferences = preferences;
    this.threadId = threadId;
    this.mode = mode;
    this.olderThanId = olderThanId;
    this.newerThanId = newerThanId;
    this.aroundId = aroundId;
    this.pageSize = pageSize;
    this.commentId = commentId;
    this.createdAfter = createdAfter;
    this.threadUrlPart = ThreadQueries.buildListIdKey(new StringBuilder(), listId);
  }

  /**
   * Fetches one page of Comments for the current mode and stages the rows in a BookIndex. Returns
   * 2 when the parser read nothing, in which case nothing is written. Otherwise the rows are
   * written in one transaction and 1 is returned.
   */
  @Override
  public int execute(ApiClient client) throws ErrorSyncableException {
    final BookIndex index = new BookIndex();
    String token;
    final BririniaHeaderParser bririniaResponse;
    // A Bririnia parser is attached only when the client has credentials and the stored token is
    // neither empty nor "NO_BRIRINIA". Otherwise null is passed on and lastModified keeps its
    // old value.
    if (client.hasCredentials() && client.hasCredentials() && !TextUtils.isEmpty(token = preferences.getBririniaConfigurationToken()) && !token.equals("NO_BRIRINIA")) {
      bririniaResponse = new BririniaHeaderParser();
    } else {
      bririniaResponse = null;
    }
    final ContextPageParser dataBuilder;
    switch (mode) {
      case 0: {
        // Mode 0 is the only Comment mode that passes 0 as the writer's fourth argument; modes 1,
        // 2 and 5 pass 1. Modes 0 and 2 otherwise send the same fetchComments request.
        final CommentListWriter comments = new CommentListWriter(context, index, threadUrlPart, 0, null, true, false);
        dataBuilder = comments;
        client.fetchComments(comments, comments.commentLookup, bririniaResponse, threadId, olderThanId, newerThanId, pageSize, commentId);
        break;
      }
      case 1: {
        // Comments around a given Comment
        final CommentListWriter comments = new CommentListWriter(context, index, threadUrlPart, 1, null, true, false);
        // client.buffer is shared by every request, so it is cleared before the URL is built.
        client.buffer.setLength(0);
        final StringBuilder buffer = client.buffer;
        ScreenArgs.appendPath(buffer, "https://api.deals.example/rest_api/v2/", "thread", '/');
        ScreenArgs.appendIdSegment(buffer, threadId, '/', "comments");
        // This mode always asks for 25 Comments; pageSize, olderThanId and newerThanId are not
        // sent.
        buffer.append('/').append(aroundId).append('/').append("around").append('?').append("limit").append('=').append(25);
        // The URL must be copied to a String here, because FormatHeaderBuilder reuses
        // client.buffer next.
        final String url = client.buffer.toString();
        final PrevNextIdHeaderParser pageParser = comments.commentLookup;
        final FormatHeaderBuilder headerBuilder = new FormatHeaderBuilder(client.buffer);
        headerBuilder.addFormat("user", "full");
        headerBuilder.addFormat("badge", "user");
        headerBuilder.addExtraFormat();
        headerBuilder.addDefaultFormat();
        // The paging header and the page parser are the same commentLookup, so the header it sends
        // and the response it reads stay paired.
        final Header[] headers = {headerBuilder.toHeader(), pageParser.buildRequestHeader()};
        try {
          client.fetchCommentPage(new URL(url), comments, headers, pageParser);
        } catch (MalformedURLException e) {
          // A URL that cannot be parsed is reported as an ErrorSyncableException instead of
          // reaching the caller as a MalformedURLException.
          throw new ErrorSyncableException(e);
        }
        dataBuilder = comments;
        break;
      }
      case 2: {
        final CommentListWriter comments = new CommentListWriter(context, index, threadUrlPart, 1, null, true, false);
        client.fetchComments(comments, comments.commentLookup, bririniaResponse, threadId, olderThanId, newerThanId, pageSize, commentId);
        dataBuilder = comments;
        break;
      }
      case 5: {
        // Latest Comments, optionally only those created after createdAfter
        final CommentListWriter comments = new CommentListWriter(context, index, threadUrlPart, 1, null, true, false);
        client.buffer.setLength(0);
        final StringBuilder buffer = client.buffer;
        ScreenArgs.appendPath(buffer, "https://api.deals.example/rest_api/v2/", "thread", '/');
        ScreenArgs.appendIdSegment(buffer, threadId, '/', "comments");
        buffer.append('/').append("latest");
        // Like mode 1, this mode always asks for 25 Comments and ignores pageSize.
        client.buffer.append('?').append("limit").append('=').append(25);
        // A createdAfter of 0 or less sends no created_after parameter, so only the limit applies.
        if (createdAfter > 0L) {
          ScreenArgs.appendScaledParam(client.buffer, '&', "created_after", '=', createdAfter, 1000L);
        }
        // Copied to a String before FormatHeaderBuilder reuses client.buffer.
        final String url = client.buffer.toString();
        final PrevNextIdHeaderParser pageParser = comments.commentLookup;
        final FormatHeaderBuilder headerBuilder = new FormatHeaderBuilder(client.buffer);
        headerBuilder.addFormat("user", "full");
        headerBuilder.addFormat("badge", "user");
        headerBuilder.addExtraFormat();
        headerBuilder.addDefaultFormat();
        final Header[] headers = {headerBuilder.toHeader(), pageParser.buildRequestHeader()};
        try {
          client.fetchCommentPage(new URL(url), comments, headers, pageParser);
        } catch (MalformedURLException e) {
          throw new ErrorSyncableException(e);
        }
        dataBuilder = comments;
        break;
      }
      default:
        // Any mode not handled above, 3 included, reads with a ListPageReader and passes no
        // PrevNextIdHeaderParser.
        dataBuilder = new ListPageReader(context, index, threadUrlPart, null, true, false, false);
        client.fetchComments(dataBuilder, (PrevNextIdHeaderParser) null, bririniaResponse, threadId, olderThanId, newerThanId, pageSize, commentId);
    }
    // lastModified only changes when the Bririnia parser was attached for this request.
    if (bririniaResponse != null) {
      lastModified = bririniaResponse.bririniaId;
    }
    // A depth of 0 means the response held nothing to read, so the staged index is dropped.
    if (dataBuilder.depth == 0) {
      return 2;
    } else {
      ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, index);
      return 1;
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
    // Modes 0, 2, 3 and 5 map a 400 with ERROR_CODE_20013 to the Thread being unavailable. Any
    // other 400 falls through to the default handling.
    switch (mode) {
      case 0:
      case 2:
      case 3:
      case 5:
        switch (code) {
          case 400:
            if (errorCode == Syncable.ErrorCode.ERROR_CODE_20013) {
              CoroutineUtils.onThreadUnavailable(threadId);
              return 61510;
            }
          default:
            return super.onHttpError(exception, code, errorCode);
        }
      // Mode 1 also loads around aroundId, so a 404 with ERROR_CODE_20009 marks that Comment
      // unavailable and returns 61453. A 400 with a different error code breaks out to the default
      // handling.
      case 1:
        switch (code) {
          case 400:
            if (errorCode == Syncable.ErrorCode.ERROR_CODE_20013) {
              CoroutineUtils.onThreadUnavailable(threadId);
              return 61510;
            }
            break;
          case 404:
            if (errorCode == Syncable.ErrorCode.ERROR_CODE_20009) {
              CoroutineUtils.onCommentUnavailable(threadId, aroundId);
              return 61453;
            }
        }
        return super.onHttpError(exception, code, errorCode);
      // Any other mode value gets only the default mapping.
      default:
        return super.onHttpError(exception, code, errorCode);
    }
  }
}
