/*
 * ButterKnife binder for AskWidget. bind looks up each of the four required views by id in source
 * and casts it into the matching field, and unbind sets those same fields back to null.
 */
package com.belnerex.launchpad.ui.views.widgets.ask;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class AskWidget$$ViewBinder<T extends AskWidget> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error reported when the view is missing or has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.widget_ask_container, "field 'container'");
    target.container = finder.castView(view, R.id.widget_ask_container, "field 'container'");
    view = finder.findRequiredView(source, R.id.widget_ask_title, "field 'title'");
    target.title = finder.castView(view, R.id.widget_ask_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.widget_ask_subtitle, "field 'subtitle'");
    target.subtitle = finder.castView(view, R.id.widget_ask_subtitle, "field 'subtitle'");
    view = finder.findRequiredView(source, R.id.widget_ask_post_answer_button, "field 'postAnswerButton'");
    target.postAnswerButton = finder.castView(view, R.id.widget_ask_post_answer_button, "field 'postAnswerButton'");
  }

  /**
   * Clears all four bound fields, so the target no longer refers to those views.
   */
  @Override public void unbind(T target) {
    target.container = null;
    target.title = null;
    target.subtitle = null;
    target.postAnswerButton = null;
  }
}
