/*
 * Concrete EventDelegate that differs only in getPinnedPosition, which adds 2 to each position:
 * row 0 maps to 2, row 3 maps to 5.
 */
package app.feed.delegates;

import android.content.Context;
import android.database.Cursor;

import com.bumptech.glide.RequestManager;

// Places the event two positions further down.
public class OffsetEventDelegate extends EventDelegate {
    public OffsetEventDelegate(Context context, Cursor cursor, Listener listener, RequestManager requestManager) {
        super(context, cursor, listener, requestManager);
    }

    @Override public int getPinnedPosition(int position) { return position + 2; }
}
