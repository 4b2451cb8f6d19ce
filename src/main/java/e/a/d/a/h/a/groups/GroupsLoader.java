package e.a.d.a.h.a.groups;

import android.content.Context;
import android.database.Cursor;

import app.common.coroutine.ActivitiesUri;
import app.sync.requests.GroupListSyncable;
import app.tasks.base.Task;
import app.tasks.base.TaskRunner;
import app.database.loader.AbstractQueryLoader;

import java.util.ArrayList;

/**
 * Abstract loader for available group lists.
 */
public abstract class GroupsLoader extends AbstractQueryLoader {

  public GroupsLoader(Context context) {
    // COLLATE UNICODE orders titles by Unicode-aware comparison rather than by raw bytes.
    super(context, ActivitiesUri.groupListsUri, new String[]{"groups_id", "groups_title", "groups_default",
        "groups_section_deals", "groups_section_discussions"}, "group_lists_list_id = ?", null,
        "groups_title COLLATE UNICODE ASC");
  }

  /**
   * Syncs the group lists and then queries the database for them.
   */
  @Override
  public Cursor queryCursor() {

    // Create group list sync and task runner
    Context context = getContext();
    // The sync runs before the query so the cursor sees freshly synced rows; the runner's result
    // is ignored and the query runs even if the sync fails.
    GroupListSyncable.Builder builder = GroupListSyncable.builder(context);
    builder.type = 0;
    builder.section = 1L;
    ArrayList<Task> syncs = new ArrayList<>();
    syncs.add(builder.build());
    new TaskRunner(context, syncs.toArray(new Task[syncs.size()])).runTasks();

    // Get group lists
    return super.queryCursor();
  }

}
