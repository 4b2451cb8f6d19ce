/*
 * Toolbar activity whose content background and navigation icon tint switch together between two
 * looks. The inverted look uses a drawable background with a light icon colour, and the normal
 * look uses a plain colour with a black icon. Subclasses may override the three resource getters
 * to change the looks, and they call applyBackground to switch between them.
 */
package app.ui.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.belnerex.pelando.R;

import app.common.coroutine.CoroutineUtils;

public abstract class ChangeableBackgroundActivity extends ToolbarActivity {

    public View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = findViewById(android.R.id.content);
        // The icon starts in the normal, non-inverted tint before any background is applied.
        applyNavigationIconTint(false);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_changeable_background;
    }

    public void applyBackground(boolean isInversed) {
        applyNavigationIconTint(isInversed);
        if (isInversed) {
            contentView.setBackgroundResource(getBackgroundDrawableRes());
        } else {
            contentView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, getBackgroundColor()));
        }
    }

    public final void applyNavigationIconTint(boolean isInversed) {
        final Drawable toolbarIcon = toolbar.getNavigationIcon();
        // A toolbar without a navigation icon is left untouched.
        if (toolbarIcon != null) {
            CoroutineUtils.tintDrawable(this, toolbarIcon, isInversed ? getNavigationIconColor() : R.color.black_navigation_icon, !isInversed);
        }
    }

    public int getBackgroundDrawableRes() {
        return R.drawable.bg_small_icons_colored;
    }

    public int getNavigationIconColor() {
        return R.color.white_navigation_icon;
    }

    public int getBackgroundColor() {
        return R.color.bg_changeable_background_activity_form;
    }

}
