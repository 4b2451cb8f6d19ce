/*
 * Callbacks a thread card reports to: plain click, long click and overflow, each with the view and
 * its holder. They sit on top of the gap-loading callbacks this interface extends.
 */
package app.core.client.android.ui.lists.holders.adapters.cards;

import android.view.View;

import app.list.cursor.GapCursorAdapter;
import app.thread.viewholders.ThreadBaseHolder;

public interface ThreadActionHandler extends GapCursorAdapter.GapCallbacks {

    void onThreadClick(
            final View view, final ThreadBaseHolder holder);

    void onThreadLongClick(
            final View view, final ThreadBaseHolder holder);

    void onThreadOverflow(
            final View view, final ThreadBaseHolder holder);
}
