package com.belnerex.junkdrawer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressWarnings("WeakerAccess")
public class ImageDecoderHelper {

    /**
     * Decodes an app storage image, adjusts to samples sizes, and rotates bitmap so that it displays correctly.
     * @param imageFile File to be decoded.
     * @param maxWidth Maximum width of the Bitmap after sizing in pixels. Will aspect correctly.
     * @param maxHeight Maximum height of the Bitmap after sizing in pixels. Will aspect correctly.
     * @param maxPixels Maximum size of the Bitmap after sizing, counted at four bytes per pixel.
     * @param context Calling context.
     * @return A Bitmap scaled to best fit parameters and an orientation matching its metadata.
     */
    public static Bitmap decodeBitmapRotated(Uri imageFile, int maxWidth, int maxHeight, int maxPixels, Context context){
        // A null uri returns null without touching the file system.
        if(imageFile != null){
            Bitmap bitmap = decodeSampledBitmap(imageFile, maxWidth, maxHeight, maxPixels);
            return rotateBitmap(context, bitmap, imageFile);
        }
        return null;
    }

    public static Bitmap downloadBitmap(String url, Context context){
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        BufferedInputStream inputStream = null;
        try{
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.connect();
            inputStream = new BufferedInputStream(connection.getInputStream(), 65536);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The mark limit matches the 65536-byte buffer. If the bounds pass reads past it,
            // reset throws IOException, caught below, and null is returned.
            inputStream.mark(64*1024);
            BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.reset();

            int imageWidth = options.outWidth;
            int imageHeight = options.outHeight;
            // Counts how many 1000 dp fit into each side. Example: a 4000×3000 px image at density
            // 2.0 (2000 px) gives min(2.0, 1.5) = 1.5, truncated to 1. BitmapFactory treats values
            // ≤ 1 as 1 and rounds others down to a power of 2.
            int size = (int) Math.min(imageWidth/ DimensionHelpers.dipToPx(1000, context), imageHeight / DimensionHelpers.dipToPx(1000, context));

            options.inJustDecodeBounds = false;
            options.inSampleSize = size;
            // RGB_565 uses 2 bytes per pixel and keeps no alpha.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        }
        catch (IOException ex) {
            // A malformed URL is an IOException too, so it also ends here and returns null.
            Log.e("JunkDrawer", "Could not decode bitmap.");
            ex.printStackTrace();
        }
        finally {
            if(inputStream != null){
                try { inputStream.close(); } catch (IOException ignored) { }
            }
            if(connection != null){
                connection.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * Decodes app storage image and adjusts to samples sizes.
     * @param imageFile File to be decoded.
     * @param maxWidth Maximum width of the Bitmap after sizing in pixels. Will aspect correctly.
     * @param maxHeight Maximum height of the Bitmap after sizing in pixels. Will aspect correctly.
     * @param maxPixels Maximum size of the Bitmap after sizing, counted at four bytes per pixel.
     * @return A Bitmap scaled to best fit parameters.
     */
    public static Bitmap decodeSampledBitmap(Uri imageFile, int maxWidth, int maxHeight, int maxPixels) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds pass fills outWidth and outHeight without allocating pixels. If decoding
        // fails, they are reported as -1.
        BitmapFactory.decodeFile(imageFile.getPath(), options);

        // Raw height and width of image
        final int rawWidth = options.outWidth;
        final int rawHeight = options.outHeight;

        // Calculate inSampleSize
        int inSampleSize = 1;

        // A limit of zero or less means no limit on that side: it is replaced by the raw size.
        if(maxWidth <= 0){
            maxWidth = rawWidth;
        }
        if(maxHeight <= 0){
            maxHeight = rawHeight;
        }

        // Halving stops while both halves still exceed the limits, so the result can stay above
        // them. Example: 4000×3000 with limits 1000×1000 gives 2, so 2000×1500.
        if (rawWidth > maxWidth || rawHeight > maxHeight) {
            final int halfHeight = rawHeight / 2;
            final int halfWidth = rawWidth / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // half height and half width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > maxHeight
                    && (halfWidth / inSampleSize) > maxWidth) {
                inSampleSize *= 2;
            }
        }

        // maxPixels is compared against bytes at 4 per pixel. Example: 2000×1500×4 = 12000000
        // exceeds 8000000, so sampling goes to 4, giving 1000×750×4 = 3000000. The int product
        // wraps above Integer.MAX_VALUE.
        if(maxPixels > 0){
            while(rawWidth/inSampleSize * (rawHeight/inSampleSize) * 4 > maxPixels){
                inSampleSize *= 2;
            }
        }

        // In case inSampleSize happens to go negative
        inSampleSize = inSampleSize < 1 ? 1 : inSampleSize;

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        options.inPurgeable = true;

        // decodeFile returns null if the file cannot be decoded.
        return BitmapFactory.decodeFile(imageFile.getPath(), options);
    }

    /**
     * Gets the rotation of an image from the path of that image.
     * @param imagePath Path to the image.
     * @return Image rotation in degrees.
     */
    public static int getExifRotation(String imagePath){
        int rotationAngle = 0;
        try {
            ExifInterface ei = new ExifInterface(imagePath);
            // A missing orientation tag defaults to normal. Flipped and transposed orientations
            // fall through and also yield 0.
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch(orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationAngle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationAngle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationAngle = 270;
                    break;
            }
        }
        catch(IOException ex) {
            // An unreadable file is logged and treated as unrotated.
            Log.e("JunkDrawer", "Could not get image rotation.");
            ex.printStackTrace();
        }

        return rotationAngle;
    }

    /**
     * Rotates bitmap according to EXIF orientation data.
     * @param context Calling context.
     * @param source Bitmap to be rotated.
     * @param selectedImage Path to the bitmap.
     * @return Rotated Bitmap.
     */
    public static Bitmap rotateBitmap(Context context, Bitmap source, Uri selectedImage){
        Bitmap rotatedBitmap = source;

        // The uri path is read as a file path for EXIF, separately from the decode.
        int rotation = getExifRotation(selectedImage.getPath());
        if(rotation != 0){
            // Width and height of the source bitmap
            int w = source.getWidth();
            int h = source.getHeight();
            // Setting pre rotate
            Matrix mtx = new Matrix();
            // Positive degrees rotate clockwise in Android's y-down coordinates.
            mtx.postRotate(rotation);
            // Rotating Bitmap
            rotatedBitmap = Bitmap.createBitmap(source, 0, 0, w, h, mtx, true);
            // The source is recycled once the rotated copy exists, so callers must not use it
            // afterward. With rotation 0 the same instance is returned.
            source.recycle();
        }
        else{
            // If the source orientation is not changed
            rotatedBitmap = source;
        }

        return rotatedBitmap;
    }
}
