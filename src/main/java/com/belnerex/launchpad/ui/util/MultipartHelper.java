/*
 * Converts form values into Retrofit multipart parts, and returns null instead of a part when the
 * value is absent or unusable.
 */
package com.belnerex.launchpad.ui.util;

import android.util.Log;

import com.belnerex.junkdrawer.StringHelpers;

import java.io.File;

import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

public class MultipartHelper {
    private static final String TAG = MultipartHelper.class.getSimpleName();

    public static TypedString toTypedString(String data, boolean mandatory) {
        TypedString result = null;
        // A mandatory value is kept even when it is empty, so "" still yields a part. An optional
        // value needs non-empty text, so "" yields null.
        if((mandatory && (data != null)) || (!mandatory && StringHelpers.isNotEmpty(data))) {
            result = new TypedString(data);
        }
        return result;
    }

    public static TypedFile toTypedFile(File data) {
        TypedFile result = null;
        if(data != null) {
            if(data.exists()) {
                // Every existing file is sent with the generic binary MIME type, whatever its
                // extension. A file that does not exist is logged and yields null.
                result = new TypedFile("application/octet-stream", data);
            } else {
                Log.e(TAG, "Error! File \"" + data.getAbsolutePath() + "\" does not exist!");
            }
        }
        return result;
    }
}
