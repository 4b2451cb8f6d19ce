/*
 * Adds an Android Context and a shared BookIndex session to the page parser. It wraps every item
 * in resetItem, then field parsing, then commitItem, so subclasses build and store one item at a
 * time. depth counts the items since the last beginPage.
 */
package e.a.d.a.sync.pagination;

import android.content.Context;
import android.util.JsonReader;

import app.banner.BookIndex;

import java.io.IOException;

import org.json.JSONException;

public abstract class ContextPageParser extends AbstractPageParser {

	public final Context context;
	public final BookIndex session;
	public int depth = 0;

	public ContextPageParser(Context context, BookIndex session) {
		super();

		this.context = context;
		this.session = session;
	}

	/**
	 * Called before each item is parsed.
	 */
	public abstract void resetItem();

	@Override
	public void beginPage() {
		depth = 0;
	}

	@Override
	public void parseItem(JsonReader reader) throws IOException, JSONException {
		depth++;
		resetItem();
		super.parseItem(reader);
		// Runs after endItem, and only if the item's fields were parsed without an exception.
		commitItem();
	}

	public abstract void commitItem();
}
