/*
 * Runs one sync made by a subclass through a validation runner and stores its status in the
 * bundle. Subclasses supply createSync and may use the page number.
 */
package e.a.d.a.h.a.settings;

import android.content.Context;
import android.os.Bundle;

import app.sync.requests.AbstractQuerySync;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;
import app.forum.tasks.base.BaseTask;

import java.util.ArrayList;

public abstract class SyncLoader<Sync extends AbstractQuerySync> extends BaseTask {

  public int page;

  public SyncLoader(Context context, Bundle arguments) {
    super(context, arguments);

    // Page numbering starts at 1, the same value used when the argument is absent.
    page = 1;
  }

  /**
   * Load sync in background.
   */
  @Override
  public Object loadInBackground() {
    Context context = this.context;

    // Create sync and run it
    Sync sync = createSync(context);
    ArrayList<Task> syncs = new ArrayList<>();
    syncs.add(sync);
    // The runner receives the bundle, and the status it returns is stored unchanged.
    int status = new ValidationTaskRunner(context, syncs.toArray(new Task[syncs.size()]), bundle, null).run();
    bundle.putInt("arg:status", status);

    return bundle;
  }

  /**
   * Store arguments.
   */
  @Override
  public void applyArguments(Bundle arguments) {
    page = arguments.getInt("arg:page", 1);
  }

  /**
   * Create sync.
   */
  public abstract Sync createSync(Context context);

}
