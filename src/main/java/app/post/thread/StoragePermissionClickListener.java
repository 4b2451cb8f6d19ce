/*
 * Snackbar OK action that asks the picker's host fragment for storage write permission with code
 * 56, so the answer comes back through the delegate's onRequestPermissionsResult.
 */
package app.post.thread;

import android.Manifest;
import android.view.View;

import androidx.annotation.NonNull;

public class StoragePermissionClickListener implements View.OnClickListener {

    @NonNull
    public final ImagePickerDelegate host;

    public StoragePermissionClickListener(@NonNull ImagePickerDelegate host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.host.requestPermissions(
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                56);
    }

}
