package app.ui.base;

import android.view.View;

import q.i.r.w_2;

/**
 * Stateless, so the single shared INSTANCE can serve any number of views.
 */
public final class InsetsApplier implements q.i.r.k {
    public static final InsetsApplier INSTANCE = new InsetsApplier();

    private InsetsApplier() {
    }

    @Override
    public final w_2 a(View view, w_2 insets) {
        BaseHeaderActivity.passWindowInsets(view, insets);
        return insets;
    }
}
