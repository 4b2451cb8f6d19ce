/*
 * Full thread row. On top of ThreadItemHolder's date and group views, it finds the poster's name
 * and image, a save-for-later image button and a comment count button. The superclass lookups run
 * first, and every lookup searches the same item view.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnerex.pelando.R;

public class ThreadHolder extends ThreadItemHolder {
    public final TextView username;
    public final ImageView userImage;
    public final ImageButton saveButton;
    public final Button commentCountButton;

    public ThreadHolder(View itemView) {
        super(itemView);
        this.username = (TextView) itemView.findViewById(R.id.thread_username);
        this.userImage = (ImageView) itemView.findViewById(R.id.thread_user_image);
        this.saveButton = (ImageButton) itemView.findViewById(R.id.thread_save_for_later);
        this.commentCountButton = (Button) itemView.findViewById(R.id.thread_comment_count);
    }
}
