/*
 * Adds a section id to the group list sync that ThreadTypeLoader builds.
 */
package e.a.d.a.h.a.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import app.sync.requests.GroupListSyncable;

public abstract class SectionLoader extends ThreadTypeLoader {

  public long section;

  public SectionLoader(Context context, Bundle arguments) {
    super(context, arguments);

    section = -1;
  }

  /**
   * Store arguments.
   */
  @Override
  @SuppressLint("WrongConstant")
  public void applyArguments(Bundle arguments) {
    // This replaces the parent's applyArguments, so it must read the thread type id itself.
    threadTypeId = arguments.getLong("arg:thread_type_id", -1);
    section = arguments.getLong("arg:section", -1);
  }

  /**
   * Apply arguments to sync builder.
   */
  @Override
  public void configure(GroupListSyncable.Builder builder) {
    // Runs after the base loader has set forceSync, type and threadType, and before the sync is
    // built.
    builder.section = section;
  }

}
