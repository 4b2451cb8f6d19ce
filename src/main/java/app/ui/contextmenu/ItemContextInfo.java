/*
 * Context-menu info holding the position and id of a list row; both fields stay mutable.
 */
package app.ui.contextmenu;

import android.view.ContextMenu;

public class ItemContextInfo implements ContextMenu.ContextMenuInfo {
    public int position;
    public long id;

    public ItemContextInfo(int position, long id) {
        this.position = position;
        this.id = id;
    }
}
