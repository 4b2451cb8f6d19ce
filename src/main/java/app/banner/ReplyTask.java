package app.banner;

import android.content.Context;

import app.common.coroutine.CoroutineState;

public class ReplyTask extends DealParser {
	public final CoroutineState helper;
	public final String key, url;
	public final String label;
	/** Set while an entry of a list's expired section is read: the thread is stored as expired. */
	public boolean expired;
	/** Set while an entry that the list holds unchanged is read: only its id is wanted. */
	public boolean readingUnchanged;
	public boolean isReply;

	public ReplyTask(Context context, BookIndex session, String label, String url, String key, UserProfileReader authorParser, boolean isForum) {
		super(context, session, authorParser, isForum, true);
		this.label = label;
		this.url = url;
		this.key = key;
		this.helper = new CoroutineState();
	}

	@Override
	public void commitItem() {
		if (readingUnchanged) {
			return;
		}
		if (expired && thread != null) {
			thread.expired = true;
		}
		// Replies are stored straight into the session with the reply flag. Non-replies use the
		// parent's commit path.
		if(isReply) {
			if(thread != null) {
				thread.syncDate = sequence;
				session.addThread(thread, true);
			}
		} else {
			super.commitItem();
		}
	}
}
