/*
 * Binds a PrivateMessageCell's three views. bind finds each required id, casts meta and
 * messageContent to their field types, and stores them on the target. unbind sets all three fields
 * to null.
 */
package com.belnerex.launchpad.ui.views.cells;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class PrivateMessageCell$$ViewBinder<T extends PrivateMessageCell> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Not cast, because unreadIndicator is declared as a plain View.
    target.unreadIndicator = finder.findRequiredView(source, R.id.unread_indicator, "field 'unreadIndicator'");
    target.meta = finder.castView(finder.findRequiredView(source, R.id.private_message_meta, "field 'meta'"), R.id.private_message_meta, "field 'meta'");
    target.messageContent = finder.castView(finder.findRequiredView(source, R.id.message_content, "field 'messageContent'"), R.id.message_content, "field 'messageContent'");
  }

  @Override
  public void unbind(T target) {
    target.unreadIndicator = null;
    target.meta = null;
    target.messageContent = null;
  }
}
