/*
 * Binds ConversationCell's four view fields by id and nulls them on unbind; bind raises an error
 * for any id missing from the layout.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class ConversationCell$$ViewBinder<T extends ConversationCell> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.unread_indicator, "field 'unreadIndicator'");
    // unreadIndicator is declared as a plain View, so the found view is assigned directly, while
    // the other three fields are cast to their declared types.
    target.unreadIndicator = view;
    view = finder.findRequiredView(source, R.id.conversation_meta, "field 'conversationMeta'");
    target.conversationMeta = finder.castView(view, R.id.conversation_meta, "field 'conversationMeta'");
    view = finder.findRequiredView(source, R.id.conversation_subject, "field 'subject'");
    target.subject = finder.castView(view, R.id.conversation_subject, "field 'subject'");
    view = finder.findRequiredView(source, R.id.conversation_content_preview, "field 'contentPreview'");
    target.contentPreview = finder.castView(view, R.id.conversation_content_preview, "field 'contentPreview'");
  }

  @Override public void unbind(T target) {
    target.unreadIndicator = null;
    target.conversationMeta = null;
    target.subject = null;
    target.contentPreview = null;
  }
}
