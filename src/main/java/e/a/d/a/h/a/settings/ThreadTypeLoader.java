/*
 * Forces a group list sync for the thread type given by the subclass and the thread type id from
 * the arguments. It runs the sync through a validation runner and puts the resulting status in the
 * bundle. The configure hook lets subclasses such as SectionLoader add builder settings before the
 * sync is built.
 */
package e.a.d.a.h.a.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import app.sync.requests.GroupListSyncable;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;
import app.forum.tasks.base.BaseTask;

import java.util.ArrayList;

public abstract class ThreadTypeLoader extends BaseTask {

  public long threadTypeId;

  public ThreadTypeLoader(Context context, Bundle arguments) {
    super(context, arguments);

    // A value of -1 stays in place when the argument is missing.
    this.threadTypeId = -1;
  }

  /**
   * Sync group lists in background.
   */
  @Override
  public Object loadInBackground() {
    Context context = this.context;

    // Create group list sync and run it
    GroupListSyncable.Builder builder = GroupListSyncable.builder(context);
    builder.forceSync = true;
    builder.type = getThreadType();
    builder.threadType = threadTypeId;

    // This is called after the base fields are set, so a subclass may add settings or override
    // them. The default configure does nothing.
    configure(builder);

    GroupListSyncable sync = builder.build();
    ArrayList<Task> syncs = new ArrayList<>();
    syncs.add(sync);
    // The bundle goes to the runner and then carries the status back to the caller.
    int status = new ValidationTaskRunner(context, syncs.toArray(new Task[syncs.size()]), bundle, null).run();
    bundle.putInt("arg:status", status);

    return bundle;
  }

  /**
   * Store arguments.
   */
  @Override
  @SuppressLint("WrongConstant")
  public void applyArguments(Bundle arguments) {
    threadTypeId = arguments.getLong("arg:thread_type_id", -1);
  }

  /**
   * Apply arguments to sync builder.
   */
  public void configure(GroupListSyncable.Builder builder) {
  }

  /**
   * Get thread type.
   */
  public abstract int getThreadType();

}
