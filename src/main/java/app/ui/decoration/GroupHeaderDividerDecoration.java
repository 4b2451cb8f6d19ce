/*
 * Draws a solid divider between any row and a following groups header. The divider is inset by the
 * left and right padding dimensions and pushed down by the top padding.
 */
package app.ui.decoration;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.belnerex.pelando.R;

public class GroupHeaderDividerDecoration extends BaseDividerDecoration {

    public final int topPadding;
    public final int leftPadding;
    public final int rightPadding;

    public GroupHeaderDividerDecoration(@NonNull Context context) {
        super(context, false);

        topPadding = context.getResources().getDimensionPixelSize(R.dimen.keywords_header_divider_padding_top);
        leftPadding = context.getResources().getDimensionPixelSize(R.dimen.keywords_header_divider_padding_left);
        rightPadding = context.getResources().getDimensionPixelSize(R.dimen.keywords_header_divider_padding_right);
    }

    @Override
    public int getTopOffset(@NonNull Context context, int prevViewType, int nextViewType) {
        // Example: with a topPadding of 16, the divider starts 16 px below the preceding row's
        // bottom, while the base getItemOffsets still reserves only dividerHeight.
        return nextViewType == R.id.view_type_groups_header ? topPadding : 0;
    }

    @Override
    public int getLeftOffset(@NonNull View divider, int prevViewType, int nextViewType) {
        return leftPadding;
    }

    @Override
    public int getRightOffset(@NonNull View divider, int prevViewType, int nextViewType) {
        return rightPadding;
    }

    @Override
    public boolean shouldDrawDivider(int prevViewType, int nextViewType) {
        // Only the following type matters; a header at position 0 has no row above it, so it never
        // gets a divider.
        return nextViewType == R.id.view_type_groups_header;
    }
}
