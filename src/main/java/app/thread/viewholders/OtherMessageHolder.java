package app.thread.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnerex.pelando.R;

/**
 * A message from the other member of a conversation: its sender, the sender's avatar and the time
 * it was sent, on top of the message's bubble.
 */
public class OtherMessageHolder extends MessageHolder {
    public final ImageView avatar;
    public final TextView timeText;
    public long senderId = -1;
    public boolean senderHasBanner;

    public OtherMessageHolder(View itemView) {
        super(itemView);
        avatar = itemView.findViewById(R.id.message_sender_avatar);
        timeText = itemView.findViewById(R.id.message_sent_time);
    }
}
