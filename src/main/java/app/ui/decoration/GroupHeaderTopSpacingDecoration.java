/*
 * Adds topPadding of space above each groups header row and draws nothing, so the header sits
 * lower without any divider.
 */
package app.ui.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

/**
 * An ItemDecoration which adds a top margin to the Groups header.
 */
public class GroupHeaderTopSpacingDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    /**
     * Pixel size of the keywords header top padding dimension, the same dimension
     * GroupHeaderDividerDecoration uses.
     */
    public final int topPadding;

    public GroupHeaderTopSpacingDecoration(Context context) {
        super(context, VERTICAL);
        this.topPadding = context.getResources().getDimensionPixelSize(R.dimen.keywords_header_divider_padding_top);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // draws nothing
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final RecyclerView.ViewHolder h = parent.getChildViewHolder(view);
        if (h.getItemViewType() == R.id.view_type_groups_header) {
            // Only top is set and super is not called, so other rows and other edges keep the
            // offsets the rect was passed with.
            outRect.top = topPadding;
        }
    }
}
