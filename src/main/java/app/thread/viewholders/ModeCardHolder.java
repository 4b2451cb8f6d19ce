package app.thread.viewholders;

import android.view.View;

/**
 * The card that offers the day mode; all its views come from CardHolder.
 */
public class ModeCardHolder extends CardHolder {

    public ModeCardHolder(View view) {
        super(view);
    }
}
