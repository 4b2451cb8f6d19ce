/*
 * Displays one comment. A comment posted by the logged-in user gets a distinct background; the
 * ask-style meta appears only when the comment carries a vote value; and the content area is
 * filled from the comment's root JSON content. bindComment is bindCommentForUser with no user.
 * setup gives the cell full width, content height and vertical padding in a vertical layout.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.Comment;
import com.belnerex.launchpad.core.models.CurrentUser;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.ui.fragments.LoginSplashFragment;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedLinearLayout;
import com.belnerex.launchpad.ui.views.listeners.ReplyToCommentListener;
import com.belnerex.launchpad.ui.views.widgets.comment.CommentContent;
import com.belnerex.launchpad.ui.views.widgets.meta.AskCommentMeta;
import com.belnerex.launchpad.ui.views.widgets.meta.CommentMeta;
import com.belnerex.pelando.R;

public class CommentCell extends BaseXmlBackedLinearLayout {

    private final static String TAG = CommentCell.class.getSimpleName();

    @Bind(R.id.ask_comment_meta)
    AskCommentMeta askCommentMeta;

    @Bind(R.id.input_content_container)
    CommentContent commentContentContainer;

    @Bind(R.id.comment_meta)
    CommentMeta commentMeta;


    public CommentCell(final Context context) {
        super(context);
    }

    public void bindComment(final Comment comment,
                            int originalPosition,
                            final ReplyToCommentListener replyToCommentListener,
                            final LoginSplashFragment.OnShowDialogFragmentListener onShowDialogFragmentListener) {
        // The null forUser only reaches askCommentMeta.setComment, which is called only for
        // comments with a vote value.
        bindCommentForUser(null, comment, originalPosition, replyToCommentListener, onShowDialogFragmentListener);
    }

    public void bindCommentForUser(final User forUser,
                                   final Comment comment,
                                   int originalPosition,
                                   final ReplyToCommentListener replyToCommentListener,
                                   final LoginSplashFragment.OnShowDialogFragmentListener onShowDialogFragmentListener) {


        boolean ownComment = false;

        // A null comment returns before any view is touched, so a reused cell keeps showing
        // whatever it showed before.
        if (comment == null) {
            return;
        }

        // A comment counts as the user's own only when someone is logged in, the current user, the
        // poster and both ids are all non-null, and the ids are equal under equals. Any null along
        // the way leaves ownComment false.
        if (CoreController.getCurrentUserRepository().isLoggedIn()) {
            CurrentUser currentUser = CoreController.getCurrentUserRepository().getCurrentUser();

            if (currentUser != null && currentUser.getId() != null
                    && comment.getPoster() != null && comment.getPoster().getId() != null
                    && currentUser.getId().equals(comment.getPoster().getId())) {
                ownComment = true;
            }
        }

        // The background is set in both branches, so a reused cell does not keep the previous
        // comment's highlight.
        if (ownComment) {
            // own post
            setBackgroundColor(getResources().getColor(R.color.logged_in_user_comment_background));
        } else {
            // normal background
            setBackgroundColor(getResources().getColor(R.color.white));
        }

        // A non-null vote value marks an ask comment. Both metas are bound with the ask flag true
        // and askCommentMeta is shown. Otherwise only commentMeta is bound, with the flag false,
        // and askCommentMeta is hidden.
        if (comment.getVoteValue() != null) {
            // is ask post
            askCommentMeta.setComment(forUser, comment, ownComment, replyToCommentListener);
            commentMeta.bindComment(comment, ownComment, true, originalPosition, replyToCommentListener, onShowDialogFragmentListener);
            askCommentMeta.setVisibility(View.VISIBLE);
        } else {
            // not ask post
            commentMeta.bindComment(comment, ownComment, false, originalPosition, replyToCommentListener, onShowDialogFragmentListener);
            askCommentMeta.setVisibility(View.GONE);
        }

        // Content is set for every non-null comment, whichever meta branch ran.
        commentContentContainer.setContent(comment.getRootContentJsonArray());
    }

    @Override
    protected void setup(Context context) {
        super.setup(context);
        final Resources resources = getResources();
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Top padding is padding_s, bottom padding is comment_padding_bottom, and there is no side
        // padding.
        setPadding(0, resources.getDimensionPixelSize(R.dimen.padding_s), 0, resources.getDimensionPixelSize(R.dimen.comment_padding_bottom));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cell_comment;
    }

    @Override
    protected Orientation getViewOrientation() {
        return Orientation.VERTICAL;
    }

}
