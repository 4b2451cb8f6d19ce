/*
 * Abstract subclass of BaseTask with no members of its own. It only forwards the context and
 * arguments.
 */
package e.a.d.a.h.a.settings;

import android.content.Context;
import android.os.Bundle;

import app.forum.tasks.base.BaseTask;

public abstract class BaseLoader extends BaseTask {

  public BaseLoader(Context context, Bundle arguments) {
    super(context, arguments);
  }

}
