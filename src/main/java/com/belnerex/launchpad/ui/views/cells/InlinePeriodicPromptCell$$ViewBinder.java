/*
 * Binds the seven views of an InlinePeriodicPromptCell: its image, prompt and subtitle texts, the
 * positive, negative and dismiss buttons, and the input field. bind requires each id and casts the
 * view to its field's type; a missing id or a wrong type fails there, before the cell can use it.
 * unbind nulls the same seven fields.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.joanzapata.iconify.widget.IconButton;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.belnerex.pelando.R;

public class InlinePeriodicPromptCell$$ViewBinder<T extends InlinePeriodicPromptCell>
      implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted name only labels the error raised if this view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.smart_rate_image, "field 'image'");
    target.image = finder.castView(view, R.id.smart_rate_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.smart_rate_prompt, "field 'prompt'");
    target.prompt = finder.castView(view, R.id.smart_rate_prompt, "field 'prompt'");
    view = finder.findRequiredView(source, R.id.prompt_subtitle, "field 'promptSubtitle'");
    target.promptSubtitle = finder.castView(view, R.id.prompt_subtitle, "field 'promptSubtitle'");
    view = finder.findRequiredView(source, R.id.positive_button, "field 'positiveButton'");
    target.positiveButton = finder.castView(view, R.id.positive_button, "field 'positiveButton'");
    view = finder.findRequiredView(source, R.id.negative_button, "field 'negativeButton'");
    target.negativeButton = finder.castView(view, R.id.negative_button, "field 'negativeButton'");
    view = finder.findRequiredView(source, R.id.dismiss_button, "field 'dismissButton'");
    target.dismissButton = finder.castView(view, R.id.dismiss_button, "field 'dismissButton'");
    // The input field is bound even though the default style hides it; the cell reveals it only
    // when needed.
    view = finder.findRequiredView(source, R.id.dialog_input, "field 'dialogInput'");
    target.dialogInput = finder.castView(view, R.id.dialog_input, "field 'dialogInput'");
  }

  @Override
  public void unbind(T target) {
    // Must mirror bind field for field, so the cell holds no view references after unbinding.
    target.image = null;
    target.prompt = null;
    target.promptSubtitle = null;
    target.positiveButton = null;
    target.negativeButton = null;
    target.dismissButton = null;
    target.dialogInput = null;
  }
}
