/*
 * A shared, stateless click listener that does nothing; attaching it makes a view clickable
 * without giving it any action.
 */
package app.popover;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener instance = new NoOpClickListener();

    private NoOpClickListener() {
    }

    @Override
    public final void onClick(View v) {
    }
}
