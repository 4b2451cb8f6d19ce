/*
 * Binds the two views a DiscountInfoWidget needs. Each view is looked up by id in the source with
 * findRequiredView and then cast into the target's field, and the description string names that
 * field.
 */
package com.belnerex.launchpad.ui.views.widgets.voucher;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnerex.launchpad.ui.views.widgets.button.ConsumeThreadButton;
import com.belnerex.pelando.R;

public class DiscountInfoWidget$$ViewBinder<T extends DiscountInfoWidget>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.discount_info_primary, "field 'primaryText'");
    target.primaryText = finder.castView(view, R.id.discount_info_primary, "field 'primaryText'");
    view = finder.findRequiredView(source, R.id.consume_thread_button, "field 'consumeThreadButton'");
    target.consumeThreadButton = finder.castView(view, R.id.consume_thread_button, "field 'consumeThreadButton'");
  }

  /**
   * Nulls the same two fields that bind set, so the target stops holding references to the views.
   */
  @Override public void unbind(T target) {
    target.primaryText = null;
    target.consumeThreadButton = null;
  }
}
