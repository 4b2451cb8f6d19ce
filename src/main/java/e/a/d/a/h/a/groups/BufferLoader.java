/*
 * Runs the message sync manager for one buffer id from the arguments and returns the bundle with a
 * status.
 */
package e.a.d.a.h.a.groups;

import android.content.Context;
import android.os.Bundle;

import app.core.BaseApplication;
import app.forum.tasks.base.BaseTask;
import app.data.dao.MessageSyncManager;

public class BufferLoader extends BaseTask {

  public long bufferId = -1;

  public BufferLoader(Context context, Bundle arguments) {
    super(context, arguments);
  }

  /**
   * Load buffer in background.
   */
  @Override
  public Object loadInBackground() {
    MessageSyncManager syncManager = BaseApplication.sharedDatabase.getMessageSyncManager();
    syncManager.sync(bufferId);
    // The status is set to 1 without checking what the sync did.
    bundle.putInt("arg:status", 1);

    return bundle;
  }

  /**
   * Store arguments.
   */
  @Override
  public void applyArguments(Bundle arguments) {
    bufferId = arguments.getLong("arg:buffer_id", -1);
  }
}
