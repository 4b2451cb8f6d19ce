/*
 * Looks up a buffered message and its rich content by buffer id, then sends it with a
 * ThreadMessageSync run through a ValidationTaskRunner. The sender, the conversation and the
 * content come from the stored row, while the form id, username, recipient and context come from
 * loadArgs. When the row is found, the sync's conversation id is copied back into the bundle.
 * "arg:status" is always 1.
 */
package app.action.request;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.core.BaseApplication;
import app.domain.model.JsonPayload;
import app.forum.tasks.base.BaseTask;
import app.sync.requests.ThreadMessageSync;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

public class FormMessageTask extends BaseTask {

    public String formId;
    public long bufferId = -1;
    public String username;
    public long recipientId;
    public JsonPayload ocularContext;

    @Override
    public Object execute() {
        Context context = this.context;
        // The join matches rich content either by message id with object type 4 or by the buffer
        // id itself, and the WHERE clause limits rows to that one buffer.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM messages INNER JOIN rich_content ON (rich_content_object_id = messages_id AND rich_content_object_type = 4) OR (rich_content_object_id = messages_buffer_id) WHERE messages_buffer_id = ?",
                1);
        query.bindLong(1, bufferId);
        Cursor cursor = BaseApplication.sharedDatabase.query(query, null);
        // Exactly one joined row is required. Zero rows, or several such as two matching
        // rich_content rows, skip the send, and the else branch only closes the cursor.
        if (cursor != null && cursor.getCount() == 1) {
            String content = null;
            boolean isMessageFound = false;
            long conversationId = -1;
            long userId = -1;
            // The cursor is closed before the sync runs, so every needed value is copied out
            // first.
            if (cursor.moveToFirst()) {
                conversationId = cursor.getLong(cursor.getColumnIndex("messages_conversation_id"));
                content = cursor.getString(cursor.getColumnIndex("rich_content_content"));
                userId = cursor.getLong(cursor.getColumnIndex("messages_sender"));
                isMessageFound = true;
            }
            cursor.close();
            if (isMessageFound) {
                ThreadMessageSync actionRequest = new ThreadMessageSync(
                        context,
                        false,
                        true,
                        userId,
                        bufferId,
                        formId,
                        conversationId,
                        username,
                        content,
                        recipientId,
                        ocularContext,
                        null);

                List<Task> tasks = new ArrayList<>();
                tasks.add(actionRequest);

                Bundle bundle = this.bundle;
                ValidationTaskRunner taskRunner =
                        new ValidationTaskRunner(
                                context,
                                tasks.toArray(new Task[tasks.size()]),
                                bundle,
                                null);

                // The runner's result is not used here.
                taskRunner.run();
                bundle = this.bundle;
                // Written only when the row was read and the sync ran; it holds the sync's
                // conversationId whatever the runner status.
                bundle.putLong("arg:conversation_id", actionRequest.conversationId);
            }
        } else if (cursor != null) {
            cursor.close();
        }

        Bundle bundle = this.bundle;
        // Set to 1 on every path, including a null cursor or a skipped send.
        bundle.putInt("arg:status", 1);
        return bundle;
    }

    @Override
    public void loadArgs(Bundle args) {
        formId = args.getString("arg:form_id");
        // Defaults to -1 when the key is absent, and recipientId defaults to 0.
        bufferId = args.getLong("arg:buffer_id", -1);
        username = args.getString("arg:username");
        recipientId = args.getLong("arg:recipient_id");
        // Null when absent. A stored value of another Serializable type throws ClassCastException
        // at this cast.
        ocularContext = (JsonPayload) args.getSerializable("arg:ocular_context");
    }

    public FormMessageTask(Context context, Bundle args) {
        super(context, args);
    }
}
