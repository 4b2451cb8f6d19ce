/*
 * Loads the comments of a thread. readArgs copies the list id, thread id, request strategy,
 * cursors and gap position from the bundle. perform passes them to one ThreadCommentsSyncable run
 * through ValidationTaskRunner. It then writes back the gap position and any prize identifier from
 * afterSync, and writes the status last.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.forum.tasks.base.BaseTask;
import app.sync.requests.ThreadCommentsSyncable;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;
import app.preferences.AppPreferences;

public class CommentListAction extends BaseTask {

	public int requestStrategy;
	public long after = 0L;
	public long before = 0L;
	public long createdAfter = 0L;
	/**
	 * -1 means no gap; perform writes the value back to the bundle only when it is 0 or more.
	 */
	public int gapPosition = -1;

	public long commentList = -1L;
	public long notAfter = 0L;
	public long notBefore = 0L;
	public long threadId = -1L;

	public CommentListAction(Context context, Bundle extras) {
		super(context, extras);
	}

	@Override
	public void readArgs(Bundle bundle) {
		commentList = bundle.getLong("arg:comment_list", -1L);
		threadId = bundle.getLong("arg:thread_id", -1L);
		// The strategy defaults to 3 when the key is absent, and every cursor read below defaults
		// to 0.
		requestStrategy = bundle.getInt("arg:request_strategy", 3);

		before = bundle.getLong("arg:before", 0L);
		after = bundle.getLong("arg:after", 0L);

		notBefore = bundle.getLong("arg:not_before", 0L);
		notAfter = bundle.getLong("arg:not_after", 0L);

		createdAfter = bundle.getLong("arg:created_after", 0L);

		gapPosition = bundle.getInt("arg:gap_position", -1);
	}

	@Override
	public Object perform() {
		int status;
		final ThreadCommentsSyncable threadCommentsSyncable =
				new ThreadCommentsSyncable(context,
						new AppPreferences(context),
						commentList,
						threadId,
						requestStrategy,
						after,
						before,
						-1L,
						notAfter,
						notBefore,
						createdAfter,
						null);

		status = new ValidationTaskRunner(context, new Task[]{threadCommentsSyncable}, bundle, null)
				.run();

		// Puts back the gap position read in readArgs after the run, so the key holds that value
		// even if the run wrote to the shared bundle.
		if (gapPosition > -1) {
			bundle.putInt("arg:gap_position", gapPosition);
		}

		afterSync(threadCommentsSyncable);

		bundle.putInt("arg:status", status);

		return bundle;
	}

	/**
	 * Hands the mascot prize that the comments' answer named (kept in lastModified) to the screen,
	 * whose loader callbacks open it from arg:prize_identifier.
	 */
	public void afterSync(ThreadCommentsSyncable sync) {
		// Values of -1 or lower leave arg:prize_identifier untouched, so a value already in the
		// reused bundle stays.
		if (sync.lastModified > -1) {
			bundle.putLong("arg:prize_identifier", sync.lastModified);
		}
	}
}
