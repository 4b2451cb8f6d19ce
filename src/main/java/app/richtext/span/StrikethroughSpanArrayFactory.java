/*
 * Supplies PepperStrikethroughSpan arrays of the requested length as Parcelable[]. The concrete
 * element type stays at runtime, and every slot is null at first.
 */
package app.richtext.span;

import android.os.Parcelable;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.text.style.PepperStrikethroughSpan;

import app.common.coroutine.ArrayFactory;

public class StrikethroughSpanArrayFactory implements ArrayFactory {
    public StrikethroughSpanArrayFactory(RichContentHolder richContent) {

    }

    @Override
    public Parcelable[] newArray(int size) {
        return new PepperStrikethroughSpan[size];
    }
}
