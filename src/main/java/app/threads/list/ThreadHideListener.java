/*
 * Undo action for the hide snackbar: it asks the owning thread list to unhide the given thread.
 */
package app.threads.list;

import android.view.View;

public class ThreadHideListener implements View.OnClickListener {
  public final BaseThreadListFragment owner;
  public final long threadId;

  public ThreadHideListener(BaseThreadListFragment owner, long threadId) {
    this.owner = owner;
    this.threadId = threadId;
  }

  @Override public void onClick(View v) {
    owner.hideThread(threadId, false);
  }
}
