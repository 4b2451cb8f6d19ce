/*
 * Uploads one image, given by URL, file path or Uri, through a single ImageUploadSyncable. It then
 * returns the task bundle with the runner's status, the image id and a location string, plus the
 * uploaded image parcel on status 1.
 */
package app.action.request;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.forum.tasks.base.BaseTask;
import app.sync.requests.ImageUploadSyncable;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

public class ImageUploadTask extends BaseTask {

    public int imageId;
    public String imageUrl;
    public String imagePath;
    public Uri imageUri;
    public String filterType;

    @Override
    public Object execute() {
        Context context = this.context;

        ImageUploadSyncable imageUploadSyncable = new ImageUploadSyncable(
                context,
                filterType,
                imageUrl,
                imagePath,
                imageUri,
                null);

        Bundle bundle = this.bundle;

        List<Task> tasks = new ArrayList<>();
        tasks.add(imageUploadSyncable);

        ValidationTaskRunner taskRunner =
                new ValidationTaskRunner(
                        context,
                        tasks.toArray(new Task[tasks.size()]),
                        bundle,
                        null);

        int status = taskRunner.run();

        // The first non-empty source wins: URL, then path, then the Uri's string. For an empty URL
        // and the path "/a.jpg" the location is "/a.jpg", and with no source it stays null.
        String imageLocation = null;
        if (!TextUtils.isEmpty(imageUrl)) {
            imageLocation = imageUrl;
        } else if (!TextUtils.isEmpty(imagePath)) {
            imageLocation = imagePath;
        } else if (imageUri != null){
            imageLocation = imageUri.toString();
        }

        bundle = this.bundle;
        bundle.putString("arg:image_location", imageLocation);
        bundle.putInt("arg:image_id", imageId);

        // The uploaded image is read only on status 1, and any other status leaves the key unset.
        if (status == 1) {
            bundle.putParcelable("arg:pepper_uploaded_image", imageUploadSyncable.uploadedImage);
        }

        bundle.putInt("arg:status", status);
        return bundle;
    }

    @Override
    public void loadArgs(Bundle args) {
        // getInt defaults to 0, so a missing id is echoed back as 0.
        imageId = args.getInt("arg:image_id");
        imageUrl = args.getString("arg:image_url");
        imagePath = args.getString("arg:image_path");
        imageUri = args.getParcelable("arg:image_uri");
        filterType = args.getString("arg:filter_type");
    }

    public ImageUploadTask(Context context, Bundle args) {
        super(context, args);
    }
}
