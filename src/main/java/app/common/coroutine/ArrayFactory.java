package app.common.coroutine;

import android.os.Parcelable;

/**
 * Makes an array of one span type, as a Parcelable.Creator does, for the rich text readers.
 */
public interface ArrayFactory {
    Parcelable[] newArray(int size);
}
