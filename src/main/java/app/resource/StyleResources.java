package app.resource;

import com.belnerex.pelando.R;

/**
 * Styles and themes that the newer screens apply. Each name is the R constant of the same name, so it can stand as a case label.
 */
public final class StyleResources {
    public static final int TextAppearance_Pepper_ExclusiveLabel = R.style.TextAppearance_Pepper_ExclusiveLabel;
    public static final int ThemeOverlay_Pepper_Expired = R.style.ThemeOverlay_Pepper_Expired;
    public static final int Theme_Pepper = R.style.Theme_Pepper;
}
