/*
 * Finds the primary and secondary text views in a BasePrimarySecondaryWidget's layout and assigns
 * them to its protected fields; unbind sets both back to null.
 */
package com.belnerex.launchpad.ui.views.widgets.thread_info.primary_secondary.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class BasePrimarySecondaryWidget$$ViewBinder<T extends BasePrimarySecondaryWidget> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.thread_info_primary, "field 'primaryText'");
    target.primaryText = finder.castView(view, R.id.thread_info_primary, "field 'primaryText'");
    view = finder.findRequiredView(source, R.id.thread_info_secondary, "field 'secondaryText'");
    target.secondaryText = finder.castView(view, R.id.thread_info_secondary, "field 'secondaryText'");
  }

  /**
   * After unbind the widget holds no view references, so primaryText and secondaryText must not be
   * used until the widget is bound again.
   */
  @Override public void unbind(T target) {
    target.primaryText = null;
    target.secondaryText = null;
  }
}
