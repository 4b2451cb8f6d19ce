package app.ui.decoration;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.belnerex.pelando.R;

/**
 * Custom BaseDividerDecoration for location rows which indents the
 * separator and only draws it before depth-1 location rows.
 */

public class LocationSeparatorDecoration extends BaseDividerDecoration {

    public final int leftPadding;

    public LocationSeparatorDecoration(@NonNull Context context) {
        // false selects a solid line in the divider color instead of the theme list divider.
        super(context, false);
        leftPadding = context.getResources().getDimensionPixelSize(R.dimen.row_location_separator_padding_left);
    }

    @Override
    public int getLeftOffset(@NonNull View divider, int prevViewType, int nextViewType) {
        return leftPadding;
    }

    @Override
    public boolean shouldDrawDivider(int prevViewType, int nextViewType) {
        // The divider sits below any row followed by a depth-1 row, so each depth-1 row gets a
        // line above it.
        return nextViewType == R.id.view_type_location_depth_1;
    }
}
