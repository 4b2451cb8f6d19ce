/*
 * Loads a comment's report state. perform runs one CommentFlagsSyncable for the thread and comment
 * ids and copies four of its boolean fields into the bundle, feeding the can_report and reported
 * keys.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.forum.tasks.base.BaseTask;
import app.sync.requests.CommentFlagsSyncable;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

public class ReportCommentAction extends BaseTask {

	public long threadId = -1L;
	public long commentId = -1L;

	public ReportCommentAction(Context context, Bundle bundle) {
		super(context, bundle);
	}

	@Override
	public void readArgs(Bundle bundle) {
		threadId = bundle.getLong("arg:thread_id", -1L);
		commentId = bundle.getLong("arg:comment_id", -1L);
	}

	@Override
	public Object perform() {
		int status;

		final CommentFlagsSyncable commentFlagsSyncable = new CommentFlagsSyncable(context, threadId, commentId, null);
		status = new ValidationTaskRunner(context, new Task[]{commentFlagsSyncable}, bundle, null)
				.run();
		bundle.putInt("arg:status", status);

		// These fields are read whatever the status. In order, audienceMeasurement,
		// behavioralAdvertising, personalizedAds and thirdPartyTracking fill can_report_other,
		// can_report_spam, reported_other and reported_spam.
		bundle.putBoolean("arg:can_report_other", commentFlagsSyncable.audienceMeasurement);
		bundle.putBoolean("arg:can_report_spam", commentFlagsSyncable.behavioralAdvertising);

		bundle.putBoolean("arg:reported_other", commentFlagsSyncable.personalizedAds);
		bundle.putBoolean("arg:reported_spam", commentFlagsSyncable.thirdPartyTracking);

		return bundle;
	}

}
