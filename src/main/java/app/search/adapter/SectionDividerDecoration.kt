/*
 * Draws a horizontal divider under any suggestion row that is directly followed by a section
 * header row, and reserves the same space under that row. getItemOffsets and onDraw both ask
 * hasDividerBelow, so the gap left for a row and the line drawn in it always agree. The divider
 * drawable's intrinsic height sets both the size of the gap and the height of the drawn line.
 */
package app.search.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.resource.DrawableIds
import app.search.adapter.delegate.SectionDelegate
import kotlin.math.roundToInt

class SectionDividerDecoration(
    context: Context
) : RecyclerView.ItemDecoration() {
    // Falls back to a transparent drawable when the divider resource cannot be loaded
    private val divider: Drawable = context.getDrawable(DrawableIds.divider_search_suggestions_section)
        ?: ColorDrawable(0)
    /**
     * Scratch rectangle that getDecoratedBoundsWithMargins refills for each child in onDraw, so no
     * Rect is allocated per child.
     */
    private val bounds = Rect()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val bottom = if (hasDividerBelow(view, parent)) {
            divider.intrinsicHeight
        } else {
            0
        }
        // Only the bottom offset is set, so the divider sits in a gap below the row; with a 2 px
        // drawable a qualifying row gets 2 px of extra space.
        outRect.set(0, 0, 0, bottom)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Nothing is drawn when there is no layout manager or while item animations are running.
        if (parent.layoutManager == null || parent.isAnimating) {
            return
        }
        canvas.save()
        val left: Int
        val right: Int
        // With clipToPadding the divider spans only the padded content width, and the clip keeps
        // it out of the padding; otherwise it spans the full width of the list.
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(left, parent.paddingTop, right, parent.height - parent.paddingBottom)
        } else {
            left = 0
            right = parent.width
        }

        val childCount = parent.childCount
        for (index in 0 until childCount) {
            val child = parent.getChildAt(index)
            val hasDivider = hasDividerBelow(child, parent)
            if (hasDivider) {
                parent.getDecoratedBoundsWithMargins(child, bounds)
                // The decorated bottom already includes the gap reserved in getItemOffsets, and
                // translationY makes the divider follow a moved child; for example, bottom 200,
                // translationY 0 and height 2 give a line from 198 to 200.
                val bottom = bounds.bottom + child.translationY.roundToInt()
                val top = bottom - divider.intrinsicHeight
                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
            }
        }
        // Undoes the clip set above, so later drawing on the canvas is not clipped.
        canvas.restore()
    }

    private fun hasDividerBelow(
        itemView: View,
        parent: RecyclerView
    ): Boolean {
        val adapterPosition = parent.getChildAdapterPosition(itemView)
        val adapter = parent.adapter
        // No adapter, an unknown position (negative), the first item and the last item never get a
        // divider; with 5 items, only positions 1 to 3 are checked.
        if (adapter == null || adapterPosition <= 0 || adapterPosition >= adapter.itemCount - 1) {
            return false
        }
        val nextItemViewType = adapter.getItemViewType(adapterPosition + 1)
        // A divider is drawn only when the next adapter item uses the section header view type.
        return nextItemViewType == SectionDelegate.VIEW_TYPE
    }
}
