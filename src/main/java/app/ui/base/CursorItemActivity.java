/*
 * Header activity that fills its header from a cursor row. The image column's URL is loaded into
 * firstHalfView with Glide, and the text column becomes the title and is kept in subtitle2.
 * Subclasses name both columns and handle clicks on the description, which is limited to two lines
 * and ellipsized at the end.
 */
package app.ui.base;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

public abstract class CursorItemActivity extends BaseHeaderActivity {

    public String subtitle2;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!isFinishing()) {
            descriptionView.setMaxLines(2);
            descriptionView.setEllipsize(TextUtils.TruncateAt.END);
            descriptionView.setOnClickListener(view -> onItemClick());
        }
    }

    @Override
    public final boolean bindCursor(final Cursor c) {

        final String imageUrl = c.getString(c.getColumnIndex(getImageColumn()));
        // TextUtils.isEmpty covers both null and empty strings, so a missing URL clears the image
        // view rather than leaving whatever it showed before.
        if (!TextUtils.isEmpty(imageUrl)) {
            com.bumptech.glide.Glide
                    .with(this)
                    .load(imageUrl)
                    .into(firstHalfView);
        } else {
            firstHalfView.setImageBitmap(null);
        }

        return super.bindCursor(c);
    }

    public abstract String getImageColumn();

    public abstract void onItemClick();

    @Override
    public final void bindHeaderData(final Cursor c) {
        subtitle2 = c.getString(c.getColumnIndex(getTextColumn()));
        titleView.setText(subtitle2);
    }

    public abstract String getTextColumn();

}
