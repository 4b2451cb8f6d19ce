/*
 * Shows the poster and date of a private message in the same layout that ConversationMeta uses,
 * and hides the avatar when the poster is the current user.
 */
package com.belnerex.launchpad.ui.views.widgets.meta;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.belnerex.junkdrawer.ObjectHelpers;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.CurrentUser;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedRelativeLayout;
import com.belnerex.pelando.R;

public class PrivateMessageMeta extends BaseXmlBackedRelativeLayout {

    @Bind(R.id.poster_widget) PosterWidget posterWidget;

    public PrivateMessageMeta(Context context) {
        super(context);
    }

    public PrivateMessageMeta(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivateMessageMeta(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both poster and the repository's current user are dereferenced here, so neither may be null.
     * The avatar flag is the negation of the id match: a poster whose id equals the current user's
     * id gets showAvatar false, and applyPoster then hides the avatar view.
     */
    public void setPoster(User poster, String date) {
        CurrentUser currentUser = CoreController.getCurrentUserRepository().getCurrentUser();
        posterWidget.applyPoster(poster, date, !ObjectHelpers.objectsEqual(poster.getId(), currentUser.getId()));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widget_conversation_meta;
    }

    @OnClick(R.id.overflow_button)
    public void showOverflowMenu() {
        //TODO: This needs to show the overflow menu.
        Toast.makeText(getContext(), "Not yet implemented", Toast.LENGTH_SHORT).show();
    }

}
