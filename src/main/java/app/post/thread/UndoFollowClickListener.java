/*
 * Undo action for the unfollow snackbar: on click it starts a follow task for the stored user
 * through the helper's setFollow, with follow set to true.
 */
package app.post.thread;

import android.view.View;

import androidx.annotation.NonNull;

public class UndoFollowClickListener implements View.OnClickListener {

    @NonNull
    public final UserFollowLoaderHelper host;

    public final long userId;

    public UndoFollowClickListener(@NonNull UserFollowLoaderHelper host, long userId) {
        this.host = host;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        host.setFollow(userId, true);
    }

}
