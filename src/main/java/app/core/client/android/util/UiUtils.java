package app.core.client.android.util;

import android.text.TextUtils;

import com.bumptech.glide.RequestManager;

/**
 * Row helpers of the thread cards.
 */
public final class UiUtils {

    private UiUtils() {
    }

    /**
     * Fetches the sponsor's tracking pixel of a shown card. Nothing is drawn from it; a missing url
     * fetches nothing.
     */
    public static void trackPixel(RequestManager glide, String pixelUrl) {
        if (!TextUtils.isEmpty(pixelUrl)) {
            glide.load(pixelUrl).preload();
        }
    }
}
