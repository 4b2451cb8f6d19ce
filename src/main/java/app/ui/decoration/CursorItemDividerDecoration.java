/*
 * Draws the base solid divider below every cursor item row, whatever row type follows it.
 */
package app.ui.decoration;

import android.content.Context;

import androidx.annotation.NonNull;

import com.belnerex.pelando.R;

/**
 * Draws a divider below cursor item rows
 */
public class CursorItemDividerDecoration extends BaseDividerDecoration {

    public CursorItemDividerDecoration(@NonNull Context context) {
        super(context, false);
    }

    @Override
    public boolean shouldDrawDivider(int prevViewType, int nextViewType) {
        // Only the first type of the pair is checked.
        return prevViewType == R.id.view_type_cursor_item;
    }
}
