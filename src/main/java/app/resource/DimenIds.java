package app.resource;

import com.belnerex.pelando.R;

/**
 * Dimensions that the newer screens use. Each name is the R constant of the same name, so it can stand as a case label.
 */
public final class DimenIds {
    public static final int thread_user_type_icon_size = R.dimen.thread_user_type_icon_size;
}
