/*
 * Loads the users who liked a comment through SyncLoader. readArgs adds the comment id to what
 * super.readArgs reads, and createSync builds a CommentLikersSyncable from that id and the
 * inherited page.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import e.a.d.a.h.a.settings.SyncLoader;
import app.sync.requests.AbstractQuerySync;
import app.sync.requests.CommentLikersSyncable;

public class CommentAction extends SyncLoader {

	public long commentId = -1L;

	public CommentAction(Context context, Bundle extras) {
		super(context, extras);
	}

	@Override
	public void readArgs(Bundle bundle) {
		super.readArgs(bundle);
		commentId = bundle.getLong("arg:comment_id", -1L);
	}

	@Override
	public AbstractQuerySync createSync(Context context) {
		return new CommentLikersSyncable(context, commentId, page);
	}
}
