/*
 * Finds the zero-based position of a comment within a thread's comment list by counting the
 * comments posted no later than it. If the comment is not yet stored locally, it runs one
 * thread-comments sync and then calls itself again. Results, statuses and flags are written into
 * the shared args bundle, which is returned.
 */
package e.a.d.a.h.a.groups;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import app.core.BaseApplication;
import app.common.coroutine.Placeholder;
import app.sync.requests.ThreadCommentsSyncable;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;
import app.forum.tasks.base.BaseTask;
import app.preferences.AppPreferences;
import app.util.ScreenArgs;
import app.messaging.query.ThreadQueries;

import java.util.ArrayList;

public class CommentPositionLoader extends BaseTask {

  /**
   * The constructor sets these to -1 and firstRun to true until applyArguments runs.
   */
  public long commentId, threadId, commentList;
  public String listKey;
  public boolean firstRun;

  public CommentPositionLoader(Context context, Bundle arguments) {
    super(context, arguments);

    // Store ids
    commentId = -1;
    threadId = -1;
    firstRun = true;
    commentList = -1;
  }

  /**
   * Store arguments.
   */
  @Override
  public void applyArguments(Bundle arguments) {
    commentId = args.getLong("arg:comment_id", -1);
    threadId = args.getLong("arg:thread_id", -1);
    commentList = arguments.getLong("arg:comment_list", -1);
    // This key is bound as the first selection argument and also picks the list URI.
    listKey = ThreadQueries.buildListIdKey(new StringBuilder(), commentList);
  }

  /**
   * Load comment position in background.
   */
  @Override
  public Bundle loadInBackground() {

    // Get comment list uri
    Uri uri = ThreadQueries.buildThreadListUri(listKey, threadId);

    // Create query builder and get cursor
    String table = ScreenArgs.buildTableName(uri, new Placeholder());
    // The count minus one gives a zero-based position. For example, the third-oldest comment
    // counts 3 rows, so its position is 2. If the subquery finds no comment, the comparison with
    // NULL matches nothing, COUNT is 0, and the position is -1.
    SupportSQLiteQueryBuilder builder = SupportSQLiteQueryBuilder.builder(table)
        .columns(new String[]{"COUNT(*) - 1 AS position"})
        .selection("comments_posted <= (SELECT comments_posted FROM comment_lists INNER JOIN comments ON comments_id = comment_lists_comment_id WHERE comment_lists_list_id = ? AND comments_thread_id = ? AND comments_id = ?)",
            new String[]{listKey, String.valueOf(threadId), String.valueOf(commentId)});
    Cursor cursor = BaseApplication.sharedDatabase.query(builder.create(), null);

    if (cursor == null) {
      // Query failed, set status
      args.putInt("arg:status", 0);
    } else {
      // Get cursor field
      int position;
      if (cursor.moveToFirst()) {
        position = cursor.getInt(0);
      } else {
        // Invalidate position
        position = -1;
      }

      if (position <= -1) {
        // With firstRun set false, the recursive call cannot sync again. If the comment is still
        // missing it ends with status 2.
        if (firstRun) {
          firstRun = false;

          // Perform thread comments sync
          Context context = this.context;
          AppPreferences preferences = new AppPreferences(context);
          ThreadCommentsSyncable sync = new ThreadCommentsSyncable(context, preferences, commentList, threadId, 1,
              0L, 0L, commentId, 0L, 0L, 0L, null);
          ArrayList<Task> syncs = new ArrayList<>();
          syncs.add(sync);
          int status = new ValidationTaskRunner(context, syncs.toArray(new Task[syncs.size()]), args, null).run();

          // This flag is set whether or not the sync succeeded.
          args.putBoolean("arg:get_comments_executed", true);
          if (status != 1) {
            args.putInt("arg:status", status);
          } else {
            // The recursive call writes its status and position into the same args bundle, so its
            // return value is not needed.
            loadInBackground();
          }
        } else {
          // Comment still not found after the sync, set status
          args.putInt("arg:status", 2);
        }
      } else {
        // Query succeeded, set status
        args.putInt("arg:status", 1);
        args.putInt("arg:position", position);
      }
      // The outer cursor is closed only after any recursive call returns.
      cursor.close();
    }

    return args;
  }
}
