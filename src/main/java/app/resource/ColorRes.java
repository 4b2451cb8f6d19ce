package app.resource;

import com.belnerex.pelando.R;

/**
 * Colours that the newer screens use. Each name is the R constant of the same name, so it can stand as a case label.
 */
public final class ColorRes {
    public static final int success_stable = R.color.success_stable;
}
