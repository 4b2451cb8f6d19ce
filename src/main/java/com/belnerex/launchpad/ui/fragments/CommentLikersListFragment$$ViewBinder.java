/*
 * Extends the paginated list binder. After the base fields are bound, it binds the submit button
 * and sends its clicks to likeOrUnlikeComment; unbind clears the base fields and then the button.
 */
package com.belnerex.launchpad.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerex.launchpad.ui.fragments.base.PaginatedListViewFragment$$ViewBinder;
import com.belnerex.pelando.R;

public class CommentLikersListFragment$$ViewBinder<T extends CommentLikersListFragment> extends PaginatedListViewFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.submit_button, "field 'submitButton' and method 'likeOrUnlikeComment'");
    target.submitButton = finder.castView(view, R.id.submit_button, "field 'submitButton'");
    // DebouncingOnClickListener absorbs rapid repeated taps, so one burst of clicks triggers the
    // toggle once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is final so the anonymous listener can reach the fragment.
        target.likeOrUnlikeComment();
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.submitButton = null;
  }
}
