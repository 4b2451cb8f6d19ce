/*
 * Subscribes an email address to the newsletter. readArgs takes arg:email_address, which is null
 * if absent. perform passes it to one NewsletterSubscribeSyncable run through ValidationTaskRunner
 * and returns the incoming bundle with the run's status under arg:status.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.forum.tasks.base.BaseTask;
import app.sync.requests.NewsletterSubscribeSyncable;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

public class EmailAddressAction extends BaseTask {

	public String emailAddress;

	public EmailAddressAction(Context context, Bundle bundle) {
		super(context, bundle);
	}

	@Override
	public void readArgs(Bundle bundle) {
		emailAddress = bundle.getString("arg:email_address");
	}

	@Override
	public Object perform() {
		int status;
		final NewsletterSubscribeSyncable newsletterSubscribeSyncable =
				new NewsletterSubscribeSyncable(context,
						emailAddress, null);
		status = new ValidationTaskRunner(context, new Task[]{newsletterSubscribeSyncable}, bundle, null)
				.run();
		bundle.putInt("arg:status", status);
		return bundle;
	}

}
