package app.thread.deal.adapters;

import android.content.res.Resources;
import android.view.View;

/**
 * A list's header row: its title and who hears a click on it. A header made with no arguments has
 * neither, and its rows set their own title.
 */
public class HeaderBinder {
    public interface Listener {
        default void onHeaderClick(View view) {
        }
    }

    public final CharSequence title;
    public final Listener listener;

    public HeaderBinder() {
        this(null, null);
    }

    public HeaderBinder(Resources resources, int titleRes, Listener listener) {
        this(resources.getText(titleRes), listener);
    }

    public HeaderBinder(CharSequence title, Listener listener) {
        this.title = title;
        this.listener = listener;
    }
}
