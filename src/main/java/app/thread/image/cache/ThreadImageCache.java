/*
 * Builds and reuses the Glide request options used to draw thread images, one per combination of
 * temperature level, low-value flag and badge flag. getImage passes the default corner radius
 * dimension to resolveImage. resolveImage maps the inputs to one of twelve slots and, on first
 * use, fills the slot with options built from a transformation for this instance's style. Later
 * calls for that slot get back the same options object, so the context and radius of the first
 * call for a slot decide what it draws.
 */
package app.thread.image.cache;

import android.content.Context;

import com.belnerex.pelando.R;

import app.di.providers.AppUtils;
import app.common.coroutine.CoroutineUtils;
import com.bumptech.glide.request.RequestOptions;

public class ThreadImageCache {
    public final int style;
    // one cached entry per temperature level and flag combination
    public RequestOptions[] entries;

    /**
     * Each instance keeps its own twelve empty slots, and style stays fixed for all of them.
     */
    public ThreadImageCache(int style) {
        this.style = style;
        entries = new RequestOptions[12];
    }

    public RequestOptions getImage(Context context, String status, boolean isLowValue, boolean hasBadge, boolean showSuperHotOverlay, boolean showNsfwOverlay) {
        // showSuperHotOverlay goes into resolveImage's isExpired parameter, where it only feeds
        // the temperature level lookup.
        return resolveImage(context, status, isLowValue, hasBadge, showSuperHotOverlay, showNsfwOverlay, R.dimen.thread_image_corner_radius);
    }

    public RequestOptions resolveImage(Context context, String status, boolean isLowValue, boolean hasBadge, boolean isExpired, boolean showNsfwOverlay, int cornerRadius) {
        int index;
        int temperatureLevel = AppUtils.getTemperatureLevel(status, isLowValue, isExpired, showNsfwOverlay);
        // Slots come in groups of four by level: level 1 uses 0 to 3, level 2 uses 4 to 7 and any
        // other level uses 8 to 11. Within a group the order is low value with badge, badge only,
        // low value only, then neither. For example, level 2 with a badge and not low value gives
        // slot 5.
        switch (temperatureLevel) {
            case 1:
                if (isLowValue && hasBadge) {
                    index = 0;
                } else if (hasBadge) {
                    index = 1;
                } else if (isLowValue) {
                    index = 2;
                } else {
                    index = 3;
                }
                break;
            case 2:
                if (isLowValue && hasBadge) {
                    index = 4;
                } else if (hasBadge) {
                    index = 5;
                } else if (isLowValue) {
                    index = 6;
                } else {
                    index = 7;
                }
                break;
            default:
                if (isLowValue && hasBadge) {
                    index = 8;
                } else if (hasBadge) {
                    index = 9;
                } else if (isLowValue) {
                    index = 10;
                } else {
                    index = 11;
                }
                break;
        }

        // The slot does not depend on cornerRadius, or on status beyond the level it yields, so a
        // filled slot keeps the radius it was first built with.
        if (entries[index] == null) {
            entries[index] = new RequestOptions()
                    .transform(CoroutineUtils.createThreadImageTransformation(context, style, temperatureLevel, hasBadge, isLowValue, context.getResources().getDimensionPixelSize(cornerRadius)));
        }
        return entries[index];
    }

}
