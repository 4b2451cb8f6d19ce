/*
 * Binds the single list-id placeholder of the inherited group list query to the key built for id
 * 1.
 */
package e.a.d.a.h.a.groups;

import android.content.Context;

import app.messaging.query.ThreadQueries;

/**
 * Loader for available group lists.
 */
public class GroupListLoader extends GroupsLoader {

  public GroupListLoader(Context context) {
    super(context);

    selectionArgs = new String[]{ThreadQueries.buildUserKey(new StringBuilder(), 1L)};
  }

}
