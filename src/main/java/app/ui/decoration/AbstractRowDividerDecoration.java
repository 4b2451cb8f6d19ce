/*
 * Separates RecyclerView rows with either a drawn shadow or a solid line, chosen for each pair of
 * adjacent adapter view types by the two abstract predicates. getItemOffsets reserves a gap of the
 * matching height below a row, and onDraw paints into that gap for each visible row. onDraw then
 * fills any empty area under the last item with a footer color. The shadow drawable, its bounds
 * Rect and the footer color are read by casting this to ThreadDetailDividerDecoration, so onDraw
 * expects an instance of that subclass. lineHeight, shadowHeight and lineColor must be set before
 * the first layout.
 */
package app.ui.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

public abstract class AbstractRowDividerDecoration extends RecyclerView.ItemDecoration {

  /**
   * Height in pixels of the gap reserved and painted for a line divider; it stays zero until a
   * subclass sets it.
   */
  public int lineHeight;
  public int shadowHeight;
  /**
   * Extra left indent in pixels, applied only to line dividers and never to shadows or the footer
   * filler.
   */
  public int lineLeftOffset;
  public int lineColor;
  /**
   * Shared by line dividers and the footer filler; its color and alpha are set again before each
   * rectangle.
   */
  public final Paint paint;

  public AbstractRowDividerDecoration() {
    super();
    this.paint = new Paint();
    this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
    this.lineLeftOffset = 0;
  }

  @Override
  public void getItemOffsets(
      @NonNull final Rect outRect,
      @NonNull final View view,
      @NonNull final RecyclerView parent,
      @NonNull final RecyclerView.State state) {

    final int position = parent.getChildAdapterPosition(view);
    final RecyclerView.Adapter<?> adapter = parent.getAdapter();
    // Only rows with a following item get a gap: with 5 items, positions 0 to 3 compare their type
    // with the next one, and position 4 falls to the else branch.
    if (position != RecyclerView.NO_POSITION && position < adapter.getItemCount() - 1) {
      final int prevViewType = adapter.getItemViewType(position);
      final int nextViewType = adapter.getItemViewType(position + 1);

      // Shadow is tested first, so a pair that matches both predicates gets shadowHeight; a pair
      // matching neither leaves outRect as it was passed in.
      if (isShadowDivider(prevViewType, nextViewType)) {
        outRect.set(0, 0, 0, shadowHeight);
      } else if (isLineDivider(prevViewType, nextViewType)) {
        outRect.set(0, 0, 0, lineHeight);
      }
    } else {
      //for the last one we don't draw shadow / dividers
      outRect.set(0, 0, 0, 0);
    }
  }

  /**
   * Called with the type of a row and the type of the row after it; true means a line of
   * lineHeight goes below the first row.
   */
  public abstract boolean isLineDivider(int prevViewType, int curViewType);

  public abstract boolean isShadowDivider(int prevViewType, int curViewType);

  @Override
  public void onDraw(
      @NonNull final Canvas c,
      @NonNull final RecyclerView parent,
      @NonNull final RecyclerView.State state) {

    final LinearLayoutManager laout = (LinearLayoutManager) parent.getLayoutManager();
    if (laout == null) {
      return;
    }

    final int startPos = laout.findFirstVisibleItemPosition();
    final int endPos = laout.findLastVisibleItemPosition();

    final int left = parent.getPaddingLeft();
    final int right = parent.getWidth() - parent.getPaddingRight();
    final RecyclerView.Adapter<?> adapter = parent.getAdapter();

    final int itemCount = adapter.getItemCount();

    // Only the visible range is walked, and only positions below itemCount - 1 have a successor to
    // compare with.
    for (int i = startPos; i <= endPos; i++) {
      if (itemCount - 1 > i) {
        final int curViewType = adapter.getItemViewType(i);
        final int nextViewType = adapter.getItemViewType(i + 1);

        final View child = laout.findViewByPosition(i);
        // A visible position may have no laid-out view yet, in which case it is skipped.
        if (child == null) {
          continue;
        }
        if (isShadowDivider(curViewType, nextViewType)) {
          drawShadow(c, child, left, right);
        } else if (isLineDivider(curViewType, nextViewType)) {
          drawLineDivider(c, child, left + lineLeftOffset, right);
        }
      }
    }

    // fill the space below the last item with the footer filler color
    if (endPos == itemCount - 1) {
      final View lastItemView = laout.findViewByPosition(endPos);
      if (lastItemView == null) {
        return;
      }
      // Example: a parent height of 1000, a last item bottom of 800 and no translation give 200 px
      // of filler, starting at the item's bottom plus its bottom margin and spanning the full
      // width without padding.
      final int leftToFill = parent.getHeight() - lastItemView.getBottom()
          - (int) ViewCompat.getTranslationY(lastItemView);
      if (leftToFill > 0) {
        final ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) lastItemView.getLayoutParams();
        final int top = lastItemView.getBottom() + params.bottomMargin + (int) lastItemView.getTranslationY();
        final int footerFillerColor = ((ThreadDetailDividerDecoration) this).footerFillerColor;
        drawFillerRect(c, 0, top, parent.getWidth(), leftToFill, footerFillerColor, lastItemView.getAlpha());
      }
    }
  }

  /**
   * Places the shadow just below the child's bottom margin, shifted by its translationY so it
   * follows animated rows, and fades it with the child's alpha (0.5 gives 127).
   */
  private void drawShadow(
      final Canvas c, final View child,
      final int parentPaddedLeft,
      final int parentPaddedRight) {

    // the shadow drawable and its bounds are held by the thread detail subclass
    final ThreadDetailDividerDecoration decoration = (ThreadDetailDividerDecoration) this;
    final ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
    final float sgt = ViewCompat.getTranslationY(child);
    final int top = child.getBottom() + params.bottomMargin + (int) sgt;
    final int bottom = top + shadowHeight;
    decoration.bounds.set(parentPaddedLeft, top, parentPaddedRight, bottom);
    decoration.shadowDrawable.setBounds(decoration.bounds);
    decoration.shadowDrawable.setAlpha((int) (255 * child.getAlpha()));
    decoration.shadowDrawable.draw(c);
  }

  /**
   * Draws a lineHeight-tall rectangle in lineColor from the child's bottom margin down, following
   * the child's translation and alpha.
   */
  private void drawLineDivider(
      final Canvas c,
      final View child,
      final int parentPaddedLeft,
      final int parentPaddedRight) {
    final ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
    final float sgt = ViewCompat.getTranslationY(child);
    final int top = child.getBottom() + params.bottomMargin + (int) sgt;
    drawFillerRect(c, parentPaddedLeft, top, parentPaddedRight, lineHeight, lineColor, child.getAlpha());
  }

  /**
   * Fills from left to right and paramHeight pixels down from top; the 0 to 1 view alpha is mapped
   * to 0 to 255 and replaces any alpha in the color.
   */
  private void drawFillerRect(
      final Canvas c,
      final int left,
      final int top,
      final int right,
      final int paramHeight,
      final int color,
      final float alpha) {
    final int bottom = top + paramHeight;
    paint.setColor(color);
    paint.setAlpha((int) (255 * alpha));
    c.drawRect(left, top, right, bottom, paint);
  }

}
