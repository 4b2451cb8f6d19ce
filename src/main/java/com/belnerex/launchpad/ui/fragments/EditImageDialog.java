/*
 * Shows an image in a crop view inside an alert dialog and, when Save is pressed, hands the
 * cropped bitmap back to the target fragment. newInstance stores the image location and an
 * optional cache key as fragment arguments. onCreateDialog builds the crop view, starts an
 * asynchronous bitmap load from those arguments and wraps the view in a dialog with Rotate, Cancel
 * and Save buttons. onStart then attaches the rotate handler, and onClick delivers the result
 * through the target fragment's onActivityResult under the EDITED_BITMAP request code.
 */
package com.belnerex.launchpad.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.ObjectKey;
import com.edmodo.cropper.CropImageView;
import com.belnerex.junkdrawer.DimensionHelpers;
import com.belnerex.launchpad.utils.IntentRequestCode;
import com.belnerex.pelando.R;

public class EditImageDialog extends DialogFragment implements DialogInterface.OnClickListener {

    public static final String TAG = EditImageDialog.class.getSimpleName();

    private static final String ARG_KEY_IMAGE_URI = "ARG_KEY_IMAGE_URI";
    private static final String ARG_KEY_CACHE_KEY = "ARG_KEY_CACHE_KEY";

    /**
     * Created in onCreateDialog; the Glide callback, the rotate listener and the save handler all
     * read it, so each relies on onCreateDialog having run first.
     */
    CropImageView cropImageView;

    /**
     * @param imageUri - image URL or file-system path of the image to edit.
     * @param cacheKey - optional key used as the cache signature of the loaded image.
    */
    public static EditImageDialog newInstance(String imageUri, String cacheKey) {
        EditImageDialog editImageDialog = new EditImageDialog();

        // Both values go into the arguments bundle rather than fields, so they are still there
        // when the fragment is recreated.
        Bundle b = new Bundle();
        b.putString(ARG_KEY_IMAGE_URI, imageUri);
        b.putString(ARG_KEY_CACHE_KEY, cacheKey);

        editImageDialog.setArguments(b);

        return editImageDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Index 0 is used as the screen width and index 1 as the height, both for the minimum size
        // and for the decode size below.
        int[] dimensions = DimensionHelpers.getScreenSize(getActivity());

        cropImageView = new CropImageView(getActivity());
        cropImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The minimum size is a third of each screen dimension. On a 1080×1920 screen the view is
        // at least 360×640 px, so the dialog has a usable size before the bitmap arrives.
        cropImageView.setMinimumWidth((int)(dimensions[0] / 3f));
        cropImageView.setMinimumHeight((int)(dimensions[1] / 3f));

        if (getArguments() != null && getArguments().containsKey(ARG_KEY_IMAGE_URI)) {

            // fitCenter with the screen size as override scales a large image down to fit within
            // the screen while keeping its aspect ratio.
            RequestBuilder<Bitmap> glideBitmapRequest = Glide.with(getActivity())
                .asBitmap()
                .load(getArguments().getString(ARG_KEY_IMAGE_URI))
                .fitCenter()
                .override(dimensions[0], dimensions[1]);

            // The signature makes Glide treat the same URI with a different key as a separate
            // cache entry, so a changed image at the same location is loaded again.
            if (getArguments().containsKey(ARG_KEY_CACHE_KEY)) {

                glideBitmapRequest.signature(new ObjectKey(getArguments().getString(ARG_KEY_CACHE_KEY)));
            }

            // The load runs asynchronously, so the dialog is returned with an empty crop view and
            // the bitmap is set when it is ready.
            glideBitmapRequest.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {

                    cropImageView.setImageBitmap(bitmap);
                }
            });
        }

        // The Rotate button gets no listener here because AlertDialog dismisses the dialog after a
        // button's listener runs; onStart replaces its click listener so that rotating keeps the
        // dialog open.
        return new AlertDialog.Builder(getActivity())
            .setView(cropImageView)
            .setNeutralButton(getString(R.string.rotate), null)
            .setNegativeButton(getString(R.string.cancel), this)
            .setPositiveButton(getString(R.string.save), this)
            .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's buttons only exist once the dialog has been created and shown, which
        // happens in super.onStart, so they are looked up here rather than in onCreateDialog.
        if (getDialog() != null) {
            Button rotateButton = ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_NEUTRAL);
            rotateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each press turns the image 90 degrees, so four presses restore the original
                    // orientation.
                    cropImageView.rotateImage(90);
                }
            });
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // Cancel only closes the dialog. Save sends the cropped bitmap under the "edited_bitmap"
        // extra, and the result is dropped if no target fragment was set.
        if (i == DialogInterface.BUTTON_POSITIVE) {
            Intent result = new Intent();
            result.putExtra("edited_bitmap", cropImageView.getCroppedImage());

            if (getTargetFragment() != null) {
                getTargetFragment().onActivityResult(IntentRequestCode.EDITED_BITMAP.getCode(), Activity.RESULT_OK, result);
            }
        }
    }
}
