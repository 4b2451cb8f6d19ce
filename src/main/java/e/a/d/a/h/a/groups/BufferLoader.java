package e.a.d.a.h.a.groups;

import android.content.Context;
import android.os.Bundle;

import app.core.BaseApplication;
import app.forum.tasks.base.BaseTask;
import app.data.dao.MessageSyncManager;
import app.forum.messaging.buffer.SyncManager;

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
    SyncManager syncManager = BaseApplication.database.getSyncManager();
    ((MessageSyncManager) syncManager).sync(bufferId);
    // Always 1; the sync's outcome is not checked.
    args.putInt("arg:status", 1);

    return args;
  }

  /**
   * Store arguments.
   */
  @Override
  public void applyArguments(Bundle arguments) {
    bufferId = arguments.getLong("arg:buffer_id", -1);
  }
}
