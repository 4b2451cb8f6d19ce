/*
 * Submits a deal post. readArgs copies each form field from the bundle, and perform passes them in
 * one PostSyncable through a ValidationTaskRunner. On a status of 1, perform copies the syncable's
 * results back into extras before storing the status under "arg:status".
 */
package app.action.request;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import app.forum.tasks.base.BaseTask;
import app.sync.requests.PostSyncable;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;
import com.pelnono.apps.android.api.content.RichContentHolder;

import java.util.ArrayList;

public class DealPostTask extends BaseTask {
    public String formId;
    public long threadId = -1;
    public String title;
    public RichContentHolder richContentHolder;

    public String uri;
    public String price;
    public String regularPrice;
    public String priceOff;
    public String percentageOff;

    public String voucherCode;
    public long mainGroupId = -1;
    public long[] locationIds;
    public String dispatchedFrom;

    public long threadTypeId = -1;
    public long morphTo = -1;

    public long startDate;
    public long expirationDate = 0;

    public boolean local;
    public boolean nsfw;
    public boolean clearance;
    public boolean areShippingCostsFree;
    public String shippingCosts;

    /**
     * When keepImages is true, readArgs leaves imagePath, imageUri and imageUrl null.
     */
    public boolean keepImages;
    public String imagePath;
    public Uri imageUri;
    public String imageUrl;

    public DealPostTask(Context context, Bundle extras) {
        super(context, extras);
    }

    @Override
    public void readArgs(Bundle bundle) {
        formId = bundle.getString("arg:form_id");
        threadId = bundle.getLong("arg:thread_id", -1);
        title = bundle.getString("arg:title");

        richContentHolder = bundle.getParcelable("arg:rich_content_holder");

        uri = bundle.getString("arg:uri");
        price = bundle.getString("arg:price");
        regularPrice = bundle.getString("arg:regular_price");
        priceOff = bundle.getString("arg:price_off");
        percentageOff = bundle.getString("arg:percentage_off");

        voucherCode = bundle.getString("arg:voucher_code");
        mainGroupId = bundle.getLong("arg:main_group_id", -1);
        // getLongArray returns null when "arg:location_ids" is absent, and that null goes
        // unchanged into the PostSyncable.
        locationIds = bundle.getLongArray("arg:location_ids");
        dispatchedFrom = bundle.getString("arg:dispatched_from");

        threadTypeId = bundle.getLong("arg:thread_type_id", -1);
        morphTo = bundle.getLong("arg:morph_to", -1);
        startDate = bundle.getLong("arg:start_date", 0);
        expirationDate = bundle.getLong("arg:expiration_date", 0);

        local = bundle.getBoolean("arg:is_local", false);
        nsfw = bundle.getBoolean("arg:is_nsfw", false);
        clearance = bundle.getBoolean("arg:is_clearance", false);
        areShippingCostsFree = bundle.getBoolean("arg:are_shipping_costs_free", false);
        shippingCosts = bundle.getString("arg:shipping_costs");

        keepImages = bundle.getBoolean("arg:keep_images", false);

        // Only one image source is read, in priority order: "arg:image_url" wins over
        // "arg:image_path", which wins over "arg:image_uri". For example, a bundle holding both a
        // path and a uri sets imagePath only.
        if(!keepImages) {
            if(bundle.containsKey("arg:image_url")) {
                imageUrl = bundle.getString("arg:image_url");
            } else if(bundle.containsKey("arg:image_path")) {
                imagePath = bundle.getString("arg:image_path");
            } else if(bundle.containsKey("arg:image_uri")) {
                imageUri = bundle.getParcelable("arg:image_uri");
            }
        }
    }

    @Override
    public Object perform() {
        final Context context = this.context;
        // A null richContentHolder is allowed here: content becomes null, and mentions falls back
        // to an empty list in the constructor call.
        final String content = richContentHolder != null? richContentHolder.getContent() : null;
        final ArrayList<String> mentions = richContentHolder != null? richContentHolder.mentions : null;

        // The argument order must match the PostSyncable constructor exactly. Several neighbours
        // share a type, such as the four price strings and the boolean flags, so a swap would
        // still compile.
        final PostSyncable sync = new PostSyncable(context,
                formId,
                threadId,
                threadTypeId, morphTo,
                title,
                content,
                uri,
                price, regularPrice, priceOff, percentageOff, voucherCode,
                mainGroupId, dispatchedFrom,
                keepImages, imageUri, imagePath, imageUrl,
                startDate, expirationDate, local,
                locationIds, nsfw, areShippingCostsFree, shippingCosts,
                mentions != null? mentions : new ArrayList<String>(), clearance,
                null);

        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(sync);
        int status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), extras, null).runTasks();

        if(status == 1) {
            // voteCount and replyCount are written under "arg:thread_id" and "arg:thread_type_id",
            // the same keys readArgs reads, replacing any values extras held under them.
            extras.putLong("arg:thread_id", sync.voteCount);
            extras.putLong("arg:thread_type_id", sync.replyCount);

            // Both flags and both ids are written only after a 1, and any other status leaves
            // these keys as extras already held them.
            extras.putBoolean("arg:display_update_pending", sync.isPinned);
            extras.putBoolean("arg:display_moderation", sync.isModerated);
        }

        extras.putInt("arg:status", status);
        return extras;
    }
}
