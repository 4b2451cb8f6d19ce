package app.resource;

import com.belnerex.pelando.R;

/**
 * The theme attributes that the newer screens resolve. Each name is the R constant of the same name, so it can stand as a case label.
 */
public final class AttrIds {
    public static final int appRatingCardBackground = R.attr.appRatingCardBackground;
    public static final int appRatingCardBackgroundHighlighted = R.attr.appRatingCardBackgroundHighlighted;
    public static final int colorControlNormal = R.attr.colorControlNormal;
    public static final int colorError = R.attr.colorError;
    public static final int colorLowEmphasis = R.attr.colorLowEmphasis;
    public static final int colorOnSecondary = R.attr.colorOnSecondary;
    public static final int colorSecondary = R.attr.colorSecondary;
    public static final int colorValidityEnd = R.attr.colorValidityEnd;
    public static final int colorValidityStart = R.attr.colorValidityStart;
    public static final int exclusiveLabelBackground = R.attr.exclusiveLabelBackground;
    public static final int textColorThreadHeaderModerated = R.attr.textColorThreadHeaderModerated;
}
