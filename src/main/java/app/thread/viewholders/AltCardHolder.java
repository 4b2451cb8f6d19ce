/*
 * Card row that reuses CardHolder's views unchanged; only its class tells this row type apart.
 */
package app.thread.viewholders;

import android.view.View;

public class AltCardHolder extends CardHolder {

    public AltCardHolder(View view) {
        super(view);
    }
}
