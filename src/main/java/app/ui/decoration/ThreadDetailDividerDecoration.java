/*
 * Supplies the thread detail dimensions, colors and shadow drawable from resources. It also
 * decides, for each pair of adjacent view types, whether a line or a shadow separates them. The
 * base class does the layout and drawing.
 */
package app.ui.decoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.belnerex.pelando.R;

public abstract class ThreadDetailDividerDecoration extends AbstractRowDividerDecoration {

    public final int footerFillerColor;
    public final Drawable shadowDrawable;
    /**
     * Reused by the base class's drawShadow for every shadow, so drawing allocates no Rect.
     */
    public final Rect bounds = new Rect();

    public ThreadDetailDividerDecoration(@NonNull Context context) {

        final Resources rsrc = context.getResources();

        this.lineHeight = rsrc.getDimensionPixelSize(R.dimen.thread_detail_divider_height);
        this.shadowHeight = rsrc.getDimensionPixelSize(R.dimen.deal_thread_detail_drawable_height);
        this.shadowDrawable = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.shadow_divider);
        this.lineColor = context.getColor(R.color.deal_thread_detail_divider);
        this.footerFillerColor = context.getColor(R.color.thread_detail_footer_filler);
        this.lineLeftOffset = context.getResources().getDimensionPixelSize(R.dimen.thread_detail_line_divider_offset);
    }

    @Override
    public boolean isLineDivider(int prevViewType, int nextViewType) {
        // Lines go between two cursor items, two top comments or two additional info rows, and on
        // both sides of a gap row.
        return (prevViewType == nextViewType && nextViewType == R.id.view_type_cursor_item)
                || prevViewType == R.id.view_type_comment_top && nextViewType == R.id.view_type_comment_top
                || prevViewType == R.id.view_type_additional_info && nextViewType == R.id.view_type_additional_info
                || prevViewType == R.id.view_type_gap
                || nextViewType == R.id.view_type_gap;
    }

    @Override
    public boolean isShadowDivider(int prevViewType, int nextViewType) {
        // Shadows go above the section headers and suggestion rows, and on both sides of an event
        // banner. The base tests this first, so a gap followed by a header gets a shadow.
        return nextViewType == R.id.view_type_additional_info_header
                || nextViewType == R.id.view_type_comment_top_header
                || nextViewType == R.id.view_type_comment_header
                || prevViewType == R.id.view_type_event_banner
                || nextViewType == R.id.view_type_event_banner
                || nextViewType == R.id.view_type_thread_keyword_suggestions
                || nextViewType == R.id.view_type_suggestions;
    }
}
