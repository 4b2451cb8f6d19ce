/*
 * Draws a span's text over a rectangle filled with one color. The rectangle is padded by one space
 * width on each side, and getSize reserves the same room by measuring the text plus two spaces.
 */
package app.span

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import app.common.coroutine.resolve
import app.model.ColorValue
import kotlin.math.roundToInt

class BackgroundSpan(
    context: Context,
    backgroundColor: ColorValue
) : ReplacementSpan() {

    /**
     * The color is resolved once, with the construction context.
     */
    private val color: Int = backgroundColor.resolve(context)
    private val rect = RectF()

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val spacing = paint.measureText(" ")
        val fontMetrics = paint.fontMetrics
        val top2 = y + fontMetrics.ascent
        val bottom2 = y + fontMetrics.descent
        // Despite the name, this is the rectangle's right edge. For example, with x=10, text width
        // 40 and space width 5, the rectangle spans 10 to 60 and the text starts at 15.
        val width = paint.measureText(text, start, end) + x + 2 * spacing
        rect.set(x, top2, width, bottom2)

        // The paint's color is saved and restored so the text is drawn in its original color, not
        // the background color.
        val c = paint.color

        paint.color = color
        canvas.drawRect(rect, paint)
        paint.color = c
        canvas.drawText(text, start, end, x + spacing, y.toFloat(), paint)
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fmi: Paint.FontMetricsInt?
    ): Int {
        // The two trailing spaces match the padding added in draw.
        val size = paint.measureText(text.subSequence(start, end)
            .toString() + "  ")
        return size.roundToInt()
    }
}
