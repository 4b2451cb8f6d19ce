package adapters;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.SpannableStringBuilder;

import app.main.format.AbsoluteTimeFormatter;
import app.main.format.config.FormatOptions;
import app.thread.deal.adapters.UserAdapterBase;
import app.thread.deal.adapters.UserListActions;
import com.bumptech.glide.RequestManager;

/**
 * User list whose tail state records whether the current cursor has rows.
 */
public class SpannedCursorAdapter extends BaseUserAdapter {
    public SpannedCursorAdapter(Context context, Cursor cursor, UserListActions.UserActionListener listener, RequestManager requestManager) {
        super(context, null, listener, requestManager);

        // Starts with hasItems false, and notifies only if it was true.
        if(this.tailState.hasItems) {
            this.tailState.hasItems = false;
            notifyDataSetChanged();
        }
    }

    @Override
    public UserAdapterBase createPresenter(Context context, UserAdapterBase.Listener listener, RequestManager requestManager) {
        UserListActions.UserActionListener actionListener = (UserListActions.UserActionListener) listener;
        SpannableStringBuilder spannableStringBuilder = this.spannableBuffer;
        Resources resources = context.getResources();
        FormatOptions textOptions = new FormatOptions(true, false, false);
        return new UserListActions(context, actionListener, spannableStringBuilder, requestManager,
                new AbsoluteTimeFormatter(resources, textOptions), new StringBuilder());
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        Cursor oldCursor = super.swapCursor(cursor);

        // The tail state is updated when super.swapCursor returns a previous cursor or a new cursor
        // is given. hasItems
        // becomes true only for a non-null cursor with at least one row, and the list is notified
        // only when it changes.
        if (oldCursor != null || cursor != null) {
            boolean hasItems = cursor != null && cursor.getCount() > 0;
            if (this.tailState.hasItems != hasItems) {
                this.tailState.hasItems = hasItems;
                this.notifyDataSetChanged();
            }
        }

        return oldCursor;
    }
}
