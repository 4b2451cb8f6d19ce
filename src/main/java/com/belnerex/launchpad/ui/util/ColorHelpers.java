/*
 * Turns a server temperature level into a colour resource: expired threads map to one colour, a
 * null or unknown level to neutral. The widget colour and the left end of the gradient are that
 * colour, and the right end is the same colour darkened. blendColors and toAlphaByte are helpers
 * for fading colours and alpha.
 */
package com.belnerex.launchpad.ui.util;

import android.content.Context;
import android.graphics.Color;

import com.belnerex.pelando.R;

/**
 * Colours of the thread temperature widgets and the fading toolbars.
 */
public final class ColorHelpers {

    private ColorHelpers() {
    }

    /** Mixes two colours: ratio 0 gives the first, 1 the second. */
    public static int blendColors(int from, int to, float ratio) {
        // Each channel is mixed on its own and truncated by the int cast. With alpha 255 to 0 at
        // ratio 0.25, 255 × 0.75 = 191.25 gives 191.
        float inverse = 1f - ratio;
        return Color.argb(
                (int) (Color.alpha(from) * inverse + Color.alpha(to) * ratio),
                (int) (Color.red(from) * inverse + Color.red(to) * ratio),
                (int) (Color.green(from) * inverse + Color.green(to) * ratio),
                (int) (Color.blue(from) * inverse + Color.blue(to) * ratio));
    }

    /** An alpha ratio of 0..1 as the byte 0..255. */
    public static int toAlphaByte(float ratio) {
        // The result is rounded and then clamped. A ratio of 0.5 gives 127.5, which rounds to 128.
        // A ratio of 1.2 gives 306, clamped to 255, and a negative ratio gives 0.
        return Math.max(0, Math.min(255, Math.round(ratio * 255f)));
    }

    public static int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Only the HSV value is scaled, so 1.0 becomes 0.8 and the hue and saturation stay the
        // same. colorToHSV drops alpha, which is why the original alpha is passed back in.
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /** The main colour of a temperature level ("cold", "hot", "burning" ...); grey once expired. */
    public static int getTemperatureColor(Context context, String temperatureLevel, boolean expired) {
        return context.getResources().getColor(temperatureColorRes(temperatureLevel, expired));
    }

    public static int getWidgetColor(Context context, String temperatureLevel, boolean expired) {
        return getTemperatureColor(context, temperatureLevel, expired);
    }

    public static int getLeftGradientColor(Context context, String temperatureLevel, boolean expired) {
        return getTemperatureColor(context, temperatureLevel, expired);
    }

    public static int getRightGradientColor(Context context, String temperatureLevel, boolean expired) {
        return darkenColor(getTemperatureColor(context, temperatureLevel, expired));
    }

    private static int temperatureColorRes(String temperatureLevel, boolean expired) {
        // An expired thread is always shown in the expired colour, whatever its level, including
        // null.
        if (expired) {
            return R.color.temperature_expired;
        }
        if (temperatureLevel == null) {
            return R.color.temperature_neutral;
        }
        // The server's levels: cold3..cold1, default, hot1..hot3.
        switch (temperatureLevel) {
            case "cold1":
            case "cold2":
            case "cold3":
                return R.color.temperature_cold;
            case "hot3":
                return R.color.temperature_burning;
            case "hot1":
            case "hot2":
                return R.color.temperature_hot;
            // Any level not listed, "default" included, falls back to the neutral colour.
            default:
                return R.color.temperature_neutral;
        }
    }
}
