/*
 * Connects the widget's fields to its inflated child views and routes toolbar clicks to the
 * widget. bind looks up each of twelve child views by resource id in the given source and stores
 * it in the matching field. It also gives eight of them click listeners that call the widget's
 * formatting, smiley, link, image and submit methods. The link field and its description field are
 * also cast to the widget's editable text type. unbind nulls the same twelve fields so the widget
 * no longer holds its child views.
 */
package com.belnerex.launchpad.ui.views.widgets.misc;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class RichTextToolsWidget$$ViewBinder<T extends com.belnerex.launchpad.ui.views.widgets.misc.RichTextToolsWidget> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout missing any of these ids fails here
   * with an error that quotes the description string, not later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.richTextTools = finder.findRequiredView(source, R.id.tools, "field 'richTextTools'");
    view = finder.findRequiredView(source, R.id.bold_button, "field 'boldButton' and method 'bold'");
    target.boldButton = view;
    // The debouncing listener drops rapid repeated taps, so one quick double tap on a toolbar
    // button does not run bold() twice and insert two tags.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bold();
      }
    });
    view = finder.findRequiredView(source, R.id.italic_button, "field 'italicButton' and method 'italic'");
    target.italicButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.italic();
      }
    });
    view = finder.findRequiredView(source, R.id.underline_button, "field 'underlineButton' and method 'underline'");
    target.underlineButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.underline();
      }
    });
    view = finder.findRequiredView(source, R.id.strike_button, "field 'strikeButton' and method 'strikeThrough'");
    target.strikeButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.strikeThrough();
      }
    });
    view = finder.findRequiredView(source, R.id.smileys_button, "field 'smileysButton' and method 'toggleSmileysKeyboard'");
    target.smileysButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toggleSmileysKeyboard();
      }
    });
    view = finder.findRequiredView(source, R.id.link_button, "field 'linkButton' and method 'addLink'");
    target.linkButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addLink();
      }
    });
    view = finder.findRequiredView(source, R.id.image_button, "field 'imageButton' and method 'addImage'");
    target.imageButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addImage();
      }
    });
    // The separator gets no click handler; it is only shown and hidden together with the submit
    // button.
    target.submitButtonSeparator = finder.findRequiredView(source, R.id.submit_button_separator, "field 'submitButtonSeparator'");
    view = finder.findRequiredView(source, R.id.submit_button, "field 'submitButton' and method 'onSubmitButtonClicked'");
    target.submitButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSubmitButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.link_uri, "field 'linkEditText'");
    // castView turns the found view into the field's editable text type, so a layout that puts
    // some other view type under this id fails here at bind time.
    target.linkEditText = finder.castView(view, R.id.link_uri, "field 'linkEditText'");
    view = finder.findRequiredView(source, R.id.link_description, "field 'linkDescriptionEditText'");
    target.linkDescriptionEditText = finder.castView(view, R.id.link_description, "field 'linkDescriptionEditText'");
  }

  /**
   * Must mirror bind field for field; a field left out here would keep its view after unbind.
   */
  @Override public void unbind(T target) {
    target.richTextTools = null;
    target.boldButton = null;
    target.italicButton = null;
    target.underlineButton = null;
    target.strikeButton = null;
    target.smileysButton = null;
    target.linkButton = null;
    target.imageButton = null;
    target.submitButtonSeparator = null;
    target.submitButton = null;
    target.linkEditText = null;
    target.linkDescriptionEditText = null;
  }
}
