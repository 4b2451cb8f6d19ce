/*
 * Shows an image, given by URI, in a dialog where the user can zoom it. newInstance stores the URI
 * and an optional cache key as fragment arguments, so they survive when the system recreates the
 * fragment. onCreateDialog reads them back, loads the image with Glide into a PhotoView, and puts
 * that view in an AlertDialog with one button that dismisses it.
 */
package com.belnerex.launchpad.ui.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.daimajia.easing.R;
import com.belnerex.junkdrawer.DimensionHelpers;

import uk.co.senab.photoview.PhotoView;

public class ZoomableImageDialog extends DialogFragment {

  // Constants
  public static final String TAG = ZoomableImageDialog.class.getSimpleName();

  // Keys
  private static final String ARG_KEY_IMAGE_URI = "ARG_KEY_IMAGE_URI";
  private static final String ARG_KEY_CACHE_KEY = "ARG_KEY_CACHE_KEY";

  // Constructors
  public static ZoomableImageDialog newInstance(String imageUri, String cacheKey) {
    ZoomableImageDialog dialog = new ZoomableImageDialog();
    Bundle args = new Bundle();
    args.putString(ARG_KEY_IMAGE_URI, imageUri);
    // A null cache key is simply not stored, so containsKey later decides whether a signature is
    // applied.
    if (cacheKey != null) {
      args.putString(ARG_KEY_CACHE_KEY, cacheKey);
    }
    dialog.setArguments(args);
    return dialog;
  }

  // Lifecycle
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    int[] screenSize = DimensionHelpers.getScreenSize(getActivity());
    PhotoView photoView = new PhotoView(getActivity());
    photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    // The minimum size is a third of the screen in each dimension (a 1080x1920 screen gives
    // 360x640), so the dialog does not collapse while the image loads or when it is small.
    photoView.setMinimumWidth((int) (screenSize[0] / 3.0f));
    photoView.setMinimumHeight((int) (screenSize[1] / 3.0f));

    // Without an image URI the dialog still opens, with an empty view.
    if (getArguments() != null && getArguments().containsKey(ARG_KEY_IMAGE_URI)) {
      // override with the screen size and fitCenter scale the bitmap to fit the screen while
      // keeping its aspect ratio: a 4000x3000 image on a 1080x1920 screen decodes to 1080x810.
      RequestBuilder<Bitmap> imageRequestForPhotoView = Glide.with(getActivity())
                                                       .asBitmap()
                                                       .load(getArguments().getString(ARG_KEY_IMAGE_URI))
                                                       .fitCenter()
                                                       .dontAnimate()
                                                       .override(screenSize[0], screenSize[1]);

      if (getArguments().containsKey(ARG_KEY_CACHE_KEY)) {
        // The signature is part of Glide's cache key, so a new cache key for the same URI loads a
        // fresh image instead of the cached bitmap.
        imageRequestForPhotoView = imageRequestForPhotoView.signature(new ObjectKey(getArguments().getString(ARG_KEY_CACHE_KEY)));
      }

      imageRequestForPhotoView.into(photoView);
    }

    return new AlertDialog.Builder(getActivity())
                          .setView(photoView)
                          .setPositiveButton(getString(R.string.abc_action_mode_done), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                              // The button only closes the dialog and reports nothing back.
                              dialog.dismiss();
                            }
                          })
                          .create();
  }
}
