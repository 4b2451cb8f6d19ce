/*
 * Opens the full comment editor from the inline box. On click it wraps the current inline text in
 * a rich content holder with a new key, or passes null when the box is empty, and sends it with
 * the activity's thread id and type; the editor's result comes back through the activity's
 * onActivityResult.
 */
package app.ui.activity.base;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.api.content.RichContentKey;
import com.pelnono.apps.android.app.activity.PostCommentActivity;

public class ExpandCommentClickListener implements View.OnClickListener {

    public final CommentNavigator activity;

    public ExpandCommentClickListener(CommentNavigator activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CommentNavigator activity = this.activity;
        final Editable editable = activity.commentInput.getText();


        PostCommentActivity.startWithHolder(activity,
                TextUtils.isEmpty(editable)
                        ? null
                        : RichContentHolder.fromText(new RichContentKey(), editable),
                activity.threadId,
                activity.threadTypeId);
    }
}
