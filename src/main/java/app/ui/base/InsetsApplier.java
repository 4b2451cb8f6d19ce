/*
 * Shared, stateless window-insets listener that forwards insets to
 * BaseHeaderActivity.passWindowInsets and returns the same insets object, so they are passed on
 * rather than consumed.
 */
package app.ui.base;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsApplier implements OnApplyWindowInsetsListener {
    public static final InsetsApplier INSTANCE = new InsetsApplier();

    private InsetsApplier() {
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        BaseHeaderActivity.passWindowInsets(view, insets);
        return insets;
    }
}
