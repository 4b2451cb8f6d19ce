/*
 * Extends the InlinePeriodicPromptCell binder for NewsletterWidgetCell. bind first lets the parent
 * bind the shared prompt views, then attaches debounced click listeners that send positive_button
 * to onPositiveButtonClicked and dismiss_button to dismiss. unbind only defers to the parent
 * because no fields are assigned here.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerex.pelando.R;

public class NewsletterWidgetCell$$ViewBinder<T extends NewsletterWidgetCell> extends InlinePeriodicPromptCell$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A view holds one click listener, so any listener the parent sets on these same ids is
    // replaced by the ones set below.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.positive_button, "method 'onPositiveButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPositiveButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.dismiss_button, "method 'dismiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
  }
}
