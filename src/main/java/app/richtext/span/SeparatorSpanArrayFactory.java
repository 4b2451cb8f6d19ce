/*
 * Makes PepperSeparatorSpan arrays of the requested size for ArrayFactory callers. The result is
 * typed Parcelable[] but holds only that span type, and its slots start null.
 */
package app.richtext.span;

import android.os.Parcelable;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.text.style.PepperSeparatorSpan;

import app.common.coroutine.ArrayFactory;

public class SeparatorSpanArrayFactory implements ArrayFactory {
    public SeparatorSpanArrayFactory(RichContentHolder richContent) {

    }
    @Override
    public Parcelable[] newArray(int size) {
        return new PepperSeparatorSpan[size];
    }
}
