package com.belnerex.junkdrawer;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@SuppressWarnings("WeakerAccess")
public class ExternalStorageHelper {

    /**
     * Gets a File object representing a file in the app's external pictures folder.
     * @param context Calling context.
     * @param filename Path to file in app external storage.
     * @return File object that has not been created yet but represents a file in external storage.
     */
    public static File getExternalPicturesFile(Context context, String filename) throws IOException {
        // Returns null for a null or empty filename. Nothing is created on disk either way.
        File file = null;
        if(StringHelpers.isNotEmpty(filename)){
            // If getExternalFilesDir returns null, new File(null, filename) resolves filename
            // alone as a relative path.
            File picturesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            file = new File(picturesDir, filename);
        }
        return file;
    }

    /**
     * Saves bitmap image as a .png.
     * @param imageBitmap Bitmap to save.
     * @param imageFile File to save to.
     * @return true if operation was successful.
     * @throws IOException
     */
    public static boolean saveBitmapAsPng(Bitmap imageBitmap, File imageFile) throws IOException {
        boolean success = false;
        // A null bitmap or null file returns false without opening anything.
        if(imageBitmap != null && imageFile != null){
            FileOutputStream stream = new FileOutputStream(imageFile);
            try {
                // PNG is lossless, so the quality value 100 is ignored by the compressor.
                success = imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
            } finally {
                stream.close();
            }
        }

        return success;
    }

    /**
     * Get the value of the data column for this URI. This is useful for
     * MediaStore Uris, and other file-based ContentProviders.
     *
     * @param context The context.
     * @param uri The Uri to query.
     * @param selection (Optional) Filter used in the query.
     * @param selectionArgs (Optional) Selection arguments used in the query.
     * @return The value of the _data column, which is typically a file path.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path = null;
        Cursor cursor = null;
        // Only the _data column is requested, and only the first row's value is returned.
        String column = MediaStore.Images.Media.DATA;
        String[] projection = { column };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            // A null or empty cursor leaves path null.
            if(cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(column);
                path = cursor.getString(index);
            }
        } catch (IllegalArgumentException ex) {
            // Column not available; no path.
        } catch (SecurityException ex) {
            // Permission denied; no path.
        } finally {
            // The finally block closes the cursor on every path, including the caught exceptions.
            if(cursor != null) {
                cursor.close();
            }
        }

        return path;
    }

    public static boolean isExternalStorageDocument(Uri uri){
        // Calling equals on the constant means a null authority gives false instead of throwing.
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri){
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri){
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri uri){
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    public static boolean isLocalUri(Uri uri){
        // Any scheme containing "http", such as http or https, counts as remote. A URI without a
        // scheme throws NullPointerException here.
        return !uri.getScheme().contains("http");
    }

    public static boolean fileExists(Uri uri){
        // The URI path is treated as a local filesystem path. A null path throws
        // NullPointerException.
        return new File(uri.getPath()).exists();
    }

    public static boolean copyStreamToFile(InputStream inputStream, File outputFile) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(outputFile);
            // Copies in 1024-byte chunks until read returns 0 or -1. Any exception is printed and
            // yields false.
            byte buf[] = new byte[1024];
            int len;
            while((len = inputStream.read(buf)) > 0)
                out.write(buf, 0, len);
            out.close();
            inputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            closeQuietly(out);
            closeQuietly(inputStream);
            return false;
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if(closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
