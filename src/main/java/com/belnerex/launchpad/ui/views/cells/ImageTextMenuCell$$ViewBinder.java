/*
 * Extends the TextMenuCell binding with the cell image. bind runs the parent's lookups first, then
 * requires cell_image and casts it into cellImage. unbind clears the parent's fields, then nulls
 * cellImage.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.launchpad.ui.views.widgets.image.ImageWidget;
import com.belnerex.pelando.R;

public class ImageTextMenuCell$$ViewBinder<T extends ImageTextMenuCell> extends TextMenuCell$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.cell_image, "field 'cellImage'");
    target.cellImage = finder.castView(view, R.id.cell_image, "field 'cellImage'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.cellImage = null;
  }
}
