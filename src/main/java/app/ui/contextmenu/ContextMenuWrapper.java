/*
 * Lets a MenuBuilder act as a ContextMenu. The menu info given at construction becomes its current
 * menu info. Each header setter forwards to MenuBuilder's matching internal setter and returns
 * this, so calls can be chained.
 */
package app.ui.contextmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ContextMenu;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

public class ContextMenuWrapper extends MenuBuilder implements ContextMenu {
    public ContextMenuWrapper(Context context, ContextMenuInfo menuInfo) {
        super(context);
        // Set in the constructor so it is in place before any item is added.
        setCurrentMenuInfo(menuInfo);
    }

    @Override
    public ContextMenu setHeaderIcon(Drawable icon) {
        setHeaderIconInt(icon);
        return this;
    }

    @Override
    public ContextMenu setHeaderTitle(CharSequence title) {
        setHeaderTitleInt(title);
        return this;
    }

    @Override
    public ContextMenu setHeaderView(View view) {
        setHeaderViewInt(view);
        return this;
    }

    @Override
    public ContextMenu setHeaderIcon(int iconRes) {
        setHeaderIconInt(iconRes);
        return this;
    }

    @Override
    public ContextMenu setHeaderTitle(int titleRes) {
        setHeaderTitleInt(titleRes);
        return this;
    }
}
