/*
 * Looks up the header's image and its three icon views in the source, each as a required view. The
 * image is stored as an ImageView and the icons as plain views, and unbind nulls all four fields.
 */
package com.belnerex.launchpad.ui.views.widgets.login_signup;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class LoginHeaderImage$$ViewBinder<T extends LoginHeaderImage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_button, "field 'image'");
    // Only the image is cast, because setUpIcons calls ImageView's setImageDrawable on it, while
    // the icons only change visibility.
    target.image = finder.<ImageView>castView(view, R.id.image_button, "field 'image'");
    view = finder.findRequiredView(source, R.id.icon_comment, "field 'iconComment'");
    target.iconComment = view;
    view = finder.findRequiredView(source, R.id.icon_hot, "field 'iconHot'");
    target.iconHot = view;
    view = finder.findRequiredView(source, R.id.icon_cold, "field 'iconCold'");
    target.iconCold = view;
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.iconComment = null;
    target.iconHot = null;
    target.iconCold = null;
  }
}
