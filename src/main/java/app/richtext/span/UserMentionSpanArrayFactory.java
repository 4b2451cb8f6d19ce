/*
 * Creates null-filled PepperUserMentionSpan arrays of the requested length. They are typed
 * Parcelable[] for ArrayFactory callers but keep the concrete element type.
 */
package app.richtext.span;

import android.os.Parcelable;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.text.style.PepperUserMentionSpan;

import app.common.coroutine.ArrayFactory;

public class UserMentionSpanArrayFactory implements ArrayFactory {
    public UserMentionSpanArrayFactory(RichContentHolder richContent) {

    }

    @Override
    public Parcelable[] newArray(int size) {
        return new PepperUserMentionSpan[size];
    }
}
