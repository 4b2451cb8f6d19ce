/*
 * Connects an AskCommentMeta's inflated layout to its fields and click handlers. bind looks up
 * each required view under the source by id, casts it to the field's type and stores it on the
 * target. For the four buttons it also attaches a debouncing click listener that forwards to the
 * target's matching method. unbind nulls the same five fields so the target stops holding the
 * views.
 */
package com.belnerex.launchpad.ui.views.widgets.meta;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.joanzapata.iconify.widget.IconButton;
import com.belnerex.pelando.R;

public class AskCommentMeta$$ViewBinder<T extends AskCommentMeta> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds the error ButterKnife raises when the id is missing or the
    // cast fails. The local view is reassigned for each button, so each listener is set on the
    // view that was just cast.
    view = (View) finder.findRequiredView(source, R.id.best_answer_button, "field 'bestAnswerButton' and method 'voteBestAnswer'");
    target.bestAnswerButton = (Button) finder.castView(view, R.id.best_answer_button, "field 'bestAnswerButton'");
    // A DebouncingOnClickListener ignores further clicks until its reset has run on the main
    // thread, so a fast double tap calls voteBestAnswer only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voteBestAnswer();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.vote_up_button, "field 'voteUpButton' and method 'voteUp'");
    target.voteUpButton = (IconButton) finder.castView(view, R.id.vote_up_button, "field 'voteUpButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voteUp();
      }
    });
    // The vote count has no click handler, so it is found and cast in one expression without
    // touching the shared local.
    target.voteValueText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.vote_value, "field 'voteValueText'"), R.id.vote_value, "field 'voteValueText'");
    view = (View) finder.findRequiredView(source, R.id.vote_down_button, "field 'voteDownButton' and method 'voteDown'");
    target.voteDownButton = (IconButton) finder.castView(view, R.id.vote_down_button, "field 'voteDownButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voteDown();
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
  }

  @Override
  public void unbind(T target) {
    // After this runs, any use of these fields throws a NullPointerException until bind runs
    // again.
    target.bestAnswerButton = null;
    target.voteUpButton = null;
    target.voteValueText = null;
    target.voteDownButton = null;
    target.replyButton = null;
  }
}
