/*
 * Binds the single comment_count TextView of a CommentCountWidget, failing with the field
 * description if the layout lacks it. unbind clears that field.
 */
package com.belnerex.launchpad.ui.views.widgets.meta;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class CommentCountWidget$$ViewBinder<T extends CommentCountWidget> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.commentCountButton = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.comment_count, "field 'commentCountButton'"), R.id.comment_count, "field 'commentCountButton'");
  }

  @Override
  public void unbind(T target) {
    target.commentCountButton = null;
  }
}
