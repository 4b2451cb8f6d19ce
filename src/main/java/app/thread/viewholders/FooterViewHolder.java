/*
 * Footer row with no views of its own; it only forwards the item view to CardHolder.
 */
package app.thread.viewholders;

import android.view.View;

public class FooterViewHolder extends CardHolder {
    public FooterViewHolder(View itemView) {
        super(itemView);
    }
}
