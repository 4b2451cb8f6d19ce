/*
 * Wires a CommentMeta's four views. posterWidget and overflowButton are only looked up and cast.
 * likesButton and replyButton also get debouncing listeners that call likeComment and
 * replyToComment. The overflow button gets no listener here, because CommentMeta.setup attaches
 * its own. unbind nulls all four fields.
 */
package com.belnerex.launchpad.ui.views.widgets.meta;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerex.pelando.R;

public class CommentMeta$$ViewBinder<T extends CommentMeta> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view at poster_widget must be a PosterWidget, or the cast fails and bind throws with the
    // field description.
    target.posterWidget = (PosterWidget) finder.castView((View) finder.findRequiredView(source, R.id.poster_widget, "field 'posterWidget'"), R.id.poster_widget, "field 'posterWidget'");
    view = (View) finder.findRequiredView(source, R.id.likes_button, "field 'likesButton' and method 'likeComment'");
    target.likesButton = (Button) finder.castView(view, R.id.likes_button, "field 'likesButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.likeComment();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.reply_button, "field 'replyButton' and method 'replyToComment'");
    target.replyButton = (Button) finder.castView(view, R.id.reply_button, "field 'replyButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.replyToComment();
      }
    });
    target.overflowButton = (Button) finder.castView((View) finder.findRequiredView(source, R.id.overflow_button, "field 'overflowButton'"), R.id.overflow_button, "field 'overflowButton'");
  }

  @Override
  public void unbind(T target) {
    target.posterWidget = null;
    target.likesButton = null;
    target.replyButton = null;
    target.overflowButton = null;
  }
}
