/*
 * Text row for comment and quote content, selectable and with optional clickable links, styled as
 * quoted when its quote level is above zero or the caller marks it quoted. Both constructors go
 * through configure; the two-argument one keeps links on and treats the row as unquoted unless its
 * level says otherwise. It also adjusts selection handling on touch and when a selection change is
 * invalid.
 */
package com.belnerex.launchpad.ui.views.widgets.comment;

import android.content.Context;
import android.os.Build;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.belnerex.pelando.R;

public class CommentTextView extends TextView {
    private int quoteLevel;

    public CommentTextView(Context context, int quoteLevel) {
        super(context);

        configure(context, quoteLevel, false, true);
    }

    private void configure(Context context, int quoteLevel, boolean isQuoted, boolean enableLinks) {
        this.quoteLevel = quoteLevel;

        setTextIsSelectable(true);
        if (enableLinks) {
            setLinksClickable(true);
            // LinkMovementMethod makes link spans respond to taps, and it is set only when links
            // are enabled.
            setMovementMethod(LinkMovementMethod.getInstance());
        }

        if (quoteLevel > 0 || isQuoted) {
            setTextAppearance(context, R.style.text_basic_quoted_text_row);
        } else {
            setTextAppearance(context, R.style.text_basic_comment_row);
        }
    }

    public CommentTextView(Context context, int quoteLevel, boolean isQuoted, boolean enableLinks) {
        super(context);

        configure(context, quoteLevel, isQuoted, enableLinks);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On API 23, clear an active selection when a new touch starts by resetting the text.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            if (getSelectionStart() != getSelectionEnd() && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                CharSequence text = getText();
                // Setting null and then the same text drops the current selection before the touch
                // is handled.
                setText(null);
                setText(text);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // an invalid selection is reset to the start instead of being passed on
        if (selStart == -1 || selEnd == -1) {
            CharSequence text = getText();
            if (text instanceof Spannable) {
                // Non-spannable text gets neither this reset nor the super call.
                Selection.setSelection((Spannable) text, 0, 0);
            }
        } else {
            super.onSelectionChanged(selStart, selEnd);
        }
    }
}
