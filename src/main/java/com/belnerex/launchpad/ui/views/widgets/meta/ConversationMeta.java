package com.belnerex.launchpad.ui.views.widgets.meta;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedRelativeLayout;
import com.belnerex.pelando.R;

/**
 * Custom view to contain user posts metadata. This is the metadata section on a conversation
 * thread view that shows the user who created the post and the age of the post.
 */
public class ConversationMeta extends BaseXmlBackedRelativeLayout {

    @Bind(R.id.poster_widget) PosterWidget posterWidget;

    public ConversationMeta(Context context) {
        super(context);
    }

    public ConversationMeta(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConversationMeta(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setup(Context context) {
        super.setup(context);
        // posterWidget is used here, so this call must stay after super.setup. The conversation
        // style gives the username its conversation color.
        posterWidget.setStyle(PosterWidget.Style.CONVERSATIONS);
    }

    @Override
    protected int getLayoutResource() {
        // PrivateMessageMeta uses the same layout. It must keep the poster_widget and
        // overflow_button ids, because both binders require them.
        return R.layout.widget_conversation_meta;
    }

    /**
     * The avatar is always shown here. The date string is shown as given, with the meta icon
     * hidden.
     */
    public void setPoster(User poster, String date) {
        posterWidget.setPoster(poster, date);
    }

    @OnClick(R.id.overflow_button)
    public void showOverflowMenu() {
        //TODO: This needs to show the overflow menu.
        Toast.makeText(getContext(), "Not yet implemented", Toast.LENGTH_SHORT).show();
    }

}
