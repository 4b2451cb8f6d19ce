package adapters;

import android.content.res.Resources;
import android.database.Cursor;

import com.belnerex.pelando.R;

import app.main.format.AbsoluteTimeFormatter;
import app.main.format.TimeFormatter;
import app.main.format.config.FormatOptions;
import app.list.cursor.GapCursorAdapter;
import app.thread.viewholders.ThreadBaseHolder;
import app.core.client.android.ui.lists.holders.adapters.cards.ThreadActionHandler;
import app.thread.deal.adapters.VoteAdapter;
import com.bumptech.glide.RequestManager;

/**
 * Base for cursor lists that mix thread rows with gap rows. One time formatter and one string
 * builder are created here and shared with subclasses' binders.
 */
public abstract class MixedCursorAdapter<VH extends ThreadBaseHolder> extends GapCursorAdapter<VH, MixedCursorAdapter.Callbacks> {

	public final TimeFormatter formatter;
	public final StringBuilder builder;

	public MixedCursorAdapter(final Resources resources, final Cursor cursor, final Callbacks callbacks,
	                          final RequestManager requestManager) {
		super(cursor, callbacks);

		// Built once per adapter and reused for every row, so binding does not allocate a new
		// formatter.
		final FormatOptions options = new FormatOptions(true, false, true);
		this.formatter = new AbsoluteTimeFormatter(resources, options);
		this.builder = new StringBuilder();
	}

	/**
	 * A row is a gap only when its union_type reads "2". A null cursor or a position the cursor
	 * cannot reach counts as no gap.
	 */
	@Override
	public boolean isGapPosition(final int position) {
		if (cursor != null && cursor.moveToPosition(position)) {
			return "2".equals(cursor.getString(cursor.getColumnIndex("union_type")));
		}
		return false;
	}

	/**
	 * Finds the value of the given column for the nearest cursor item, skipping gaps etc.
	 *
	 * @param position Follows the real position index sense, where top = 0
	 * @param columnName Column from cursor
	 * @param forwards Search forwards, used to define the increment direction
	 * @return The value, or 0 when no cursor item was found
	 */
	public final long findCursorItem(final int position, final String columnName, final boolean forwards) {
		int cursorPosition = toCursorPosition(position); // Use cursor positions
		long id = 0;
		// Steps one row at a time until a cursor item is found. Reaching either end first exits
		// with id still 0, the "not found" value.
		while(true) {
			final int viewType = getBaseItemViewType(cursorPosition);
			if (isCursorItemType(viewType)) {
				id = super.getCursorLong(cursorPosition, columnName); // Use cursor positions
				break;
			}
			if (forwards) {
				if (cursorPosition == getBaseItemCount()-1) {
					break;
				}
				cursorPosition++;
			} else {
				if (cursorPosition == 0) {
					break;
				}
				cursorPosition--;
			}
		}
		return id;
	}

	public boolean isCursorItemType(final int viewType) {
		return R.id.view_type_cursor_item == viewType;
	}

	/**
	 * App callbacks
	 */
	public interface Callbacks extends GapCursorAdapter.GapCallbacks, VoteAdapter.VoteListener, ThreadActionHandler {
	}
}
