/*
 * Makes the banner unclickable while its animation runs and clickable again when it ends; a
 * cancelled animator also reports its end, so cancelling restores clicks too.
 */
package app.ui.banner;

import android.animation.Animator;

import com.pelnono.apps.android.widget.UserTypeBanner;

public class UserTypeBannerAnimatorListener implements Animator.AnimatorListener {
    public final UserTypeBanner banner;

    public UserTypeBannerAnimatorListener(UserTypeBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        banner.setClickable(true);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        banner.setClickable(false);
    }
}
