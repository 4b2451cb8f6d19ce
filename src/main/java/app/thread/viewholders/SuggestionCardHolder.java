/*
 * Card holder with no additions; only its class separates this row type.
 */
package app.thread.viewholders;

import android.view.View;

public class SuggestionCardHolder extends CardHolder {

    public SuggestionCardHolder(View view) {
        super(view);
    }
}
