package com.belnerex.junkdrawer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ImageHelpers {

  /**
   * A listener to be notified when a Bitmap has been decoded and is available
   * to use, or when an error occurs retrieving a Bitmap.
   */
  public interface OnBitmapReadyListener {
    public void onBitmapReady(Bitmap decodedSizedBitmap, Uri originalImageUri, Uri outputImageUri);
    public void onError(String title);
  }

  /**
   * This worker does heavy lifting to obtain and process the result of a
   * photo chooser or camera result.
   */
  public static class ObtainImageWorker extends AsyncTask {

    /**
     * Assigned in doInBackground and read in onPostExecute on the main thread. AsyncTask orders
     * those two calls, so the later read sees the value.
     */
    OnBitmapReadyListener listener;
    File outputFile;
    Uri imageUri;

    /**
     * The params arrive in the exact order that start passes them to execute, and processPhoto
     * casts them by position.
     */
    @Override protected Object doInBackground(final Object... params) {
      return processPhoto(params);
    }

    @Override protected void onPostExecute(Object result) {
      deliverResult((Bitmap) result);
    }

    /**
     * Starts this worker to do heavy lifting and get a Bitmap for the
     * photo specified.
     * @param requestCode The request code to process.
     * @param intent The intent returned from an intent.
     * @param targetWidth The target width for the resulting Bitmap.
     * @param targetHeight The target height for the resulting Bitmap.
     * @param listener A listener that will be called on the main thread when
     *                 the resulting Bitmap is ready to use.
     */
    public void start(final int requestCode, final Intent intent,
                      final int targetWidth, final int targetHeight, final int quality,
                      final Context context, final OnBitmapReadyListener listener) {
      execute(requestCode, intent, targetWidth, targetHeight, quality, context, listener);
    }

    /**
     * Positions: 0 request code, 1 intent, 2 width, 3 height, 4 quality, 5 context, 6 listener.
     * Reordering the execute arguments makes these casts throw ClassCastException on the
     * background thread.
     */
    protected Bitmap processPhoto(final Object... params) {
      final int requestCode = (Integer) params[0];
      Intent intent = (Intent) params[1];
      final int targetWidth = (Integer) params[2];
      final int targetHeight = (Integer) params[3];
      final int quality = (Integer) params[4];
      final Context context = (Context) params[5];
      listener = (OnBitmapReadyListener) params[6];
      Uri myImageUri = null;

      // A picker result carries the chosen URI in the intent. A camera result is read from the
      // same "original_photo.jpg" file that takePhoto asked the camera to write. Any other request
      // code leaves the URI null, so the listener gets onError.
      if (requestCode == CHOOSE_PHOTO) {
        if (intent != null) {
          myImageUri = intent.getData();
        }
      } else if (requestCode == REQUEST_PHOTO) {
        try {
          final File cameraFile = ExternalStorageHelper.getExternalPicturesFile(context, "original_photo.jpg");
          if (cameraFile != null) {
            myImageUri = Uri.fromFile(cameraFile);
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

      outputFile = null;
      try {
        outputFile = ExternalStorageHelper.getExternalPicturesFile(context, "transformed_photo.jpg");
      } catch (IOException e) {
        e.printStackTrace();
      }

      // Both the source URI and the output file are needed. If either is missing, null is returned
      // and deliverResult reports an error.
      if (myImageUri != null && outputFile != null) {
        // Try to determine a file URI.
        imageUri = resolveImageUri(myImageUri, context);
        if (imageUri != null) {
          Bitmap decodedBitmap = ImageDecoderHelper
              .decodeBitmapRotated(imageUri, targetWidth, targetHeight, quality, context);
          try {
            // If saving fails, the decoded bitmap is not returned, so the listener sees onError
            // even though decoding worked.
            if (ExternalStorageHelper.saveBitmapAsPng(decodedBitmap, outputFile)) {
              return decodedBitmap;
            }
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }

      return null;
    }

    /**
     * Runs on the main thread. A null bitmap from any failed step becomes a single generic error
     * message.
     */
    protected void deliverResult(final Bitmap bitmap) {
      if (null == bitmap) {
        listener.onError("Sorry, could not process that photo.");
      } else {
        listener.onBitmapReady(bitmap, imageUri, Uri.fromFile(outputFile));
      }
    }
  }

  /**
   * Centers a bitmap to fill the specified ratio.
   *
   * @param bitmap A bitmap to crop/center/resize.
   * @param ratioX An x ratio to fill.
   * @param ratioY A y ratio to fill.
   * @return The input bitmap, sized and cropped to the specified ratio.  The
   * bitmap is not recycled.
   */
  public static Bitmap centerCropBitmap(Bitmap bitmap, float ratioX, float ratioY) {
    // The larger of the two scales is used so that both sides cover the target. Example: 400x200
    // into 100x100 gives scaleX 0.25 and scaleY 0.5, so scale is 0.5 and the bitmap becomes
    // 200x100.
    float scaleX = ratioX / bitmap.getWidth();
    float scaleY = ratioY / bitmap.getHeight();
    float scale = scaleX > scaleY ? scaleX : scaleY;

    float newWidth = scale * bitmap.getWidth();
    float newHeight = scale * bitmap.getHeight();

    Bitmap stretched = Bitmap.createScaledBitmap(bitmap, (int)newWidth, (int)newHeight, true);
    Bitmap clipped = stretched;

    // At most one axis can overflow. In the example, newWidth 200 > 100, so the crop starts at x =
    // (200 - 100) / 2 = 50. If neither axis overflows, the scaled bitmap is returned uncropped.
    if (newWidth > ratioX) {
      clipped = Bitmap.createBitmap(stretched, (int) ((newWidth - ratioX) / 2), 0, (int) ratioX, (int) ratioY);
    } else if (newHeight > ratioY) {
      clipped = Bitmap.createBitmap(stretched, 0, (int) ((newHeight - ratioY) / 2), (int) ratioX, (int) ratioY);
    }

    return clipped;
  }

  /** Launch camera request code. */
  public static final int REQUEST_PHOTO = 9164;

  /** Open photo picker request code. */
  public static final int CHOOSE_PHOTO = 9162;

  /**
   * Returns true if a photo picker app is available.
   */
  public static boolean hasPhotoPickerApp(Activity activity) {
    // resolveActivity returns null when no installed app handles ACTION_GET_CONTENT for images.
    Intent pickPhotoIntent = IntentFactory.createPickImageIntent();
    return pickPhotoIntent.resolveActivity(activity.getPackageManager()) != null;
  }

  /**
   * Opens a photo picker for the user.
   */
  public static void pickPhoto(Fragment fragment) {
    if (hasPhotoPickerApp(fragment.getActivity())) {
      fragment.startActivityForResult(IntentFactory.createPickImageIntent(), CHOOSE_PHOTO);
    } else {
      Log.e("JunkDrawer", "No apps installed to retrieve photos.");
    }
  }

  /**
   * Opens a photo picker for the user.
   */
  public static void pickPhoto(Activity activity) {
    if (hasPhotoPickerApp(activity)) {
      activity.startActivityForResult(IntentFactory.createPickImageIntent(), CHOOSE_PHOTO);
    } else {
      Log.e("JunkDrawer", "No apps installed to retrieve photos.");
    }
  }

  /**
   * Returns true if a camera is available.
   */
  public static boolean isCameraAvailable(Activity activity) {
    // A null file means no output extra is added. The intent is only used to test whether any
    // camera app resolves.
    Intent camera = IntentFactory.createCameraIntent(null);
    // The storage permission is only checked on API 18 and older.
    return camera.resolveActivity(activity.getPackageManager()) != null
        && (android.os.Build.VERSION.SDK_INT > 18 || DeviceHelpers.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity));
  }

  /**
   * Launches a camera.
   */
  public static void takePhoto(Fragment fragment) {
    try {
      if (isCameraAvailable(fragment.getActivity())) {
        // This file name must match the one processPhoto reads for REQUEST_PHOTO, or the photo
        // will not be found.
        File file = ExternalStorageHelper.getExternalPicturesFile(fragment.getActivity(), "original_photo.jpg");
        Intent cameraIntent = IntentFactory.createCameraIntent(file);
        fragment.startActivityForResult(cameraIntent, REQUEST_PHOTO);
      } else {
        Log.e("JunkDrawer", "Error opening camera ap.");
      }
    } catch (IOException e) {
      Log.e("JunkDrawer", "I/O Exception thrown while creating temporary file for photo.");
      e.printStackTrace();
    }
  }

  /**
   * Launches a camera.
   */
  public static void takePhoto(Activity activity) {
    try {
      if (isCameraAvailable(activity)) {
        File file = ExternalStorageHelper.getExternalPicturesFile(activity, "original_photo.jpg");
        Intent cameraIntent = IntentFactory.createCameraIntent(file);
        activity.startActivityForResult(cameraIntent, REQUEST_PHOTO);
      } else {
        Log.e("JunkDrawer", "Error opening camera ap.");
      }
    } catch (IOException e) {
      Log.e("JunkDrawer", "I/O Exception thrown while creating temporary file for photo.");
      e.printStackTrace();
    }
  }

  /**
   * Displays a UI picker of all available photo sources.
   *
   * @param objectContext Either an Activity or a Fragment object.
   * @param chooserTitle A title for the chooser alert dialog.
   * @param pickerAppName The name of the photo picker app, such as "Photo Picker".
   * @param cameraAppName The name of the camera app, such as "Camera".
   * @return True if a source was found, false if no sources were found.
   * @throws Exception if the objectContext is not an Activity or Fragment.
   */
  public static boolean showPhotoSourceChooser(Object objectContext,
                                               String chooserTitle,
                                               String pickerAppName,
                                               String cameraAppName)
      throws Exception {
    Activity activity;
    Fragment fragment;
    if (objectContext instanceof Activity) {
      activity = (Activity) objectContext;
      fragment = null;
    } else if (objectContext instanceof Fragment) {
      fragment = (Fragment) objectContext;
      activity = fragment.getActivity();
    } else {
      throw new Exception("Must be called with an activity or a fragment.");
    }

    final boolean hasPhotoPicker = ImageHelpers.hasPhotoPickerApp(activity);
    final boolean hasCamera = ImageHelpers.isCameraAvailable(activity);

    final Fragment fragmentRef = fragment;
    final Activity activityRef = activity;
    // The order of the options matters. When both are present, the picker is index 0 and the
    // camera is index 1, which the dialog click handler relies on.
    ArrayList<String> options = new ArrayList<>();

    if (hasPhotoPicker) {
      options.add(pickerAppName);
    }
    if (hasCamera) {
      options.add(cameraAppName);
    }

    // If there's more than one option, show the picker.  If there's only one option, just
    // automatically proceed with that option and don't show a picker to the user.
    if (options.size() == 0) {
      Log.e("JunkDrawer", "No photo sources.");
      return false;
    } else if (options.size() == 1) {
      if (hasPhotoPicker) {
        if (null != fragmentRef) {
          ImageHelpers.pickPhoto(fragmentRef);
        } else {
          ImageHelpers.pickPhoto(activityRef);
        }
      } else if (hasCamera) {
        if (null != fragmentRef) {
          ImageHelpers.takePhoto(fragmentRef);
        } else {
          ImageHelpers.takePhoto(activityRef);
        }
      }
    } else {
      CharSequence items[] = options.toArray(new CharSequence[options.size()]);
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setTitle(chooserTitle);
      builder.setItems(items, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          // The dialog is only shown when both sources exist, so index 0 is always the picker and
          // any other index is the camera.
          if (0 == which) {
            if (null != fragmentRef) {
              ImageHelpers.pickPhoto(fragmentRef);
            } else {
              ImageHelpers.pickPhoto(activityRef);
            }
          } else {
            if (null != fragmentRef) {
              ImageHelpers.takePhoto(fragmentRef);
            } else {
              ImageHelpers.takePhoto(activityRef);
            }
          }
        }
      });
      builder.setNegativeButton(activity.getString(R.string.abc_action_mode_done), new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
        }
      });
      builder.create().show();
    }

    return true;
  }

  /**
   * Handles a photo picker or camera result, handling the actual heavy lifting of obtaining
   * the resulting bitmap and sending it out to the provided listener.
   */
  public static void handlePhotoResult(final int requestCode,
                                       final int resultCode,
                                       Intent intent,
                                       final int targetWidth,
                                       final int targetHeight,
                                       final int quality,
                                       final Context context,
                                       final OnBitmapReadyListener listener) {
    // Cancelled or failed results start no worker, so the listener is never called for them.
    if (resultCode == Activity.RESULT_OK) {
      ObtainImageWorker getImageWorker = new ObtainImageWorker();
      getImageWorker.start(requestCode, intent, targetWidth, targetHeight, quality, context, listener);
    }
  }

  /**
   * Resolves a file URI for an incoming arbitrary image URI.
   */
  public static Uri resolveImageUri(Uri originalUri, Context context) {
    // With a maxDepth of 2, resolution runs at most three times: the first call plus two retries.
    return resolveImageUriDepth(originalUri, context, 0, 2);
  }

  /**
   * Resolves a file URI for an incoming image URI, retrying on the result up to maxDepth times.
   */
  @SuppressLint("NewApi")
  public static Uri resolveImageUriDepth(Uri originalUri, Context context, int callDepth, int maxDepth) {
    Uri returnUri = null;

    // If we have an original image URI to work with ...
    if (null != originalUri) {

      // DocumentsContract only exists from API 19, which is why this method carries the NewApi
      // suppression.
      final boolean documentHandlingEnabled = Build.VERSION.SDK_INT >= 19;

      Bitmap downloadedBitmap = null;

      // If we have a web image URI, just try to download it.
      if (!ExternalStorageHelper.isLocalUri(originalUri)) {
        // A non-local URI is downloaded and saved under "original_photo.jpg". The bitmap is
        // recycled either way, because only the file URI is returned.
        downloadedBitmap = ImageDecoderHelper.downloadBitmap(originalUri.toString(), context);
        if (null != downloadedBitmap) {
          // If we got a downloaded Bitmap, save it to a file and return it.
          try {
            final File imageFile = ExternalStorageHelper.getExternalPicturesFile(context, "original_photo.jpg");
            if (null != imageFile && ExternalStorageHelper.saveBitmapAsPng(downloadedBitmap, imageFile)) {
              returnUri = Uri.fromFile(imageFile);
            }
          } catch (IOException e) {
            Log.e("JunkDrawer", "Could not download or save image.");
            e.printStackTrace();
          }
          // Otherwise we may have found a Bitmap but couldn't save it.  In any case, return
          // null so that content buffer types can still get a shot at it.
          recycleBitmap(downloadedBitmap);
        }
      }

      // If document handling is enabled and we don't have a URI yet ...
      if (null == returnUri &&
          documentHandlingEnabled && DocumentsContract.isDocumentUri(context, originalUri)) {

        // ExternalStorageProvider
        if (ExternalStorageHelper.isExternalStorageDocument(originalUri)) {
          final String docId = DocumentsContract.getDocumentId(originalUri);
          // The document id has the form "<volume>:<path>". Only the "primary" volume is mapped to
          // a path under external storage. Other volumes leave returnUri null and fall through to
          // the content branch.
          final String[] split = docId.split(":");
          final String type = split[0];

          if ("primary".equalsIgnoreCase(type)) {
            returnUri = Uri.parse(Environment.getExternalStorageDirectory() + "/" + split[1]);
          }
        }
        // DownloadsProvider
        else if (ExternalStorageHelper.isDownloadsDocument(originalUri)) {

          final String id = DocumentsContract.getDocumentId(originalUri);
          // A non-numeric document id makes Long.valueOf throw NumberFormatException, so such ids
          // leave returnUri null and fall through to the content branch.
          try {
            final Uri contentUri = ContentUris.withAppendedId(
                Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));

            final String dataPath = ExternalStorageHelper.getDataColumn(context, contentUri, null, null);
            if (dataPath != null) {
              returnUri = Uri.parse(dataPath);
            }
          } catch (NumberFormatException e) {
            Log.e("JunkDrawer", "Non-numeric download document id.");
          }
        }
        // MediaProvider
        else if (ExternalStorageHelper.isMediaDocument(originalUri)) {
          final String docId = DocumentsContract.getDocumentId(originalUri);
          final String[] split = docId.split(":");
          final String type = split[0];

          Uri contentUri = null;
          if ("image".equals(type)) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
          } else if ("video".equals(type)) {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
          } else if ("audio".equals(type)) {
            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
          }
          // split[1] is the row id within the MediaStore table chosen by the prefix before the
          // colon.
          if (contentUri != null) {
            final String dataPath = ExternalStorageHelper.getDataColumn(context, contentUri, "_id=?",
                new String[]{split[1]});
            if (dataPath != null) {
              returnUri = Uri.parse(dataPath);
            }
          }
        }
      }

      // If a content URI and we don't have a URI yet ...
      if (null == returnUri && "content".equalsIgnoreCase(originalUri.getScheme())) {

        if (ExternalStorageHelper.isGooglePhotosUri(originalUri)) {
          // For these URIs, the last path segment is itself treated as the image URI.
          returnUri = Uri.parse(originalUri.getLastPathSegment());
        } else {
          // Try to query the file path column.
          String path = ExternalStorageHelper.getDataColumn(context, originalUri, null, null);
          if (path != null) {
            returnUri = Uri.parse(path);
          } else {
            // As a fallback, try copying the data stream into a new file.
            InputStream dataStream = null;
            try {
              // The last resort copies the stream into "original_photo.jpg", overwriting any
              // earlier camera or download result with that name.
              dataStream = context.getContentResolver().openInputStream(originalUri);
              final File imageFile = ExternalStorageHelper.getExternalPicturesFile(context, "original_photo.jpg");
              if (null != imageFile) {
                if (ExternalStorageHelper.copyStreamToFile(dataStream, imageFile)) {
                  returnUri = Uri.fromFile(imageFile);
                }
              }
            } catch (IOException e) {
              Log.e("JunkDrawer", "Could not retrieve or save image.");
              e.printStackTrace();
            } finally {
              if (null != dataStream) {
                try {
                  dataStream.close();
                } catch (IOException e) {
                  e.printStackTrace();
                }
              }
            }
          }
        }
      }

      // If a file URI and we don't have a URI yet ...
      if (null == returnUri && "file".equalsIgnoreCase(originalUri.getScheme())) {
        // The file URI is reduced to its bare path. That is the same form the other branches
        // return and that the existence check below tests.
        returnUri = Uri.parse(originalUri.getPath());
      }
    }

    // If we have a URI, but that URI doesn't point to a real file, try again (up to maxDepth).
    if (null != returnUri && callDepth < maxDepth && !ExternalStorageHelper.fileExists(returnUri)) {
      returnUri = resolveImageUriDepth(returnUri, context, callDepth + 1, maxDepth);
    }

    return returnUri;
  }

  /**
   * Recyles a bitmap if a bitmap isn't null and isn't already recycled.
   * @param bitmap The bitmap to recycle.
   */
  public static void recycleBitmap(Bitmap bitmap) {
    // Accepts null and already-recycled bitmaps, so callers need not check first.
    if (null != bitmap && !bitmap.isRecycled()) {
      bitmap.recycle();
    }
  }
}
