package app.core.main.android.util;

import android.database.Cursor;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Loads a badge's image from the badge columns of a user's cursor row: the coloured image of a
 * badge the user holds, else its greyscale one.
 */
public final class ImageLoaders {

    private ImageLoaders() {
    }

    public static void loadImage(RequestManager requestManager, ImageView view, long badgeId, boolean unlocked, Cursor cursor) {
        String url = cursor.getString(cursor.getColumnIndex(unlocked ? "badges_uri_large_large" : "badges_image_greyscale_uri_large"));
        requestManager.load(url).signature(new ObjectKey(badgeId + (unlocked ? "" : ":locked"))).into(view);
    }
}
