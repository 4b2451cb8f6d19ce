package app.thread.viewholders;

import android.view.View;
import android.widget.ImageButton;

import com.belnerex.pelando.R;

/**
 * Thread item row whose only addition is the more-options image button, found by the same id that
 * ThreadMoreOptionsHolder uses.
 */
public class ThreadOptionsHolder extends ThreadItemHolder {
    public final ImageButton moreOptions;

    public ThreadOptionsHolder(View itemView) {
        super(itemView);
        moreOptions = (ImageButton) itemView.findViewById(R.id.thread_more_options);
    }
}
