/*
 * Activity preview row that adds nothing to ActivityPreviewViewHolder; only its class differs.
 */
package app.thread.viewholders;

import android.view.View;

public class MinimalHolder extends ActivityPreviewViewHolder {

    public MinimalHolder(View itemView) {
        super(itemView);
    }
}
