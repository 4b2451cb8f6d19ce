/*
 * Creates PepperImageLocationSpan arrays of the requested size, typed as Parcelable[]. Each
 * element is null until filled, and storing another Parcelable kind throws.
 */
package app.richtext.span;

import android.os.Parcelable;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.text.style.PepperImageLocationSpan;

import app.common.coroutine.ArrayFactory;

public class ImageLocationSpanArrayFactory implements ArrayFactory {
    public ImageLocationSpanArrayFactory(RichContentHolder richContent) {

    }

    @Override
    public Parcelable[] newArray(int size) {
        return new PepperImageLocationSpan[size];
    }
}
