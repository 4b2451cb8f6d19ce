package app.thread.deal.adapters;

import android.view.View;

import app.thread.viewholders.ThreadUpdateHolder;

/** Rich content of a row whose own click counts as a click on the row. */
public final class RichContent {
    private RichContent() {
    }

    /** Told of a touch on the rich text that no link of it took. */
    public interface RichContentClickListener {
        void onRichContentClick(View itemView, ThreadUpdateHolder item);
    }
}
