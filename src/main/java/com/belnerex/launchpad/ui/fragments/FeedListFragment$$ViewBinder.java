/*
 * Binds the feed screen's header views and click handlers onto a FeedListFragment, after the
 * parent binder has bound the shared thread-list views, and clears them again on unbind. The
 * overflow button and the no-results suggestion both call openFeedSettings through a debouncing
 * listener.
 */
package com.belnerex.launchpad.ui.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.joanzapata.iconify.widget.IconButton;
import com.belnerex.pelando.R;

public class FeedListFragment$$ViewBinder<T extends FeedListFragment> extends ThreadListFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an error naming the field or method when the id is not in the
    // inflated layout.
    target.unreadFeedCountWidget = finder.castView((View) finder.findRequiredView(source, R.id.unread_feed_count, "field 'unreadFeedCountWidget'"), R.id.unread_feed_count, "field 'unreadFeedCountWidget'");
    view = (View) finder.findRequiredView(source, R.id.overflow_button, "field 'overflowButton' and method 'openFeedSettings'");
    target.overflowButton = finder.castView(view, R.id.overflow_button, "field 'overflowButton'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a double tap opens the settings only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.openFeedSettings();
      }
    });
    target.feedHeaderBar = finder.castView((View) finder.findRequiredView(source, R.id.feed_header_bar, "field 'feedHeaderBar'"), R.id.feed_header_bar, "field 'feedHeaderBar'");
    view = (View) finder.findRequiredView(source, R.id.feed_no_results_suggestion, "method 'openFeedSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.openFeedSettings();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // These fields are cleared after the parent's fields, so the fragment keeps no references to
    // views of a destroyed layout.
    target.unreadFeedCountWidget = null;
    target.overflowButton = null;
    target.feedHeaderBar = null;
  }
}
