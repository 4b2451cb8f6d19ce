package app.main.shared.core;

import com.belnerex.pelando.R;

/**
 * The styleable attribute sets that the app's own views read.
 */
public final class Styleable {

    private Styleable() {
    }

    /** Index 0: the tint of the button's drawable. */
    public static final int[] TintedCheckableImageButton = R.styleable.TintedCheckableImageButton;
}
