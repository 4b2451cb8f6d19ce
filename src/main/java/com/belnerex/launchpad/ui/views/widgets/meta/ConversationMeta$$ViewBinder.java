/*
 * Binds a ConversationMeta's poster widget into its posterWidget field and routes overflow button
 * clicks to showOverflowMenu; unbind clears only that field.
 */
package com.belnerex.launchpad.ui.views.widgets.meta;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerex.pelando.R;

public class ConversationMeta$$ViewBinder<T extends ConversationMeta> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.poster_widget, "field 'posterWidget'");
    target.posterWidget = finder.castView(view, R.id.poster_widget, "field 'posterWidget'");
    view = finder.findRequiredView(source, R.id.overflow_button, "method 'showOverflowMenu'");
    // The debouncing listener forwards each accepted click to the target, which is declared final
    // so this anonymous class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showOverflowMenu();
      }
    });
  }

  @Override public void unbind(T target) {
    target.posterWidget = null;
  }
}
