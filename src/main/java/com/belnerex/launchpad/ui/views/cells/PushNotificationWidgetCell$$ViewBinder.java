/*
 * Extends the InlinePeriodicPromptCell binder for PushNotificationWidgetCell. After the parent's
 * bind, it attaches debounced click listeners that send positive_button, negative_button and
 * dismiss_button to onPositiveButtonClicked, onNegativeButtonClicked and dismiss. unbind only
 * defers to the parent because these three views are not kept in fields here.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerex.pelando.R;

public class PushNotificationWidgetCell$$ViewBinder<T extends PushNotificationWidgetCell> extends InlinePeriodicPromptCell$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A view holds one click listener, so any listener the parent puts on these ids is replaced by
    // the ones set below.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.positive_button, "method 'onPositiveButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPositiveButtonClicked();
      }
    });
    // negative_button and dismiss_button call separate methods, but both end in the cell's
    // dismissPrompt.
    view = finder.findRequiredView(source, R.id.negative_button, "method 'onNegativeButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNegativeButtonClicked();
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
