/*
 * Butter Knife binder that optionally binds the add button and connects its clicks to
 * onAddButtonClick, on top of the paginated list binder.
 */
package com.belnerex.launchpad.ui.fragments.user_activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerex.launchpad.ui.fragments.base.PaginatedListViewFragment$$ViewBinder;
import com.belnerex.pelando.R;

// Generated code from Butter Knife. Do not modify!
public class BaseUserActivitySettingsDetailsFragment$$ViewBinder<T extends BaseUserActivitySettingsDetailsFragment> extends PaginatedListViewFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The button is optional, so a layout without it gives a null view. That is why the fragment
    // null-checks addButton.
    view = finder.findOptionalView(source, R.id.add_button, null);
    target.addButton = finder.castView(view, R.id.add_button, "field 'addButton'");
    // The click listener is attached only when the button exists. The debouncing listener drops
    // repeated rapid taps.
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onAddButtonClick();
        }
      });
    }
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Dropped after the parent binder clears its fields.
    target.addButton = null;
  }
}
