/*
 * Button-style text view that labels the quote expand/collapse control. It starts in EXPAND with
 * the expand label, and toggle flips the state and swaps the label, so in CommentContent the label
 * names the action the next click performs.
 */
package com.belnerex.launchpad.ui.views.widgets.comment;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnerex.pelando.R;

public class ExpandCollapseTextView extends TextView {
    public enum State {
        EXPAND,
        COLLAPSE
    }

    private State state;

    public ExpandCollapseTextView(Context context) {
        super(context);

        setTextAppearance(context, R.style.expand_conversation_button);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/roboto_medium.ttf"));
        setBackgroundResource(R.drawable.expand_conversation_button_background);

        // A newly built view has no layout params yet, so full-width, wrap-content LinearLayout
        // params are created here; the cast assumes any existing params are LinearLayout ones.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            setLayoutParams(layoutParams);
        }

        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.padding_s);
        // Left padding is padding_xl, top and bottom padding are padding_s, and right padding is
        // kept as is.
        setPadding(getResources().getDimensionPixelSize(R.dimen.padding_xl), getResources().getDimensionPixelSize(R.dimen.padding_s), getPaddingRight(), getResources().getDimensionPixelSize(R.dimen.padding_s));

        setupText(context);
    }

    /**
     * Called from the constructor, so it sets the initial state and label for every instance.
     */
    protected void setupText(Context context) {
        state = State.EXPAND;

        setText(context.getString(R.string.expand_conversation));
    }

    public void toggle() {
        state = state == State.EXPAND ? State.COLLAPSE : State.EXPAND;

        if (state == State.EXPAND) {
            setText(getContext().getString(R.string.expand_conversation));
        } else {
            setText(getContext().getString(R.string.collapse_conversation));
        }
    }

    public State getState() {
        return state;
    }
}
