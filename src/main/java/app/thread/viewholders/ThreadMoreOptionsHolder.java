/*
 * Thread row with an overflow image button but without ThreadItemHolder's date and group views. It
 * looks the button up by the same id as ThreadOptionsHolder.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.ImageButton;

import com.belnerex.pelando.R;

/**
 * Adds only the overflow button to BaseThreadHolder.
 */
public class ThreadMoreOptionsHolder extends BaseThreadHolder {
    public final ImageButton moreOptions;

    public ThreadMoreOptionsHolder(View itemView) {
        super(itemView);
        moreOptions = (ImageButton) itemView.findViewById(R.id.thread_more_options);
    }
}
