/*
 * Binds the edit-comment screen's comment input and rich-text toolbar to the activity's fields
 * after the base toolbar bindings, and clears them on unbind.
 */
package com.belnerex.launchpad.ui.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.launchpad.ui.activities.base.BaseToolbarActivity$$ViewBinder;
import com.belnerex.launchpad.ui.views.widgets.comment.SubmitCommentWidget;
import com.belnerex.launchpad.ui.views.widgets.misc.RichTextToolsWidget;
import com.belnerex.pelando.R;

public class EditCommentActivity$$ViewBinder<T extends EditCommentActivity> extends BaseToolbarActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field description when the layout lacks this id;
    // castView reports a wrong view type the same way.
    view = finder.findRequiredView(source, R.id.input_content_container, "field 'submitCommentWidget'");
    target.submitCommentWidget = (SubmitCommentWidget) finder.castView(view, R.id.input_content_container, "field 'submitCommentWidget'");
    view = finder.findRequiredView(source, R.id.rich_text_tools_widget, "field 'richTextToolsWidget'");
    target.richTextToolsWidget = (RichTextToolsWidget) finder.castView(view, R.id.rich_text_tools_widget, "field 'richTextToolsWidget'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Nulled after the base unbind, so the activity keeps no view references once unbound.
    target.submitCommentWidget = null;
    target.richTextToolsWidget = null;
  }
}
