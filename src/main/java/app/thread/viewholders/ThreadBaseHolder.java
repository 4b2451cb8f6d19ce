package app.thread.viewholders;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.notification.contract.Listing;

import com.belnerex.pelando.R;

/**
 * Base thread holder; its views and fields are shared by every thread row type.
 */
public abstract class ThreadBaseHolder extends RecyclerView.ViewHolder implements Listing {
    public String headerTitleText;
    public final TextView titleText;
    public final TextView headerText;
    public final Button headerButton;
    /**
     * threadId, threadTypeId, lastUpdateId and lastReplyId start at -1 until a bind sets them;
     * lastActivity has no default and starts at 0.
     */
    public long threadId = -1;
    public long threadTypeId = -1;
    public long lastActivity;
    public long lastUpdateId = -1;
    public long lastReplyId = -1;
    /** The bound thread's state: expired, its poster's type banner, icons, name and deal link. */
    public boolean expired;
    public boolean hasProfileUserTypeBanner;
    public String userTypeIconUrl;
    public String userIconUrl;
    public String username;
    public String dealUri;

    public ThreadBaseHolder(View view) {
        super(view);
        this.titleText = (TextView) view.findViewById(R.id.thread_title);
        this.headerText = (TextView) view.findViewById(R.id.thread_header_text);
        this.headerButton = (Button) view.findViewById(R.id.thread_header_button);
    }

    /**
     * Reports -1 until threadId is set.
     */
    @Override
    public long getExpiry() {
        return this.threadId;
    }

    /**
     * The thread's type; reports -1 until threadTypeId is set.
     */
    @Override
    public long getMainGroupId() {
        return this.threadTypeId;
    }
}
