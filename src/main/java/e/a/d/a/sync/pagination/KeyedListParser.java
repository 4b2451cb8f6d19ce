/*
 * Adds a final key string, set at construction, to IdChangeParser; all parsing is inherited from
 * it.
 */
package e.a.d.a.sync.pagination;

import android.content.Context;

import app.banner.BookIndex;

import java.util.ArrayList;

public abstract class KeyedListParser extends IdChangeParser {

	public final String key;

	public KeyedListParser(Context context, BookIndex session, StringBuilder sb, String key, ArrayList<Long> ids, boolean fetch) {
		super(context, session, sb, ids, fetch);
		this.key = key;
	}
}
