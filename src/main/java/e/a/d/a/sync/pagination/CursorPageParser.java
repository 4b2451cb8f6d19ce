/*
 * Reads the "after" and "before" cursor strings, which have the form "seconds|id", into
 * millisecond times and an id.
 */
package e.a.d.a.sync.pagination;

import android.content.Context;
import android.util.JsonReader;

import com.pelnono.apps.android.api.exception.PaginationBadFormatException;

import app.di.providers.AppUtils;
import app.banner.BookIndex;

import java.io.IOException;

public abstract class CursorPageParser extends ContextPageParser {

	public long beforeTime = 0L;
	public long afterTime = 0L;
	/**
	 * afterId stays -1 and both times stay 0 until a valid cursor is read.
	 */
	public long afterId = -1L;

	public CursorPageParser(Context context, BookIndex session) {
		super(context, session);
	}

	@Override
	public void parseCursor(JsonReader reader, String key) throws IOException {
		if ("after".equals(key)) {
			String result = reader.nextString();
			int index = result.indexOf("|");
			if (index > -1) {
				// For example, "1500|42" gives afterTime 1500000 and afterId 42. Non-numeric parts
				// throw NumberFormatException, which parse rethrows unchecked.
				afterTime = Long.parseLong(result.substring(0, index)) * 1000L;
				afterId = Long.parseLong(result.substring(index + 1, result.length()));
			} else {
				// A string with no "|" is reported, and the fields keep their previous values.
				AppUtils.reportException(new PaginationBadFormatException(result));
			}
		} else if ("before".equals(key)) {
			String result = reader.nextString();
			int index = result.indexOf("|");
			if (index > -1) {
				beforeTime = Long.parseLong(result.substring(0, index)) * 1000L;
				long id = Long.parseLong(result.substring(index + 1, result.length()));
			} else {
				AppUtils.reportException(new PaginationBadFormatException(result));
			}
		} else {
			reader.skipValue();
		}
	}
}
