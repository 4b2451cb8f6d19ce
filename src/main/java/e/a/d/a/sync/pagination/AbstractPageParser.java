/*
 * Drives a streaming, callback-based parse of one paged JSON response. parse walks the top-level
 * object: "data" goes to parseItem if it is an object or to parseDataArray otherwise,
 * "additional_data" goes to parseAdditionalData, and each "next" or "previous" cursor object is
 * split into parseCursor calls; other keys are skipped. Subclasses supply parseField and may
 * override the empty hooks around pages, arrays and items. parseError reads an error body into an
 * HttpStatusCodeSyncableException and also accepts a "data" payload. Checked exceptions from
 * either entry point are rethrown unchecked through sneakyThrow.
 */
package e.a.d.a.sync.pagination;

import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;

import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public abstract class AbstractPageParser extends BaseJsonParser {

	/**
	 * If the first token is not an object, nothing is consumed and neither beginPage nor endPage
	 * runs.
	 */
	public void parse(JsonReader reader) {
		try {
			// Are we at an object ?
			JsonToken token = reader.peek();

			if (JsonToken.BEGIN_OBJECT.equals(token)) {
				beginPage();
				reader.beginObject();
				while (reader.hasNext()) {
					String key = reader.nextName();

					if ("data".equals(key)) {
						// Any "data" value that is not an object goes to parseDataArray, which
						// calls beginArray, so a null or scalar value there throws.
						token = reader.peek();

						if (JsonToken.BEGIN_OBJECT.equals(token)) {
							parseItem(reader);
						} else {
							parseDataArray(reader);
						}
					} else if ("additional_data".equals(key)) {
						parseAdditionalData(reader);
					} else if ("cursors".equals(key)) {
						token = reader.peek();
						// A "cursors" value that is not an object, such as null, is skipped whole.
						if (JsonToken.BEGIN_OBJECT.equals(token)) {
							reader.beginObject();
							while (reader.hasNext()) {
								key = reader.nextName();

								// "next" and "previous" both go through the same parseCursors, so
								// parseCursor only sees the inner key and not which of the two it
								// came from.
								if ("next".equals(key)) {
									parseCursors(reader);
								} else if ("previous".equals(key)) {
									parseCursors(reader);
								} else {
									skipUnknown(reader);
								}
							}
							reader.endObject();
						} else {
							reader.skipValue();
						}
					} else {
						skipUnknown(reader);
					}
				}
				reader.endObject();
				// Runs only after the whole object is read; if an exception is thrown first,
				// endPage is not called.
				endPage();
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	public void beginPage() {}

	public void endPage() {}

	public void beginDataArray() {}

	/**
	 * By default each cursor value is discarded.
	 */
	public void parseCursor(JsonReader reader, String key) throws IOException {
		reader.skipValue();
	}

	public void parseCursors(JsonReader reader) throws IOException {
		reader.beginObject();

		while (reader.hasNext()) {
			String key = reader.nextName();
			parseCursor(reader, key);
		}

		reader.endObject();
	}

	/**
	 * The reader must be at BEGIN_OBJECT. beginItem runs before the object opens and endItem runs
	 * after it closes.
	 */
	public void parseItem(JsonReader reader) throws IOException, JSONException {
		beginItem();
		reader.beginObject();

		while (reader.hasNext()) {
			String key = reader.nextName();
			parseField(reader, key);
		}
		reader.endObject();
		endItem();
	}

	public abstract void parseField(JsonReader reader, String key) throws IOException, JSONException;

	public void endItem() {}

	public void beginItem() {}

	public void parseAdditionalData(JsonReader reader) throws IOException, JSONException {
		reader.skipValue();
	}

	/**
	 * beginDataArray runs once per array, before any item, and it still runs when the array is
	 * empty.
	 */
	public void parseDataArray(JsonReader reader) throws IOException, JSONException {
		beginDataArray();
		reader.beginArray();

		while (reader.hasNext()) {
			parseItem(reader);
		}
		reader.endArray();
	}

	/**
	 * Expects the reader at the start of the error object and fills e from its "messages",
	 * "validation" and "data" keys.
	 */
	public final void parseError(HttpStatusCodeSyncableException e, JsonReader reader) {
		try {
			Syncable.ErrorCode errorCode = Syncable.ErrorCode.ERROR_CODE_UNDEFINED;
			reader.beginObject();

			String key;
			JsonToken peek;
			while (reader.hasNext()) {
				key = reader.nextName();

				if ("messages".equals(key)) {
					peek = reader.peek();
					if (peek == JsonToken.BEGIN_ARRAY) {
						reader.beginArray();

						while (reader.hasNext()) {
							peek = reader.peek();

							if (peek == JsonToken.BEGIN_OBJECT) {
								reader.beginObject();

								String message = null;
								// Each message entry starts from ERROR_CODE_UNDEFINED, and its own
								// "code" may replace that.
								Syncable.ErrorCode localErrorCode = errorCode;

								while (reader.hasNext()) {
									key = reader.nextName();

									if ("code".equals(key)) {
										peek = reader.peek();

										if (peek == JsonToken.NUMBER) {
											localErrorCode = Syncable.ErrorCode.fromValue(reader.nextInt());
										} else if (peek == JsonToken.STRING) {
											String result = reader.nextString();
											// A numeric string such as "42" is converted the same
											// way as the number 42; a non-numeric string keeps the
											// undefined code.
											try {
												// Attempt to recover
												Integer number = Integer.valueOf(result);
												localErrorCode = Syncable.ErrorCode.fromValue(number);
											} catch (NumberFormatException nfe) {
												localErrorCode = errorCode;
											}
										} else {
											reader.skipValue();
										}
									} else if ("message".equals(key)) {
										message = reader.nextString();
									} else {
										skipUnknown(reader);
									}
								}

								// An object entry is copied into e only when e has no message yet,
								// so the first non-empty one wins: with
								// [{code:5,message:"a"},{code:6,message:"b"}], e gets "a" and the
								// code read from 5.
								if (!TextUtils.isEmpty(message)) {
									if (!TextUtils.isEmpty(e.errorMessage)) {
										int value = localErrorCode.value;
									} else {
										e.errorMessage = message;
										e.errorCode = localErrorCode;
									}
								}

								reader.endObject();
							} else if (peek == JsonToken.BEGIN_ARRAY) {
								skipUnknown(reader);
							} else {
								// A bare string entry sets the message unconditionally and resets
								// the code to undefined.
								e.errorMessage = reader.nextString();
								e.errorCode = errorCode;
							}
						}

						reader.endArray();
					} else if (peek == JsonToken.BEGIN_OBJECT) {
						skipUnknown(reader);
					} else {
						reader.nextString();
					}
				} else if ("validation".equals(key)) {
					peek = reader.peek();
					if (peek == JsonToken.BEGIN_ARRAY) {
						skipUnknown(reader);
					} else if (peek == JsonToken.BEGIN_OBJECT) { // TODO common pattern
						reader.beginObject();

						while (reader.hasNext()) {
							peek = reader.peek();
							if (peek == JsonToken.BEGIN_ARRAY) {
								skipUnknown(reader);
							} else if (peek == JsonToken.BEGIN_OBJECT) {
								// Parse nested key/value
								reader.beginObject();
								// Each nested object is read as exactly one name and string pair.
								key = reader.nextName();
								String errorMessage = reader.nextString();
								// notes and details are created together and appended together, so
								// the same index pairs a field name with its message.
								if (e.details == null) {
									e.notes = new ArrayList<>();
									e.details = new ArrayList<>();
								}

								e.notes.add(key);
								e.details.add(errorMessage);

								reader.endObject();
							} else {
								// Top-level names inside "validation" are skipped, so only the
								// nested object values are read.
								reader.skipValue(); // key
							}
						}
						reader.endObject();
					} else {
						reader.nextString();
					}
				} else if ("data".equals(key)) {
					peek = reader.peek();
					if (JsonToken.BEGIN_OBJECT.equals(peek)) {
						// An error body may carry "data", which is parsed through the same item
						// path as a normal page.
						parseItem(reader);
					} else {
						parseDataArray(reader);
					}
				} else {
					skipUnknown(reader);
				}
			}

			reader.endObject();
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so no cast check happens and the original exception propagates;
		// the method never returns, and its RuntimeException return type only lets callers write
		// "throw sneakyThrow(t)".
		throw (T) thrown;
	}
}
