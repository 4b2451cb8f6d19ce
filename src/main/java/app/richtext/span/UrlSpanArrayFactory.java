/*
 * Returns PepperURLSpan arrays of the given size as Parcelable[]. Slots start null, and writing
 * any other Parcelable type into them throws.
 */
package app.richtext.span;

import android.os.Parcelable;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.text.style.PepperURLSpan;

import app.common.coroutine.ArrayFactory;

public class UrlSpanArrayFactory implements ArrayFactory {
    public UrlSpanArrayFactory(RichContentHolder richContent) {

    }

    @Override
    public Parcelable[] newArray(int size) {
        return new PepperURLSpan[size];
    }
}
