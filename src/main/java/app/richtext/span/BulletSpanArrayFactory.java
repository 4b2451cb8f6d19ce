/*
 * Hands out arrays of the requested size whose runtime element type is PepperBulletSpan. Every
 * slot starts null, and storing any other Parcelable throws ArrayStoreException.
 */
package app.richtext.span;

import android.os.Parcelable;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.text.style.PepperBulletSpan;

import app.common.coroutine.ArrayFactory;

public class BulletSpanArrayFactory implements ArrayFactory {
    public BulletSpanArrayFactory(RichContentHolder richContent) {

    }

    @Override
    public Parcelable[] newArray(int size) {
        return new PepperBulletSpan[size];
    }
}
