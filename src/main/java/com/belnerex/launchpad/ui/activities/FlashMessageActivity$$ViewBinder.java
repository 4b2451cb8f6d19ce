/*
 * Binds the web view that shows flash messages to the activity field after the base toolbar
 * bindings, and nulls that field on unbind.
 */
package com.belnerex.launchpad.ui.activities;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.belnerex.launchpad.ui.activities.base.BaseToolbarActivity$$ViewBinder;
import com.belnerex.pelando.R;

public class FlashMessageActivity$$ViewBinder<T extends FlashMessageActivity> extends BaseToolbarActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Throws with the quoted field description if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.flash_message_container, "field 'flashMessageView'");
    target.flashMessageView = (WebView) finder.castView(view, R.id.flash_message_container, "field 'flashMessageView'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.flashMessageView = null;
  }
}
