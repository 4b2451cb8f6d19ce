/*
 * Supplies the loader arguments, list key and thread query for a thread list filtered by sort
 * order, thread type and group. All three bundle builders store the same three filter values under
 * fixed keys. The request and partial bundles also set the with_bririnia flag. createQueryParams
 * reads those keys back, using 0 for a missing order or type and -1 for a missing group.
 */
package app.threads.list;

import android.os.Bundle;

import com.pelnono.apps.android.api.object.PepperGroup;

import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.QueryResult;
import app.messaging.query.ThreadQueries;
import adapters.MixedCursorAdapter;

public abstract class DealListFragment<A extends MixedCursorAdapter>
    extends PinnedThreadsFragment<A> {
  @Override public Bundle createRequestBundle(int defSize) {
    // The capacity is four, for the keys put here, plus the defSize slots that the caller reserves
    // for its own entries.
    Bundle args = new Bundle(4 + defSize);
    args.putInt("arg:order_by", orderBy);
    args.putLong("arg:thread_type_id", threadTypeId);
    args.putLong("arg:group_id", PepperGroup.idOf(group));
    args.putBoolean("arg:with_bririnia", true);
    return args;
  }

  @Override public Bundle createPartialBundle(int defSize) {
    Bundle args = new Bundle(4 + defSize);
    args.putInt("arg:order_by", orderBy);
    args.putLong("arg:thread_type_id", threadTypeId);
    args.putLong("arg:group_id", PepperGroup.idOf(group));
    args.putBoolean("arg:with_bririnia", true);
    return args;
  }

  @Override public Bundle createBaseBundle(int defSize) {
    // This is one slot smaller than the other two bundles because the base bundle leaves out the
    // with_bririnia flag.
    Bundle args = new Bundle(3 + defSize);
    args.putInt("arg:order_by", orderBy);
    args.putLong("arg:thread_type_id", threadTypeId);
    args.putLong("arg:group_id", PepperGroup.idOf(group));
    return args;
  }

  @Override public String generateListId() {
    // The list id is built from the same three values that the bundles carry, so it follows the
    // current filter.
    return ThreadQueries.buildGroupOrderKey(textBuilder, orderBy, threadTypeId, PepperGroup.idOf(group));
  }

  @Override public QueryResult createQueryParams(Bundle args) {
    int orderBy = args.getInt("arg:order_by", 0);
    long threadTypeId = args.getLong("arg:thread_type_id", 0L);
    long groupId = args.getLong("arg:group_id", -1L);
    return CoroutineUtils.buildThreadsQuery(getContext(), textBuilder, orderBy, threadTypeId,
        groupId);
  }
}
