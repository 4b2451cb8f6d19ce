/*
 * Bolds the mentioned text in place and carries the user's id and names along with it. Both
 * shorter constructors chain to the three-argument one and leave any name they omit null. The span
 * is parcelled field by field, in a fixed order.
 */
package com.pelnono.apps.android.text.style;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

/** A mention of a user in rich content ("m"): the user's id and name, drawn bold. */
public class PepperUserMentionSpan extends CharacterStyle implements Parcelable {
    /**
     * Boxed so that it can be null; writeValue and readValue carry a null through, which writeLong
     * could not.
     */
    public final Long userId;
    public final String displayName;
    public final String username;

    public PepperUserMentionSpan(Long userId) {
        this(userId, null, null);
    }

    public PepperUserMentionSpan(Long userId, String username) {
        this(userId, null, username);
    }

    public PepperUserMentionSpan(Long userId, String displayName, String username) {
        this.userId = userId;
        this.displayName = displayName;
        this.username = username;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // Fake bold thickens the glyphs of the current typeface instead of switching to a bold
        // typeface.
        paint.setFakeBoldText(true);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, displayName, username must match the reads in createFromParcel.
        dest.writeValue(userId);
        dest.writeString(displayName);
        dest.writeString(username);
    }

    public static final Creator<PepperUserMentionSpan> CREATOR = new Creator<PepperUserMentionSpan>() {
        @Override
        public PepperUserMentionSpan createFromParcel(Parcel in) {
            // Java evaluates arguments from left to right, so the two readString calls return
            // displayName and then username, in the order they were written.
            return new PepperUserMentionSpan((Long) in.readValue(Long.class.getClassLoader()), in.readString(), in.readString());
        }

        @Override
        public PepperUserMentionSpan[] newArray(int size) {
            return new PepperUserMentionSpan[size];
        }
    };
}
