package app.banner;

import android.content.Context;

import app.common.coroutine.CoroutineState;

public class ReplyTask extends DealParser {
	public final CoroutineState helper;
	public final String key, url;
	public final String label;

	public ReplyTask(Context context, BookIndex session, String label, String url, String key, UserProfileReader authorParser, boolean isForum) {
		super(context, session, authorParser, isForum, true);
		this.label = label;
		this.url = url;
		this.key = key;
		this.helper = new CoroutineState();
	}

	@Override
	public void commitItem() {
		// Replies are stored straight into the session with the reply flag. Non-replies use the
		// parent's commit path.
		if(isReply) {
			if(thread != null) {
				thread.sequence = sequence;
				session.addThread(thread, true);
			}
		} else {
			super.commitItem();
		}
	}
}
