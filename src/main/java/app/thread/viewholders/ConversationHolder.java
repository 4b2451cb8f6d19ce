/*
 * Holds one conversation row's avatar, name, latest message and date views, plus fields that
 * describe the bound conversation. timeMillis starts at -1 in the constructor and userId at -1 at
 * its declaration. stateFlag and userHasBanner start false, and label starts null.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

public class ConversationHolder extends RecyclerView.ViewHolder {
    public boolean stateFlag;
    public long timeMillis;
    public final TextView dateTime;
    public final ImageView userImage;
    public final TextView username;
    public final TextView recentMessage;
    /**
     * Never set in this class, so it stays null until binding code assigns it.
     */
    public String label;
    /** The other user of the conversation, and whether that user has a type banner. */
    public long userId = -1;
    public boolean userHasBanner;

    public ConversationHolder(View itemView) {
        super(itemView);
        timeMillis = -1;
        this.userImage = (ImageView) itemView.findViewById(R.id.conversation_user_image);
        this.username = (TextView) itemView.findViewById(R.id.conversation_username);
        this.recentMessage = (TextView) itemView.findViewById(R.id.conversation_most_recent_message);
        // dateTime is declared first but assigned last; the order of the lookups makes no
        // difference to their results.
        this.dateTime = (TextView) itemView.findViewById(R.id.conversation_date_time);
    }
}
