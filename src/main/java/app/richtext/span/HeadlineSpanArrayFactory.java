/*
 * Returns a PepperHeadlineSpan array of the requested length behind the Parcelable[] type, so the
 * runtime element type is exact. All slots start null.
 */
package app.richtext.span;

import android.os.Parcelable;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.text.style.PepperHeadlineSpan;

import app.common.coroutine.ArrayFactory;

public class HeadlineSpanArrayFactory implements ArrayFactory {
    public HeadlineSpanArrayFactory(RichContentHolder richContent) {

    }

    @Override
    public Parcelable[] newArray(int size) {
        return new PepperHeadlineSpan[size];
    }
}
