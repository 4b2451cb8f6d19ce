/*
 * Binds the views of ConversationDetailFragment from a finder's source. The parent binder runs
 * first, then three required views are looked up by resource id, cast to each field's type and
 * stored on the target. unbind clears those three fields after the parent unbinds.
 */
package com.belnerex.launchpad.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.launchpad.ui.fragments.base.PaginatedListViewFragment$$ViewBinder;
import com.belnerex.pelando.R;

public class ConversationDetailFragment$$ViewBinder<T extends com.belnerex.launchpad.ui.fragments.ConversationDetailFragment> extends PaginatedListViewFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The quoted text names the field in the failure that is reported when the layout lacks this
    // id.
    view = finder.findRequiredView(source, R.id.input_container, "field 'inputContainer'");
    target.inputContainer = finder.castView(view, R.id.input_container, "field 'inputContainer'");
    view = finder.findRequiredView(source, R.id.private_message_input, "field 'privateMessageInput'");
    target.privateMessageInput = finder.castView(view, R.id.private_message_input, "field 'privateMessageInput'");
    view = finder.findRequiredView(source, R.id.rich_text_tools, "field 'richTextTools'");
    target.richTextTools = finder.castView(view, R.id.rich_text_tools, "field 'richTextTools'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields lets the fragment drop its view references once its view is torn down.
    target.inputContainer = null;
    target.privateMessageInput = null;
    target.richTextTools = null;
  }
}
