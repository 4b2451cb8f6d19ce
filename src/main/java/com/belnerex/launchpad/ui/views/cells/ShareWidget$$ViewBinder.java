/*
 * Finds the four share buttons of a ShareWidget in a source view and stores them in its fields.
 * Each button gets a click handler that calls the matching share method on the widget. The
 * handlers are DebouncingOnClickListener instances, which suppress rapid repeat clicks so that a
 * double tap starts a single share.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerex.pelando.R;

public class ShareWidget$$ViewBinder<T extends com.belnerex.launchpad.ui.views.cells.ShareWidget> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.share_with_whats_app_button, "field 'whatsappShareButton' and method 'shareWithWhatsApp'");
    target.whatsappShareButton = finder.castView(view, R.id.share_with_whats_app_button, "field 'whatsappShareButton'");
    // target is final so the anonymous listener can call back into the widget.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.shareWithWhatsApp();
      }
    });
    view = finder.findRequiredView(source, R.id.share_with_facebook_button, "field 'facebookShareButton' and method 'shareWithFacebook'");
    target.facebookShareButton = finder.castView(view, R.id.share_with_facebook_button, "field 'facebookShareButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.shareWithFacebook();
      }
    });
    view = finder.findRequiredView(source, R.id.share_with_twitter_button, "field 'twitterShareButton' and method 'shareWithTwitter'");
    target.twitterShareButton = finder.castView(view, R.id.share_with_twitter_button, "field 'twitterShareButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.shareWithTwitter();
      }
    });
    view = finder.findRequiredView(source, R.id.share_button, "field 'shareButton' and method 'shareThread'");
    target.shareButton = finder.castView(view, R.id.share_button, "field 'shareButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.shareThread();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the buttons and still hold
   * the target.
   */
  @Override public void unbind(T target) {
    target.whatsappShareButton = null;
    target.facebookShareButton = null;
    target.twitterShareButton = null;
    target.shareButton = null;
  }
}
