/*
 * Draws a voucher code as text framed by a dashed border with rounded corners, with a scissors
 * icon sitting in a gap in the top edge. Sizes, colors, the dash pattern and two tinted copies of
 * the icon are prepared once in the constructor; onDraw picks the normal or expired color and icon
 * from the expired flag and rebuilds the border path on every draw.
 */
package com.pelnono.apps.android.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.belnerex.pelando.R;

import app.common.coroutine.CoroutineUtils;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * Text view that draws a dashed, rounded border with a scissors icon around a voucher code
 */

public class VoucherCodeTextView extends AppCompatTextView {

    public Path path = new Path();
    public RectF cornerRect = new RectF();
    public int cornerRadius;
    public final int textColor;
    public final int expiredColor;
    public final Paint paint;
    public Drawable scissorsDrawable;
    public Drawable expiredScissorsDrawable;
    public DashPathEffect dashEffect;

    public final int lineTop;
    public final int scissorsLeft;
    public final int scissorsRight;
    public final int scissorsTop;
    public final int scissorsHeight;

    public boolean expired;

    public VoucherCodeTextView(Context context, AttributeSet attrs) {
        // Uses the platform's default text view style
        super(context, attrs, android.R.attr.textViewStyle);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        Resources res = getResources();

        float dash = res.getDimension(R.dimen.text_view_voucher_code_dash_size);
        float space = res.getDimension(R.dimen.text_view_voucher_code_space_size);
        float stroke = res.getDimension(R.dimen.text_view_voucher_code_stroke_width);
        cornerRadius = res.getDimensionPixelSize(R.dimen.text_view_voucher_corner_radius);

        textColor = ContextCompat.getColor(context, R.color.text_view_voucher_code);
        expiredColor = context.getColor(R.color.text_view_voucher_code_expired);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);

        dashEffect = new DashPathEffect(new float[] {dash, space}, 0);

        // Two separately loaded copies of the icon carry different color filters, so switching the
        // expired state needs no re-tinting.
        scissorsDrawable = CoroutineUtils.loadDrawable(context, R.drawable.ic_scissors_16dp);
        scissorsDrawable.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
        expiredScissorsDrawable = CoroutineUtils.loadDrawable(context, R.drawable.ic_scissors_16dp);
        expiredScissorsDrawable.setColorFilter(expiredColor, PorterDuff.Mode.SRC_IN);

        lineTop = res.getDimensionPixelSize(R.dimen.text_view_voucher_code_line_top);
        scissorsLeft = res.getDimensionPixelSize(R.dimen.text_view_voucher_code_scissors_left);
        scissorsRight = scissorsLeft + scissorsDrawable.getIntrinsicWidth();
        scissorsTop = 0;
        scissorsHeight = scissorsDrawable.getIntrinsicHeight();
        // The icon sits at the top left, from scissorsLeft to scissorsRight and from 0 down to its
        // intrinsic height; the border's top edge leaves its gap over exactly this horizontal
        // span.
        scissorsDrawable.setBounds(scissorsLeft, scissorsTop, scissorsRight, scissorsHeight);
        expiredScissorsDrawable.setBounds(scissorsLeft, scissorsTop, scissorsRight, scissorsHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Drawable scissors = scissorsDrawable;

        if (expired) {
            scissors = expiredScissorsDrawable;
        }

        scissors.draw(canvas);

        paint.setPathEffect(dashEffect);
        paint.setColor(expired ? expiredColor : textColor);

        // The frame is inset by the stroke width on each side, truncated to whole pixels, so the
        // stroke is not clipped at the canvas edges.
        int x = (int) (paint.getStrokeWidth());
        int widthEdge = (int) (canvas.getWidth() - paint.getStrokeWidth());
        int heightEdge = (int) (canvas.getHeight() - paint.getStrokeWidth());

        path.reset();
        // The path runs clockwise from the icon's right along the top, down the right side, along
        // the bottom, up the left side and back to the icon's left, leaving the gap. Each corner
        // rectangle is cornerRadius square, so arcs have radius cornerRadius / 2 and straight
        // lines stop that far from each edge; e.g. width 300, stroke 2, cornerRadius 16, lineTop 8
        // give widthEdge 298, the top line ends at 290, and the arc in (282, 8) to (298, 24) runs
        // from 270 degrees at (290, 8) to (298, 16).
        path.moveTo(scissorsRight, lineTop);
        path.lineTo(widthEdge - cornerRadius/2, lineTop);
        cornerRect.top = lineTop;
        cornerRect.left = widthEdge - cornerRadius;
        cornerRect.bottom = lineTop + cornerRadius;
        cornerRect.right = widthEdge;
        // arcTo with forceMoveTo true starts a new contour at the arc's start point, so each side
        // and corner is a separate piece of the drawn path.
        path.arcTo(cornerRect, 270, 90, true);
        path.lineTo(widthEdge, heightEdge - cornerRadius/2);
        cornerRect.top = heightEdge - cornerRadius;
        cornerRect.left = widthEdge - cornerRadius;
        cornerRect.bottom = heightEdge;
        cornerRect.right = widthEdge;
        path.arcTo(cornerRect, 0, 90, true);
        path.lineTo(x + cornerRadius/2, heightEdge);
        cornerRect.top = heightEdge - cornerRadius;
        cornerRect.left = x;
        cornerRect.bottom = heightEdge;
        cornerRect.right = cornerRadius + x ;
        path.arcTo(cornerRect, 90, 90, true);
        path.lineTo(x, lineTop + cornerRadius/2);
        cornerRect.top = lineTop;
        cornerRect.left = x;
        cornerRect.bottom = lineTop + cornerRadius;
        cornerRect.right = cornerRadius + x;
        path.arcTo(cornerRect, 180, 90, true);
        path.lineTo(scissorsLeft, lineTop);
        canvas.drawPath(path, paint);
    }

    public void setExpired(boolean expired) {
        // onDraw reads this flag to pick the expired color and icon.
        this.expired = expired;
    }
}
