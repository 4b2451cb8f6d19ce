/*
 * Shows a horizontal header with a flame image plus comment, hot and cold icons. It picks which
 * icons stay visible and which flame drawable appears to match a LoginSplashWidget splash style.
 * The two overrides report the layout resource and horizontal orientation to the base class, and
 * setSplashStyle applies a style through setUpIcons.
 */
package com.belnerex.launchpad.ui.views.widgets.login_signup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.belnerex.launchpad.ui.views.base.BaseXmlBackedLinearLayout;
import com.belnerex.pelando.R;

public class LoginHeaderImage extends BaseXmlBackedLinearLayout {
    @Bind(R.id.image_button)
    ImageView image;

    @Bind(R.id.icon_comment)
    View iconComment;

    @Bind(R.id.icon_hot)
    View iconHot;

    @Bind(R.id.icon_cold)
    View iconCold;

    public LoginHeaderImage(Context context) {
        super(context);
    }

    public LoginHeaderImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginHeaderImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setup(Context context) {
        super.setup(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widget_login_header_image;
    }

    @Override
    protected Orientation getViewOrientation() {
        return Orientation.HORIZONTAL;
    }

    public void setSplashStyle(LoginSplashWidget.SplashStyle style) {
        setUpIcons(style);
    }

    /**
     * Only hides views and never makes one visible again, so icons hidden by an earlier call stay
     * hidden. For example, VOTE keeps the hot and cold icons, COMMENT keeps only the comment icon,
     * and MESSAGING or any other style hides all three.
     */
    private void setUpIcons(LoginSplashWidget.SplashStyle style) {
        switch (style) {
            case COMMENT:
                iconHot.setVisibility(View.GONE);
                iconCold.setVisibility(View.GONE);
                image.setImageDrawable(getResources().getDrawable(R.drawable.login_splash_flame));
                break;

            case VOTE:
                iconComment.setVisibility(View.GONE);
                image.setImageDrawable(getResources().getDrawable(R.drawable.login_vote_flame));
                break;

            case MESSAGING:
                iconComment.setVisibility(View.GONE);
                iconHot.setVisibility(View.GONE);
                iconCold.setVisibility(View.GONE);
                image.setImageDrawable(getResources().getDrawable(R.drawable.login_pm_flame));
                break;

            case SUBMIT:
                // SUBMIT hides the whole header and leaves the image and icons unchanged.
                setVisibility(View.GONE);
                break;

            default:
                iconComment.setVisibility(View.GONE);
                iconHot.setVisibility(View.GONE);
                iconCold.setVisibility(View.GONE);
                image.setImageDrawable(getResources().getDrawable(R.drawable.login_splash_flame));
                break;

        }
    }
}
