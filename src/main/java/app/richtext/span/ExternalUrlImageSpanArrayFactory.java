/*
 * Builds arrays typed at runtime as ExternalUrlImageLocationSpan[] but returned as Parcelable[].
 * Slots begin null, and only that span type can be stored in them.
 */
package app.richtext.span;

import android.os.Parcelable;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.text.style.ExternalUrlImageLocationSpan;

import app.common.coroutine.ArrayFactory;

public class ExternalUrlImageSpanArrayFactory implements ArrayFactory {
    public ExternalUrlImageSpanArrayFactory(RichContentHolder richContent) {

    }
    @Override
    public Parcelable[] newArray(int size) {
        return new ExternalUrlImageLocationSpan[size];
    }
}
