/*
 * Draws the base solid divider between every pair of adjacent rows, indented from the left by the
 * mention divider padding, while the right end stays at the list's padded edge.
 */
package app.ui.decoration;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.belnerex.pelando.R;

/**
 * Custom BaseDividerDecoration for Mention users that indents the
 * separator from the left.
 */

public class MentionUserDividerDecoration extends BaseDividerDecoration {

    public int mLeftPad;

    public MentionUserDividerDecoration(@NonNull Context context) {
        super(context, false);
        mLeftPad = context.getResources().getDimensionPixelSize(R.dimen.row_user_suggestion_mention_user_divider_padding_left);
    }

    @Override
    public int getLeftOffset(@NonNull View divider, int prevViewType, int nextViewType) {
        return mLeftPad;
    }

}
