/*
 * Looks up the poster's name and image and the comment count button, by the same ids that
 * ThreadHolder uses. It has no save button and none of ThreadItemHolder's date or group views.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnerex.pelando.R;

/**
 * Thread row with poster and comment count, built on BaseThreadHolder rather than
 * ThreadItemHolder.
 */
public class ThreadUserHolder extends BaseThreadHolder {
    public final TextView username;
    public final ImageView userImage;
    public final Button commentCountButton;

    public ThreadUserHolder(View itemView) {
        super(itemView);
        this.username = (TextView) itemView.findViewById(R.id.thread_username);
        this.userImage = (ImageView) itemView.findViewById(R.id.thread_user_image);
        this.commentCountButton = (Button) itemView.findViewById(R.id.thread_comment_count);
    }
}
