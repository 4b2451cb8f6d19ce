/*
 * Builds a smiley resolver from the smileys table. For each row and each requested size key, it
 * either relies on a bundled resource or loads a downloaded image from smiley_directory. A loaded
 * image is scaled to that size's height, inset, and stored under its text plus the size key. The
 * ordered smiley texts, the drawables and the text-to-name map feed a CustomSmileyProvider kept in
 * result. Callers set sizes, usually through restoreState, before execute, and status is 1
 * whenever execute returns.
 */
package app.forum.tasks;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import com.belnerex.pelando.R;

import app.common.coroutine.CoroutineUtils;
import app.common.coroutine.Placeholder;
import app.core.BaseApplication;
import app.forum.tasks.base.BaseTask;
import app.richtext.span.CustomSmileyProvider;
import app.richtext.span.SmileyResolver;
import app.util.ScreenArgs;
import provider.ContentUris;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SmileyLoadTask extends BaseTask {

	/**
	 * Size keys such as "__smiley_16dp". An empty array skips the query and yields a provider with
	 * no names and empty maps.
	 */
	public String[] sizes;
	public boolean onlyAvailableInEditor = false;

	/**
	 * Replaced by an array sized to the row count and indexed by cursor position, so it follows
	 * smileys_order.
	 */
	public String[] smileyNames = new String[0];

	/**
	 * Keyed by smiley text plus size key; "!default!" holds the placeholder at its intrinsic
	 * bounds.
	 */
	public final Map<String, Drawable> drawablesByKey = new HashMap<String, Drawable>();
	/**
	 * Maps smiley text to its name, filled even when no drawable is built, such as for bundled or
	 * not-yet-downloaded smileys.
	 */
	public final Map<String, String> smileyNameByText = new HashMap<String, String>();

	public SmileyResolver result;

	public SmileyLoadTask(final Context context, final Bundle extras) {
		super(context, extras);
	}

	@Override
	public Object execute()
	{
		Context context = this.context;
		String[] sizes = this.sizes;

		if (sizes.length != 0) {
			int size;

			// The placeholder gets its intrinsic bounds so it can be drawn inline without another
			// setBounds call.
			Drawable drawable = ContextCompat.getDrawable(context, R.drawable.smiley_placeholder_height_16dp);

			int intrinsicWidth = drawable.getIntrinsicWidth();
			int intrinsicHeight = drawable.getIntrinsicHeight();

			drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);

			drawablesByKey.put("!default!", drawable);

			Uri uri = ContentUris.smileysUri;

			String table = ScreenArgs.tableName(uri, new Placeholder());

			SupportSQLiteQueryBuilder queryBuilder = SupportSQLiteQueryBuilder.builder(table);
			queryBuilder.columns(new String[] { "smileys_name", "smileys_text", "smileys_last_updated_at" });
			if (onlyAvailableInEditor) {
				// Drops rows whose editor flag is 0 when only editor smileys are wanted.
				queryBuilder.selection("smileys_available_in_editor != ?", new String[] { "0" });
			}
			queryBuilder.orderBy("smileys_order");

			Cursor cursor = BaseApplication.sharedDatabase.query(queryBuilder.create(), null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					smileyNames = new String[ cursor.getCount() ];
					do {
						int smileyNameColumnIndex = cursor.getColumnIndex("smileys_name");

						int smileyTextColumnIndex = cursor.getColumnIndex("smileys_text");

						final int smileyUpdatedAtColumnIndex = cursor.getColumnIndex("smileys_last_updated_at");

						int position = cursor.getPosition();
						smileyNames[position] = cursor.getString(smileyTextColumnIndex);

						for (String key : sizes) {
							String smileyName = cursor.getString(smileyNameColumnIndex);

							size = CoroutineUtils.getSmileySize(key);
							Resources res = context.getResources();
							final int resourceFileId = CoroutineUtils.getSmileyResourceId(res, smileyName, size);

							// older smileys with a bundled resource need no downloaded image
							if (resourceFileId != 0 && cursor.getInt(smileyUpdatedAtColumnIndex) < 1605641346) {
								smileyNameByText.put(cursor.getString(smileyTextColumnIndex), cursor.getString(smileyNameColumnIndex));

								continue;
							}

							String key2 = cursor.getString(smileyTextColumnIndex) + key;
							// A later row with the same text keeps the first row's drawable for
							// this size.
							if (drawablesByKey.containsKey(key2)) {
								continue;
							}

							String smileyFileName = cursor.getString(smileyNameColumnIndex);
							String smileyText = cursor.getString(smileyTextColumnIndex);

							int iconSizeDimen = CoroutineUtils.getSmileySize(key);
							File filesDir = context.getFilesDir();
							File smileyDirectory = new File(filesDir, "smiley_directory");
							File file = new File(smileyDirectory, CoroutineUtils.getSmileyFileName(smileyFileName, iconSizeDimen));
							// A missing file still records the name, so the text stays resolvable
							// without a drawable.
							if (!file.exists()) {
								smileyNameByText.put(smileyText, smileyFileName);

								continue;
							}

							Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
							// A file that cannot be decoded is skipped for this size without
							// recording the name.
							if (bitmap == null) {
								file.getAbsolutePath();
								continue;
							} else {

								int inset_bottom = context.getResources().getDimensionPixelSize(R.dimen.smiley_inset_bottom);
								int inset_left = context.getResources().getDimensionPixelSize(R.dimen.smiley_inset_left);
								int inset_right = context.getResources().getDimensionPixelSize(R.dimen.smiley_inset_right);

								// Unknown size keys fall back to the 24dp height.
								int desiredHeight;
								switch (key) {
									case "__smiley_16dp": {
										desiredHeight = context.getResources().getDimensionPixelSize(R.dimen.smiley_size_16);
										break;
									}
									case "__smiley_18dp": {
										desiredHeight = context.getResources().getDimensionPixelSize(R.dimen.smiley_size_18);
										break;
									}
									case "__smiley_24dp":
									default: {
										desiredHeight = context.getResources().getDimensionPixelSize(R.dimen.smiley_size_24);
										break;
									}
								}

								// Width scales with the height to keep the aspect ratio, using
								// integer math; for example, a 64x48 bitmap with a 24px target
								// becomes 32x24.
								bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * desiredHeight / bitmap.getHeight(), desiredHeight, true);

								Resources resources = context.getResources();

								drawable = new BitmapDrawable(resources, bitmap);

								drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());

								// The inset adds left, right and bottom padding, and the bounds
								// are then reset to the inset's intrinsic size, which includes
								// that padding.
								drawable = new InsetDrawable(drawable, inset_left, 0, inset_right, inset_bottom);

								drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

								drawablesByKey.put(smileyText + key, drawable);

								smileyNameByText.put(smileyText, smileyFileName);
							}
						}
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		}

		// The provider is built even when no rows matched, using the empty name array and whatever
		// the maps hold.
		result = new CustomSmileyProvider(smileyNames, drawablesByKey, smileyNameByText);

		extras.putInt("arg:status", 1);

		return this.extras;
	}

	@Override
	public void restoreState(Bundle extras) {
		// Without arg:sizes, sizes becomes null.
		sizes = extras.getStringArray("arg:sizes");
		onlyAvailableInEditor = extras.getBoolean("arg:only_available_in_editor", false);
	}
}
