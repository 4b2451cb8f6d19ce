/*
 * Handles picking an image for a fragment host, either from a content picker or from the camera,
 * along with the storage permission request that must come first. pickImage checks the permission
 * and then either shows the source dialog or asks for the permission. A grant only sets a flag,
 * which resumePendingPick later turns into the dialog with the remembered choice list. Activity
 * results for request 24673 (camera) and 20561 (picker) store the chosen source in imagePath or
 * imageUri, clear the other sources and report to the host. saveState and the constructor carry
 * the three sources and the choice list across recreation under the same keys.
 */
package app.post.thread;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.pelnono.apps.android.api.exception.FragmentManagerStateSavedException;
import com.belnerex.pelando.R;

import app.di.providers.AppUtils;
import app.ui.dialog.content.ImageSourceDialogFragment;
import app.ui.dialog.content.ImageUrlDialogFragment;
import app.common.coroutine.CoroutineUtils;
import app.notification.contract.BannerContract;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings({"BooleanMethodIsAlwaysInverted", "unused", "WeakerAccess"})
public class ImagePickerDelegate<F extends Fragment & ImagePickerDelegate.ImagePickerHost & BannerContract>
        implements ImageSourceDialogFragment.ImageSourceListener, ImageUrlDialogFragment.ImageUrlListener {

    public final F host;

    // Absolute path of the camera output file, set by launchCamera before the camera starts so
    // that the result handler can find it.
    public String imagePath;

    public Uri imageUri;

    public String imageUrl;

    // Set when the storage permission is granted, then read and cleared once by resumePendingPick.
    public boolean permissionGranted = false;

    // Resource id of the dialog's choice array, kept while permission is pending so the picker can
    // reopen with the same list.
    public int choiceItem;

    public ImagePickerDelegate(F host, Bundle savedState) {
        this.host = host;
        if (savedState != null) {
            imagePath = savedState.getString("state:picker_delegate_image_path");
            imageUri = savedState.getParcelable("state:picker_delegate_image_uri");
            imageUrl = savedState.getString("state:picker_delegate_image_url");
            // Without a saved value the default choice array is used; with no saved state at all
            // the field stays 0.
            choiceItem = savedState.getInt("state:dialog_item_choice", R.array.select_image_dialog_items);
        }
    }

    public boolean hasImageUri() {
        return imageUri != null;
    }

    public boolean hasImageUrl() {
        return !TextUtils.isEmpty(imageUrl);
    }

    public boolean hasImagePath() {
        return !TextUtils.isEmpty(imagePath);
    }

    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 Intent data) {
        switch (requestCode) {
            case 20561:
                if (resultCode == Activity.RESULT_OK) {
                    // The Intent is used without a null check, so a RESULT_OK reply must carry
                    // data.
                    imageUri = data.getData();
                    imageUrl = null;
                    imagePath = null;

                    if (imageUri != null) {
                        // Only the read grant bit of the returned flags is kept, so the
                        // persistable permission taken is read-only and keeps the URI readable
                        // later.
                        final int takeFlags = data.getFlags()
                                & Intent.FLAG_GRANT_READ_URI_PERMISSION;
                        host.getActivity()
                                .getContentResolver()
                                .takePersistableUriPermission(
                                        imageUri,
                                        takeFlags
                                );
                        host.onImageUriSelected(imageUri);
                        if (imageUri != null) {
                            imageUri.toString();
                        }
                    }
                }
                break;
            case 24673:
                if (resultCode == Activity.RESULT_OK) {
                    // imagePath is non-empty here only if launchCamera ran, or the path was
                    // restored from saved state, before this result arrived.
                    if (!TextUtils.isEmpty(imagePath)) {
                        // The media scan broadcast lets the new file appear in the device's media
                        // store.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(Uri.fromFile(new File(imagePath)));
                        host.getActivity().sendBroadcast(mediaScanIntent);
                        imageUri = null;
                        imageUrl = null;
                        host.onCameraImageSaved(imagePath);
                    } else {
                        // An empty path means no prepared file, so nothing is reported to the
                        // host.
                        imagePath = null;
                    }

                } else {
                    // A cancelled or failed capture drops the prepared path, so hasImagePath then
                    // reports false.
                    imagePath = null;
                }
                break;
        }
    }

    public void onRequestPermissionsResult(int requestType, @NonNull int[] grantResults) {
        switch (requestType) {
            case 56:
                // An empty result array, as when the request is interrupted, counts as denied and
                // shows the snackbar.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The picker is not opened here; the flag waits for resumePendingPick.
                    permissionGranted = true;
                } else {
                    CoroutineUtils.showSnackbar(
                            host.getActivity(),
                            0,
                            R.string.snackbar_permission_denied);
                }
                break;
        }
    }

    // Opens the picker at most once per grant, using the choice list saved when the permission was
    // requested. Does nothing if no grant is pending.
    public void resumePendingPick() {
        if (permissionGranted) {
            permissionGranted = false;
            showPickerOrRequest(true, choiceItem);
        }
    }

    // Must write the same keys the constructor reads, or the state is lost on recreation.
    public void saveState(@NonNull Bundle outState) {
        outState.putString("state:picker_delegate_image_path", imagePath);
        outState.putParcelable("state:picker_delegate_image_uri", imageUri);
        outState.putString("state:picker_delegate_image_url", imageUrl);
        outState.putInt("state:dialog_item_choice", choiceItem);
    }

    public void clearImage() {
        imageUri = null;
        imageUrl = null;
        imagePath = null;
        host.onImageCleared();
    }

    // The permission is checked on every call, so a later revocation sends the user back through
    // the request path.
    public void pickImage(int choiceItemRes) {
        final boolean hasPermission = ContextCompat.checkSelfPermission(
                host.getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED;
        showPickerOrRequest(hasPermission, choiceItemRes);
    }

    public void showPickerOrRequest(boolean hasPermission, int choiceItemRes) {
        if (hasPermission) {
            FragmentManager fm = host.getChildFragmentManager();
            // Showing a dialog after the fragment manager has saved its state would fail, so the
            // error is reported instead and no dialog appears.
            if (!fm.isStateSaved()) {
                final ImageSourceDialogFragment dialogFragment = new ImageSourceDialogFragment();
                final Bundle args = new Bundle(1);
                args.putInt("arg:dialog_item_choices", choiceItemRes);
                dialogFragment.setArguments(args);
                dialogFragment.show(fm, "SelectImageDialogFragment");
            } else {
                AppUtils.reportError(new FragmentManagerStateSavedException());
            }

        } else {
            // Remembered for resumePendingPick, because the picker only opens after the
            // asynchronous permission result.
            choiceItem = choiceItemRes;

            // When a rationale is due, the request waits for the snackbar's OK action, which sends
            // the same code 56.
            if (host.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                CoroutineUtils.showSnackbarWithAction(
                        host.getActivity(),
                        Snackbar.LENGTH_INDEFINITE,
                        R.string.snackbar_permission_rationale,
                        android.R.string.ok,
                        new StoragePermissionClickListener(this)
                );
            } else {
                // Code 56 must match the case in onRequestPermissionsResult.
                host.requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        56
                );
            }
        }
    }

    public final void launchCamera(Context context, Intent intent, File dir) {
        // The file name follows IMG_yyyyMMdd_HHmmss in the US locale, so the digits stay ASCII
        // whatever the device language.
        final String imageFileName = "IMG_"
                + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File imageFile = new File(dir, imageFileName + ".jpg");
        imageFile.getAbsolutePath();
        imagePath = imageFile.getAbsolutePath();
        // The authority must match a FileProvider declared for the app, otherwise getUriForFile
        // throws. The camera writes through this content URI, not a raw file path.
        final Uri imageUri = FileProvider.getUriForFile(context, "com.belnerex.pelando.fileprovider", imageFile);
        imageUri.toString();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Request code 24673 routes the camera result to the capture branch of onActivityResult.
        host.startActivityForResult(intent, 24673);
    }

    // Callbacks the host fragment must supply: onImageUriSelected and onCameraImageSaved are
    // called from onActivityResult, and onImageCleared from clearImage.
    public interface ImagePickerHost {
        ImageSourceDialogFragment.ImageSourceListener getImageDelegate();
        ImageUrlDialogFragment.ImageUrlListener getChooserDelegate();
        void onImageUriSelected(Uri uri);
        void onCameraImageSaved(String path);
        void onImagePathSet(String path);
        /** A remote image address typed by the user; hosts without their own handling take it as an image path. */
        default void onImageUrlSelected(String url) {
            onImagePathSet(url);
        }
        void onImageCleared();
    }

}
