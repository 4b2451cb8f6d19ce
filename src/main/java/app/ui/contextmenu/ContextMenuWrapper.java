package app.ui.contextmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ContextMenu;
import android.view.View;

import q.b.p.i.g;

/**
 * Context menu whose header setters all return this, so calls can be chained.
 */
public class ContextMenuWrapper extends g implements ContextMenu {
    public ContextMenuWrapper(Context context, ContextMenuInfo menuInfo) {
        super(context);
        m = menuInfo;
    }

    /**
     * Each header setter fills just one slot of the shared call and passes 0 or null for all the
     * others.
     */
    @Override
    public ContextMenu setHeaderIcon(Drawable icon) {
        x(0, null, 0, icon, null);
        return this;
    }

    @Override
    public ContextMenu setHeaderTitle(CharSequence title) {
        x(0, title, 0, null, null);
        return this;
    }

    @Override
    public ContextMenu setHeaderView(View view) {
        x(0, null, 0, null, view);
        return this;
    }

    @Override
    public ContextMenu setHeaderIcon(int iconRes) {
        x(0, null, iconRes, null, null);
        return this;
    }

    @Override
    public ContextMenu setHeaderTitle(int titleRes) {
        x(titleRes, null, 0, null, null);
        return this;
    }
}
