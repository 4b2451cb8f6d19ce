/*
 * Binds a PrivateMessageMeta's posterWidget field and routes overflow button clicks to
 * showOverflowMenu through a debouncing listener. unbind clears only that field, since the click
 * handler is stored in no field.
 */
package com.belnerex.launchpad.ui.views.widgets.meta;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerex.pelando.R;

public class PrivateMessageMeta$$ViewBinder<T extends PrivateMessageMeta> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.poster_widget, "field 'posterWidget'");
    target.posterWidget = finder.castView(view, R.id.poster_widget, "field 'posterWidget'");
    // The overflow button is looked up only so the listener can be attached, and it is kept in no
    // field.
    view = finder.findRequiredView(source, R.id.overflow_button, "method 'showOverflowMenu'");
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
