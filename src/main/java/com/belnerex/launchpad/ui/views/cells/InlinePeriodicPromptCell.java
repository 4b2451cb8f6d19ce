/*
 * An abstract prompt card shown inline in a list. It has an image, a prompt and subtitle,
 * positive, negative and dismiss buttons, and a text input. setup pads the card and applies the
 * default white style. Subclasses switch to the positive or negative colour scheme and call
 * dismissPrompt, which posts a dismiss event on the application bus. Each subclass reports its
 * prompt type through the abstract method.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.joanzapata.iconify.widget.IconButton;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.events.DismissInlinePeriodicPromptEvent;
import com.belnerex.launchpad.ui.util.InlinePeriodicPrompt;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedRelativeLayout;
import com.belnerex.pelando.R;

public abstract class InlinePeriodicPromptCell extends BaseXmlBackedRelativeLayout {

	@Bind(R.id.smart_rate_image) ImageView image;
	@Bind(R.id.smart_rate_prompt) TextView prompt;
	@Bind(R.id.prompt_subtitle) TextView promptSubtitle;
	@Bind(R.id.positive_button) Button positiveButton;
	@Bind(R.id.negative_button) Button negativeButton;
	@Bind(R.id.dismiss_button) IconButton dismissButton;
	@Bind(R.id.dialog_input) MaterialEditText dialogInput;

	public InlinePeriodicPromptCell(Context context) {
		super(context);
	}

	@Override protected void setup(Context context) {
		super.setup(context);
		// The same margin_m padding is used on all four sides.
		int padding = getResources().getDimensionPixelSize(R.dimen.margin_m);
		setPadding(padding, padding, padding, padding);
		// Runs after super.setup, because applyDefaultStyle dereferences the bound views.
		applyDefaultStyle();
	}

	@Override protected int getLayoutResource() {return R.layout.cell_smart_rate_widget;}

	protected void applyDefaultStyle() {
		// Resets the background drawable before tinting. The positive and negative styles only
		// recolour whatever background is already set.
		setBackgroundResource(R.drawable.white_rounded_container_with_border);
		// The fill colour is set only when the background is a GradientDrawable; any other
		// drawable is left untinted.
		if (getBackground() instanceof GradientDrawable) {
			((GradientDrawable) getBackground()).setColor(getResources().getColor(R.color.white));
		}
		prompt.setTextColor(getContext().getResources().getColor(R.color.text_title));
		// The default style is the only one that clears and hides the subtitle and input. The
		// positive and negative styles leave those two, and the negative button's text, as they
		// are.
		promptSubtitle.setText(null);
		promptSubtitle.setVisibility(GONE);
		dialogInput.setVisibility(GONE);
		positiveButton.setTextColor(Color.WHITE);
		positiveButton.setBackgroundResource(R.drawable.smart_rate_positive_button);
		negativeButton.setBackgroundResource(R.drawable.smart_rate_negative_button);
		dismissButton.setTextColor(getContext().getResources().getColor(R.color.text_title));
	}

	protected void dismissPrompt() {
		// Dismissal is signalled only by this bus event; nothing in this class changes its own
		// visibility.
		ApplicationController.getBus().post(new DismissInlinePeriodicPromptEvent(false));
	}

	/**
	 * Recolours the card with smart_rate_positive, turns the prompt and dismiss text white, and
	 * gives the positive button the card colour as text for contrast.
	 */
	protected void applyPositiveStyle() {
		if (getBackground() instanceof GradientDrawable) {
			((GradientDrawable) getBackground()).setColor(getResources().getColor(R.color.smart_rate_positive));
		}
		prompt.setTextColor(Color.WHITE);
		positiveButton.setTextColor(getResources().getColor(R.color.smart_rate_positive));
		positiveButton.setBackgroundResource(R.drawable.smart_rate_positive_review_ok_button);
		negativeButton.setBackgroundResource(R.drawable.smart_rate_positive_review_cancel_button);
		dismissButton.setTextColor(Color.WHITE);
	}

	/**
	 * Same as applyPositiveStyle, but uses smart_rate_negative and the negative-review button
	 * drawables.
	 */
	protected void applyNegativeStyle() {
		if (getBackground() instanceof GradientDrawable) {
			((GradientDrawable) getBackground()).setColor(getResources().getColor(R.color.smart_rate_negative));
		}
		prompt.setTextColor(Color.WHITE);
		positiveButton.setTextColor(getResources().getColor(R.color.smart_rate_negative));
		positiveButton.setBackgroundResource(R.drawable.smart_rate_negative_review_ok_button);
		negativeButton.setBackgroundResource(R.drawable.smart_rate_negative_review_cancel_button);
		dismissButton.setTextColor(Color.WHITE);
	}

	/**
	 * Each concrete cell identifies which InlinePeriodicPrompt it presents.
	 */
	public abstract InlinePeriodicPrompt getInlinePeriodicPromptCellType();
}
