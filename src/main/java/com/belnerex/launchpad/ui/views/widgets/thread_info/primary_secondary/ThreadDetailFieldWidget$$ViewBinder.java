/*
 * Looks up the label and value text views of a ThreadDetailFieldWidget by their layout ids and
 * assigns them to its fields; unbind sets both fields back to null.
 */
package com.belnerex.launchpad.ui.views.widgets.thread_info.primary_secondary;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class ThreadDetailFieldWidget$$ViewBinder<T extends ThreadDetailFieldWidget> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes both ids mandatory in the inflated layout, and the quoted string
    // names the field in the failure message.
    view = finder.findRequiredView(source, R.id.thread_detail_field_label, "field 'fieldTextView'");
    target.fieldTextView = finder.castView(view, R.id.thread_detail_field_label, "field 'fieldTextView'");
    view = finder.findRequiredView(source, R.id.thread_detail_field_value, "field 'valueTextView'");
    target.valueTextView = finder.castView(view, R.id.thread_detail_field_value, "field 'valueTextView'");
  }

  @Override public void unbind(T target) {
    target.fieldTextView = null;
    target.valueTextView = null;
  }
}
