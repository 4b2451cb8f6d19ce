/*
 * Draws the base solid divider between preference rows and indents it for rows that show an icon.
 */
package app.ui.decoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

/**
 * A subclass of BaseDividerDecoration which indents the divider by
 * 72dp when drawing it for rows that contain a preference icon
 */
public class PreferenceDividerDecoration extends BaseDividerDecoration {

    public final boolean alwaysDraw;

    public PreferenceDividerDecoration(@NonNull Context context, boolean alwaysDraw) {
        super(context, false);
        this.alwaysDraw = alwaysDraw;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View child, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Reserves dividerHeight below every row, even where shouldDrawDivider is false, so those
        // rows keep an empty gap of the same height.
        outRect.set(0, 0, 0, super.dividerHeight);
    }

    @Override
    public int getLeftOffset(@NonNull View divider, int prevViewType, int nextViewType) {
        // A row counts as having an icon when its icon frame view exists inside it; at a density
        // of 2.0 the indent is 144 px.
        if (divider.findViewById(R.id.row_preference_icon_frame) != null) {
            final Resources rsrc = divider.getContext().getResources();
            final DisplayMetrics metrics = rsrc.getDisplayMetrics();
            return (int) (72 * metrics.density);
        }
        return 0;
    }

    @Override
    public boolean shouldDrawDivider(int prevViewType, int nextViewType) {
        // Without alwaysDraw, a pair with either view type equal to 0 gets no divider.
        return alwaysDraw || (prevViewType != 0 && nextViewType != 0);
    }
}
