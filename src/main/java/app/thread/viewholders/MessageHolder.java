/*
 * Holds one chat message row: the avatar, text, date, bubble and status views, plus the bound
 * message's ids, times and unread flag. timestamp and lastReadTime start at -1 in the constructor,
 * messageId and bufferId start at -1 at their declaration, and unread starts false.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

public class MessageHolder extends RecyclerView.ViewHolder {
    public boolean unread;
    public long timestamp;
    public long lastReadTime;
    public final ImageView userImage;
    public final TextView messageText;
    public final TextView dateTime;
    /** The message's bubble with its rich text, and the line under it that tells its state. */
    public final TextView bubble;
    public final TextView statusText;
    public long messageId = -1;
    public long bufferId = -1;

    public MessageHolder(View itemView) {
        super(itemView);
        this.timestamp = -1;
        this.lastReadTime = -1;
        this.userImage = (ImageView) itemView.findViewById(R.id.message_user_image);
        this.messageText = (TextView) itemView.findViewById(R.id.message_text);
        this.dateTime = (TextView) itemView.findViewById(R.id.message_date_time);
        // bubble and statusText rely on inferring the generic type instead of an explicit cast, so
        // a view of the wrong type fails at this assignment.
        this.bubble = itemView.findViewById(R.id.message_bubble);
        this.statusText = itemView.findViewById(R.id.message_status);
    }
}
