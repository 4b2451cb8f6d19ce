/*
 * Holds a text-only message row with its text and date views and two times, createdTime and
 * updatedTime. Both times are set to -1 in the constructor, before any bind.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

public class MessageTextHolder extends RecyclerView.ViewHolder {
    public long createdTime;
    public long updatedTime;
    public final TextView messageText;
    public final TextView dateTime;

    public MessageTextHolder(View itemView) {
        super(itemView);
        createdTime = -1;
        updatedTime = -1;
        this.messageText = (TextView) itemView.findViewById(R.id.message_text);
        this.dateTime = (TextView) itemView.findViewById(R.id.message_date_time);
    }
}
