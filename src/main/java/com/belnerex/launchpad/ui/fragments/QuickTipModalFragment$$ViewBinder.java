/*
 * Wires the quick-tip dialog's layout to its fields and click handlers. bind looks up each
 * required view by id, casts it into the matching field and, for clickable views, attaches a
 * debouncing listener that calls the fragment's handler. unbind clears those fields again. Both
 * the action button and the fake input field route to the same executeModalAction, while the
 * dismiss button has no field at all.
 */
package com.belnerex.launchpad.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerex.pelando.R;

public class QuickTipModalFragment$$ViewBinder<T extends com.belnerex.launchpad.ui.fragments.QuickTipModalFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout, and the quoted
    // description names the field or method in that failure message, so every id here must exist
    // in the layout passed as source.
    view = finder.findRequiredView(source, R.id.modal_image, "field 'modalImage'");
    target.modalImage = finder.castView(view, R.id.modal_image, "field 'modalImage'");
    view = finder.findRequiredView(source, R.id.modal_title, "field 'modalTitle'");
    target.modalTitle = finder.castView(view, R.id.modal_title, "field 'modalTitle'");
    view = finder.findRequiredView(source, R.id.modal_description, "field 'modalDescription'");
    target.modalDescription = finder.castView(view, R.id.modal_description, "field 'modalDescription'");
    // The action button is both stored in a field and wired to a click; the same view reference is
    // reused for the listener before it is overwritten by the next lookup.
    view = finder.findRequiredView(source, R.id.modal_action_button, "field 'modalButton' and method 'executeModalAction'");
    target.modalButton = finder.castView(view, R.id.modal_action_button, "field 'modalButton'");
    // DebouncingOnClickListener drops a click that arrives while a previous debounced click is
    // still being handled, so a quick double tap does not start the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.executeModalAction();
      }
    });
    // The fake input text triggers the same executeModalAction as the button; for the COMMENT
    // prompt this view is the visible action, so tapping it acts as the comment button.
    view = finder.findRequiredView(source, R.id.modal_input_action, "field 'fakeInputText' and method 'executeModalAction'");
    target.fakeInputText = finder.castView(view, R.id.modal_input_action, "field 'fakeInputText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.executeModalAction();
      }
    });
    view = finder.findRequiredView(source, R.id.modal_action_social_buttons, "field 'socialButtonsContainer'");
    target.socialButtonsContainer = finder.castView(view, R.id.modal_action_social_buttons, "field 'socialButtonsContainer'");
    view = finder.findRequiredView(source, R.id.facebook_button, "field 'shareWithFacebookButton' and method 'onShareWithFacebookButtonClicked'");
    target.shareWithFacebookButton = finder.castView(view, R.id.facebook_button, "field 'shareWithFacebookButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onShareWithFacebookButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.twitter_button, "field 'shareWithTwitterButton' and method 'onShareWithTwitterButtonClicked'");
    target.shareWithTwitterButton = finder.castView(view, R.id.twitter_button, "field 'shareWithTwitterButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onShareWithTwitterButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.whatsapp_button, "field 'shareWithWhatsAppButton' and method 'onShareWithWhatsAppButtonClicked'");
    target.shareWithWhatsAppButton = finder.castView(view, R.id.whatsapp_button, "field 'shareWithWhatsAppButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onShareWithWhatsAppButtonClicked();
      }
    });
    // The dismiss button is looked up only to attach its listener; it is not kept in a field,
    // which is why unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.modal_dismiss_button, "method 'dismissModal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.dismissModal();
      }
    });
  }

  /**
   * unbind only nulls the view fields; the listeners set in bind stay on the views, and modalType,
   * threadId and threadModelTable are left untouched.
   */
  @Override public void unbind(T target) {
    target.modalImage = null;
    target.modalTitle = null;
    target.modalDescription = null;
    target.modalButton = null;
    target.fakeInputText = null;
    target.socialButtonsContainer = null;
    target.shareWithFacebookButton = null;
    target.shareWithTwitterButton = null;
    target.shareWithWhatsAppButton = null;
  }
}
