/*
 * Looks up the title text view and the check box of a SelectCategoryCell in a source view and
 * stores them in the cell's fields. Unbinding clears both fields again. Both lookups are required,
 * so a layout missing either id fails while binding.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class SelectCategoryCell$$ViewBinder<T extends com.belnerex.launchpad.ui.views.cells.SelectCategoryCell> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.category_title, "field 'categoryTitle'");
    target.categoryTitle = finder.castView(view, R.id.category_title, "field 'categoryTitle'");
    view = finder.findRequiredView(source, R.id.category_check_box, "field 'categoryCheckBox'");
    target.categoryCheckBox = finder.castView(view, R.id.category_check_box, "field 'categoryCheckBox'");
  }

  /**
   * Only the two view fields are cleared; the check box listener installed by bindTopic stays on
   * the view.
   */
  @Override public void unbind(T target) {
    target.categoryTitle = null;
    target.categoryCheckBox = null;
  }
}
