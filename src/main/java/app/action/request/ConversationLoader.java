/*
 * Looks up the sent date of the newest message in a conversation, then runs a conversation-message
 * sync with it and reports the result in the task bundle. It does the date lookup only for the
 * initial page of a known conversation. When the sync returns status 61478 and no conversation id
 * is set, it resolves the username to a user id instead. The applyArguments method fills the
 * fields from the bundle, and loadInBackground then reads them.
 */
package app.action.request;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import app.core.BaseApplication;
import app.common.coroutine.Placeholder;
import provider.ContentUris;
import app.sync.requests.ConversationMessagesSyncable;
import app.sync.requests.UserSync;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;
import app.forum.tasks.base.BaseTask;
import app.preferences.AppPreferences;
import app.util.ScreenArgs;

import java.util.ArrayList;

public class ConversationLoader extends BaseTask {

  /**
   * Together, after at 0 and a conversation id above -1 select the initial-page lookup. The id
   * defaults to -1 when unset.
   */
  public long after = 0, conversationId = -1;
  public String username;
  public boolean insertConversation = false, markAsRead = false;

  public ConversationLoader(Context context, Bundle arguments) {
    super(context, arguments);
  }

  /**
   * Load conversation in background.
   */
  @Override
  public Object loadInBackground() {
    Context context = this.context;
    AppPreferences preferences = new AppPreferences(context);

    // Also handed to the conversation sync below
    StringBuilder whereFragment = new StringBuilder();
    String dateField = "messages_sent";
    // Stays 0 unless the lookup finds a message. For example, with after at 5 the query is skipped
    // and the sync gets 0.
    long nextMessage = 0;

    if (after == 0 && conversationId > -1) {
      // Only on the initial page
      ScreenArgs.appendClause(whereFragment, 0, "messages_conversation_id", " = ?", " AND ");
      whereFragment.append("messages_flag").append(" = ?");

      String selection = whereFragment.toString();
      // Clears the builder so the sort order is not appended to the selection text. After this
      // step the builder passed to the sync holds the sort order, not the selection.
      whereFragment.setLength(0);

      // Sort by newest message first
      whereFragment.append(dateField).append(" DESC");
      String sortOrder = whereFragment.toString();

      // Only get the newest message
      String table = ScreenArgs.tableName(
          ContentUris.messagesUri.buildUpon().appendQueryParameter("limit", String.valueOf(1)).build(),
          new Placeholder());
      // The two placeholders are bound in order to the conversation id and to 0.
      SupportSQLiteQueryBuilder query = SupportSQLiteQueryBuilder.builder(table)
          .columns(new String[]{dateField})
          .selection(selection, new String[]{String.valueOf(conversationId), String.valueOf(0)})
          .orderBy(sortOrder);

      // Get cursor
      Cursor cursor = BaseApplication.sharedDatabase.query(query.create(), null);

      // Get cursor field
      if (cursor != null) {
        // On a fresh cursor this moves to the first row. If no rows match, nextMessage keeps 0.
        if (cursor.moveToNext()) {
          nextMessage = cursor.getLong(cursor.getColumnIndex(dateField));
        }
        cursor.close();
      }
    }

    // Create conversation sync and run it
    ConversationMessagesSyncable sync = new ConversationMessagesSyncable(context, whereFragment, preferences,
        conversationId, username, markAsRead, insertConversation, after, nextMessage);
    ArrayList<Task> syncs = new ArrayList<>();
    syncs.add(sync);
    int status = new ValidationTaskRunner(context, syncs.toArray(new Task[syncs.size()]), bundle, null).run();

    if (status == 61478
        && !TextUtils.isEmpty(username) && conversationId == -1) {
      // A recipient is needed and we have a username, so look the user up
      UserSync userSync = new UserSync(context, -1L, username, false, false);
      ArrayList<Task> userSyncs = new ArrayList<>();
      userSyncs.add(userSync);
      int userStatus =
          new ValidationTaskRunner(context, userSyncs.toArray(new Task[userSyncs.size()]), bundle, null).run();
      // On success the recipient id goes into the bundle. On failure the user sync's status
      // replaces the original one, so the caller sees why the lookup failed.
      if (userStatus == 1) {
        bundle.putLong("arg:recipient_id", userSync.userId);
      } else {
        status = userStatus;
      }
    }

    bundle.putInt("arg:status", status);
    // This id is taken from the sync after it has run, not from the conversationId field.
    bundle.putLong("arg:conversation_id", sync.conversationId);
    return bundle;
  }

  /**
   * Store arguments.
   */
  @Override
  public void applyArguments(Bundle arguments) {
    conversationId = arguments.getLong("arg:conversation_id", -1);
    username = arguments.getString("arg:username");
    markAsRead = arguments.getBoolean("arg:mark_as_read", false);
    insertConversation = arguments.getBoolean("arg:insert_conversation", false);
    after = arguments.getLong("arg:after", 0);
  }

}
