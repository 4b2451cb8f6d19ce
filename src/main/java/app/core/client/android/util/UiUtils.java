package app.core.client.android.util;

import android.text.TextUtils;

import com.belnerex.pelando.R;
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

    /**
     * The placeholder of a thread's image of the given size in dp: a voucher (thread type 2) shows
     * the code icon, any other thread the default art, the small one where it covers the size.
     */
    public static int getPlaceholderRes(int sizeDp, long threadTypeId) {
        if (threadTypeId == 2L) {
            return R.drawable.ic_placeholder_dealcode_active_144dp;
        }
        return sizeDp <= 56 ? R.drawable.placeholder_default_56dp : R.drawable.ic_placeholder_default_144dp;
    }
}
