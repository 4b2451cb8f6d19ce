/*
 * Draws a bar 2 pixels high across the line's full width from left to right, centred between the
 * line's top and bottom. The colour is the span's only state, and it is all that parcelling
 * stores.
 */
package com.pelnono.apps.android.text.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.style.LineBackgroundSpan;

/** A separator line of rich content ("hr"), drawn across its line in the given colour. */
public class PepperSeparatorSpan implements LineBackgroundSpan, Parcelable, app.text.image.Marker {
    public final int color;

    public PepperSeparatorSpan(int color) {
        this.color = color;
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom,
                               CharSequence text, int start, int end, int lineNumber) {
        // The Paint is shared with the text drawing. Its colour is saved and restored afterwards,
        // or later text would be drawn in the separator colour.
        int oldColor = paint.getColor();
        paint.setColor(color);
        // For example, top 10 and bottom 30 give y = 20, so the bar runs from 19 to 21.
        float y = (top + bottom) / 2f;
        canvas.drawRect(left, y - 1, right, y + 1, paint);
        paint.setColor(oldColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only state; createFromParcel reads the same int back.
        dest.writeInt(color);
    }

    public static final Creator<PepperSeparatorSpan> CREATOR = new Creator<PepperSeparatorSpan>() {
        @Override
        public PepperSeparatorSpan createFromParcel(Parcel in) {
            return new PepperSeparatorSpan(in.readInt());
        }

        @Override
        public PepperSeparatorSpan[] newArray(int size) {
            return new PepperSeparatorSpan[size];
        }
    };
}
