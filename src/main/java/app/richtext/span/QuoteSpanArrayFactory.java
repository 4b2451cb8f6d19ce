/*
 * Produces null-filled PepperQuoteSpan arrays of the given size. They are exposed as Parcelable[]
 * but keep the concrete element type at runtime.
 */
package app.richtext.span;

import android.os.Parcelable;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.text.style.PepperQuoteSpan;

import app.common.coroutine.ArrayFactory;

public class QuoteSpanArrayFactory implements ArrayFactory{
    public QuoteSpanArrayFactory(RichContentHolder richContent) {

    }

    @Override
    public Parcelable[] newArray(int size) {
        return new PepperQuoteSpan[size];
    }
}
