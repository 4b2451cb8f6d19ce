/*
 * Uploads one image under a given key and checks that the server returned every expected image
 * field. sync picks exactly one source in priority order: a remote image URL, then a local file
 * path, then a content Uri. The chosen source is uploaded through the ApiClient into an
 * ImageUploadReader, whose parsed image is kept in uploadedImage. Any 400 response is mapped to a
 * single result value.
 */
package app.sync.requests;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.tools.image.PepperUploadedImage;

import java.io.File;
import java.io.IOException;

import app.banner.ImageUploadReader;
import app.common.coroutine.CoroutineUtils;
import app.di.providers.AppUtils;
import app.http.ApiClient;

public class ImageUploadSyncable extends Syncable {


    public final String uploadKey;
    /**
     * sync overwrites imageUrl with its normalized form, so callers read the normalized value
     * afterwards.
     */
    public String imageUrl;
    public String imagePath;
    public Uri imageUri;

    public PepperUploadedImage uploadedImage;

    public ImageUploadSyncable(Context context, String uploadKey, String imageUrl, String imagePath, Uri imageUri, Object notUsed) {
        super(context);
        this.uploadKey = uploadKey;
        this.imageUrl = imageUrl;
        this.imagePath = imagePath;
        this.imageUri = imageUri;
    }

    @Override
    public int sync(ApiClient api) throws ErrorSyncableException {

        try {

            ImageUploadReader reader = new ImageUploadReader();

            // A non-empty URL wins even when a path or Uri is also set; TextUtils.isEmpty treats
            // null and "" alike, so either one falls through to the next source.
            if (!TextUtils.isEmpty(this.imageUrl)) {
                this.imageUrl = CoroutineUtils.normalizeUrl(this.imageUrl);
                api.uploadImageUrl(reader, this.uploadKey, this.imageUrl);
            } else if (!TextUtils.isEmpty(this.imagePath)) {
                //Compress the image before uploading
                File originalImageFile = new File(this.imagePath);
                // The upload sends the compressed copy in the cache, not the original file at
                // imagePath.
                File compressedFile = AppUtils.compressFileToCache(this.context, originalImageFile);
                api.uploadFile(reader, this.uploadKey, compressedFile);
            } else if (this.imageUri != null){

                File file = AppUtils.copyUriToFile(this.context, this.imageUri);

                // A Uri that cannot be copied to a file stops the sync with an error before any
                // upload.
                if (file != null) {
                    api.uploadFile(reader, this.uploadKey, file);
                } else {
                    throw new ErrorSyncableException("Error occurred when retrieving file from uri");
                }
            } else {
                // With no source set at all, sync fails with an exception instead of returning a
                // result code.
                throw new ErrorSyncableException("mImageUrl and mImageUri and mImagePath are null");
            }

            this.uploadedImage = reader.image;

            //Check response
            String color = uploadedImage.details.color;
            String mini = uploadedImage.details.mini;
            String text = uploadedImage.details.text;
            String full = uploadedImage.full;
            // An empty color, mini, text or full value yields 4 even though the upload itself
            // succeeded; only a response with all four present yields 1.
            if (TextUtils.isEmpty(color) || TextUtils.isEmpty(mini)
                    || TextUtils.isEmpty(text)
                    || TextUtils.isEmpty(full)) {
                return 4;
            } else {
                return 1;
            }
        } catch (IOException e) {
            throw new ErrorSyncableException(e);
        }
    }

    @Override
    public int handleHttpError(HttpStatusCodeSyncableException ex, int status, ErrorCode error) {

        // Every 400 gives 61492 whatever the error code; other statuses go to the base handler.
        if (status == 400) {

            return 61492;
        }

        return super.handleHttpError(ex, status, error);
    }
}
