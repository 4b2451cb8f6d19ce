/*
 * Context-menu info for a list row that adds an enabled flag to its position and id.
 */
package app.ui.contextmenu;

public class ExtendedContextInfo extends ItemContextInfo {
    public final boolean enabled;

    public ExtendedContextInfo(int position, long id, boolean unused, boolean enabled) {
        super(position, id);
        this.enabled = enabled;
    }
}
