/*
 * Extends the TitleCell binding with an image view. bind runs the parent's lookups, then requires
 * the image id and casts it into image. unbind clears the parent's fields first, then nulls image.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.view.View;

import butterknife.ButterKnife;

import com.daimajia.easing.R;
import com.belnerex.launchpad.ui.views.widgets.image.ImageWidget;

public class ImageTitleCell$$ViewBinder<T extends ImageTitleCell> extends TitleCell$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.image = null;
  }
}
