/*
 * Sends a message in two stages that share one timestamp. When there is a conversation id or a
 * username, a PostCommentTask runs first. A ThreadMessageSync runs only if that stage returns 1 or
 * was skipped. The status of the last stage that ran is written to the returned bundle, along with
 * the conversation id, which the sync may have replaced.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.domain.model.JsonPayload;
import app.forum.tasks.base.BaseTask;
import app.sync.requests.ThreadMessageSync;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;
import app.tasks.PostCommentTask;

import java.util.ArrayList;
import java.util.List;

public class ConversationCreateAction extends BaseTask {

	public long userId;
	public String formId;
	public long conversationId = -1L;
	public String username;
	public String content;
	public JsonPayload ocularContext;
	public long recipientId;

	public ConversationCreateAction(Context context, Bundle bundle) {
		super(context, bundle);
	}

	@Override
	public void readArgs(Bundle bundle) {
		formId = bundle.getString("arg:form_id");
		conversationId = bundle.getLong("arg:conversation_id", -1L);
		// userId defaults to -1 and recipientId to 0 when their keys are absent.
		userId = bundle.getLong("arg:user_id", -1);
		username = bundle.getString("arg:username");
		content = bundle.getString("arg:content");
		recipientId = bundle.getLong("arg:recipient_id");
		ocularContext = (JsonPayload) bundle.getSerializable("arg:ocular_context");
	}

	@Override
	public Object perform() {
		// Starts at 1 so that the message sync still runs when the first stage is skipped.
		int status = 1;
		// Both stages get this same value, so the posted comment and the message carry the same
		// time.
		final long timestamp = System.currentTimeMillis();

		Context context = this.context;
		Bundle bundle = this.bundle;

		// Post comment task
		PostCommentTask postCommentTask = null;
		ThreadMessageSync threadMessageSync = null;

		List<Task> tasks = new ArrayList<Task>();

		if (conversationId != -1L || !TextUtils.isEmpty(username)) {
			postCommentTask = new PostCommentTask(context, timestamp,
					userId, formId, conversationId,
					username, recipientId, content);
			tasks.add(postCommentTask);

			status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), bundle, null)
					.run();
		}

		if (status == 1) {
			threadMessageSync = new ThreadMessageSync(context,
					false, true,
					userId, timestamp,
					formId, conversationId, username, content,
					recipientId,
					ocularContext,
					null);

			// Cleared so the second run holds only the message sync and the comment task is not
			// run again.
			tasks.clear();
			tasks.add(threadMessageSync);

			status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), bundle, null)
					.run();

			// A returned conversation id replaces the conversation id written back. -1 keeps the
			// incoming value.
			if (threadMessageSync.conversationId != -1L)
				conversationId = threadMessageSync.conversationId;
		}

		bundle.putInt("arg:status", status);
		bundle.putLong("arg:conversation_id", conversationId);

		return bundle;
	}

}
