/*
 * On commit, stamps the parsed action's syncDate with the page sequence and passes it to
 * session.addTag with a flag equal to useCache; a null action is skipped.
 */
package app.banner;

import android.content.Context;

public class BririNiaTask extends UserActionReader {
	public BririNiaTask(Context context, BookIndex session, StringBuilder builder, long timestamp) {
		super(context, session, builder, timestamp, null);
	}

	@Override
	public void commitItem() {
		if (useCache) {
			if (action != null) {
				action.syncDate = sequence;
				session.addTag(action, true);
			}
		} else {
			if (action != null) {
				action.syncDate = sequence;
				session.addTag(action, false);
			}
		}
	}
}
