/*
 * Shows one image from a URL across the whole screen, loaded with Glide either as a still image or
 * as an animated GIF depending on an extra. The launch helpers set the URL and the GIF flag,
 * onCreate picks the matching Glide request, and onDestroy stops a playing GIF and clears the
 * view.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.batch.android.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.deal.glide.target.GifImageViewTarget;
import app.ui.deal.glide.target.ImageViewTarget;
import app.ui.base.ToolbarActivity;

public class FullscreenImageActivity extends ToolbarActivity {

    public ImageView imageView;
    /**
     * Read once in onCreate; it stays false when the activity finishes early, so onDestroy then
     * skips the GIF cleanup.
     */
    public boolean isGif;
    public RequestOptions glideOptions;

    /**
     * Same as startImageWithGif with the flag fixed to false.
     */
    public static void startImage(Context context, String url) {
        Intent intent = new Intent(context, FullscreenImageActivity.class);
        intent.putExtra("com.belnerex.pelando.extra:image_url", url);
        intent.putExtra("com.belnerex.pelando.extra:is_gif", false);
        context.startActivity(intent);
    }

    public static void startImageWithGif(Context context, String url, boolean isGif) {
        Intent intent = new Intent(context, FullscreenImageActivity.class);
        intent.putExtra("com.belnerex.pelando.extra:image_url", url);
        intent.putExtra("com.belnerex.pelando.extra:is_gif", isGif);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return com.belnerex.pelando.R.layout.activity_fullscreen_image;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imageView = (ImageView) findViewById(R.id.image);
        Bundle extras = getIntent().getExtras();
        // Without the image view or a URL extra there is nothing to show, so the activity finishes
        // instead.
        if (imageView != null && extras != null && extras.containsKey("com.belnerex.pelando.extra:image_url")) {
            String imageUrl = extras.getString("com.belnerex.pelando.extra:image_url");
            isGif = extras.getBoolean("com.belnerex.pelando.extra:is_gif", false);

            // The placeholder and the error image both use the loading drawable. The fallback,
            // which Glide shows when the URL is null, differs between GIF and still images, and
            // dontTransform means no Glide transformation is applied to the loaded image.
            glideOptions = new RequestOptions()
                    .placeholder(com.belnerex.pelando.R.drawable.ic_emptyview_loading)
                    .error(com.belnerex.pelando.R.drawable.ic_emptyview_loading)
                    .fallback(isGif ? 2131231249 : 2131231250)
                    .dontTransform();

            // asGif decodes the URL as an animated GIF and hands it to a GIF-aware target; the
            // else branch loads any drawable into a plain image target.
            if (isGif) {
                Glide.with(this)
                        .asGif()
                        .load(imageUrl)
                        .apply(glideOptions)
                        .into(new GifImageViewTarget(imageView));
            }
            else {
                Glide.with(this)
                        .load(imageUrl)
                        .apply(glideOptions)
                        .into(new ImageViewTarget<Drawable>(imageView));
            }
        }
        else {
            finish();
        }
    }

    @Override public void onDestroy() {
        // Only GIF loads need this cleanup; clearing the drawable as well drops the view's
        // reference to the GifDrawable.
        if (isGif && imageView != null) {
            // Stop gif playback before the view is released
            Drawable drawable = imageView.getDrawable();
            if (drawable != null && drawable instanceof GifDrawable) {
                ((GifDrawable) drawable).stop();
            }
            imageView.setImageDrawable(null);
        }

        super.onDestroy();
    }

    @Override public void onResume() {
        super.onResume();

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getBaseContext());
        analytics.setCurrentScreen(this, "image_full_screen", null);
    }
}
