package e.a.d.a.sync.pagination;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Base parser abstraction for JSON tokens.
 */
public abstract class BaseJsonParser {

	/**
	 * Copied onto nested parsers and committed items; stays 0 unless a caller sets it.
	 */
	public long sequence = 0L;

	public void skipUnknown(JsonReader reader) throws IOException {
		reader.skipValue();
	}
}
