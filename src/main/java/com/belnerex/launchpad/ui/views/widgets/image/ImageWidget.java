/*
 * Loads a remote image into this ImageView through Glide by turning the caller's flags into one
 * request: decode size, placeholder and error drawables, a cache signature, and an ordered chain
 * of bitmap transformations for fitting, rounding and grayscale. loadPhoto, loadPhotoInBounds and
 * loadImageSimple all end in loadImage. The imageLoaded flag gates the optional tap-to-zoom
 * handler, which opens a zoom dialog or routes to an in-app URL.
 */
package com.belnerex.launchpad.ui.views.widgets.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.core.models.Photo;
import com.belnerex.launchpad.ui.fragments.ZoomableImageDialog;
import com.belnerex.launchpad.ui.util.FitCenterFillEmptyTransformation;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageWidget extends ImageView {
    /**
     * Shape applied after fitting. The three corner values also switch the non-cropping fit to
     * FitCenterFillEmptyTransformation, and NONE adds no shape step.
     */
    public enum ImageRounding {
        NONE, TOP_CORNERS, BOTTOM_CORNERS, ALL_CORNERS, CIRCULAR;
    }

    /**
     * Set to false at the start of each loadImage call and to true once Glide delivers the
     * drawable. Taps made while it is false, such as during loading or after a failed load, open
     * nothing.
     */
    boolean imageLoaded = false;

    public ImageWidget(Context context) {
        super(context);
        init();
    }

    public ImageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public ImageWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Runs from every constructor. The transparent background lets whatever is behind the view
     * show through rounded or circular corners.
     */
    protected void init() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Passes null bounds, so FitCenterFillEmptyTransformation, if it is chosen, gets a null width
     * and height.
     */
    public void loadPhoto(Photo p, boolean allowHighRes, Integer resizeTo, Drawable placeholder, Drawable error, ImageRounding rounding, boolean clickToZoom, boolean grayscale, boolean centerCrop) {
        loadPhotoInBounds(p, allowHighRes, resizeTo, placeholder, error, rounding, clickToZoom, grayscale, centerCrop, null, null);
    }

    /**
     * Loads the high-res URL when it is allowed and non-empty, otherwise getUrl(). For example,
     * allowHighRes false gives getUrl() even when a high-res URL exists. The high-res URL is still
     * passed on so that zoom can use it. A null photo leaves both URLs null.
     */
    public void loadPhotoInBounds(Photo p, boolean allowHighRes, Integer resizeTo, Drawable placeholder, Drawable error, ImageRounding rounding, boolean clickToZoom, boolean grayscale, boolean centerCrop, Integer boundingWidth, Integer boundingHeight) {
        String url = null;
        String highResUrl = null;

        if (p != null) {
            if (allowHighRes && StringHelpers.isNotEmpty(p.getHighResUrl())) {
                url = p.getHighResUrl();
            } else {
                url = p.getUrl();
            }

            highResUrl = p.getHighResUrl();
        }

        loadImage(url, highResUrl, null, placeholder, error, rounding, clickToZoom, grayscale, centerCrop, resizeTo, null, boundingWidth, boundingHeight);
    }

    /**
     * Builds and starts one Glide request per call, and each null or empty argument skips its
     * step. resizeTo gives a square override; for example, 200 requests a 200x200 result.
     */
    public void loadImage(String imageUrl, String highResUrl, String signature, Drawable placeholder, Drawable error, ImageRounding rounding, boolean clickToZoom, boolean grayscale, boolean centerCrop, Integer resizeTo, String inAppUrlIfZoomFails, Integer boundingWidth, Integer boundingHeight) {
        imageLoaded = false;
        BitmapPool bp = Glide.get(getContext()).getBitmapPool();
        RequestBuilder<Drawable> request = Glide.with(getContext()).load(imageUrl).dontAnimate();

        if (resizeTo != null) {
            request = request.override(resizeTo, resizeTo);
        }

        if (error != null) {
            request = request.error(error);
        }

        if (placeholder != null) {
            request = request.placeholder(placeholder);
        }

        // A non-empty signature becomes part of Glide's cache key, so changing it loads the same
        // URL again instead of reusing the cached result.
        if (!TextUtils.isEmpty(signature)) {
            request = request.signature(new ObjectKey(signature));
        }

        // Transformations run in list order: fit, then shape, then grayscale. Exactly one fit step
        // is always added. For example, TOP_CORNERS with centerCrop false and grayscale true gives
        // FitCenterFillEmptyTransformation, then RoundedCornersTransformation TOP, then
        // GrayscaleTransformation. CIRCULAR with centerCrop true gives CenterCrop, then
        // CropCircleTransformation.
        List<Transformation<Bitmap>> placePhotoIntoBounds = new ArrayList();
        if (centerCrop) {
            placePhotoIntoBounds.add(new CenterCrop());
        } else if (rounding == ImageRounding.ALL_CORNERS || rounding == ImageRounding.TOP_CORNERS || rounding == ImageRounding.BOTTOM_CORNERS) {
            placePhotoIntoBounds.add(new FitCenterFillEmptyTransformation(bp, -1, boundingWidth, boundingHeight));
        } else {
            placePhotoIntoBounds.add(new FitCenter());
        }

        // Read on every call. Only the three corner roundings use it, each with a margin of 0.
        int cornerRadiusPx = getResources().getDimensionPixelSize(R.dimen.container_corner_radius);
        if (rounding == ImageRounding.CIRCULAR) {
            placePhotoIntoBounds.add(new CropCircleTransformation());
        } else if (rounding == ImageRounding.ALL_CORNERS) {
            placePhotoIntoBounds.add(new RoundedCornersTransformation(cornerRadiusPx, 0, RoundedCornersTransformation.CornerType.ALL));
        } else if (rounding == ImageRounding.TOP_CORNERS) {
            placePhotoIntoBounds.add(new RoundedCornersTransformation(cornerRadiusPx, 0, RoundedCornersTransformation.CornerType.TOP));
        } else if (rounding == ImageRounding.BOTTOM_CORNERS) {
            placePhotoIntoBounds.add(new RoundedCornersTransformation(cornerRadiusPx, 0, RoundedCornersTransformation.CornerType.BOTTOM));
        }

        if (grayscale) {
            placePhotoIntoBounds.add(new GrayscaleTransformation());
        }

        if (placePhotoIntoBounds.size() > 0) {
            request = request.transform(placePhotoIntoBounds.toArray(new Transformation[placePhotoIntoBounds.size()]));
        }

        // Keeps the normal drawable display, so imageLoaded becomes true only when a resource
        // arrives and not when the error drawable is shown.
        request.into(new DrawableImageViewTarget(this) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                super.onResourceReady(resource, transition);
                imageLoaded = true;
            }
        });

        if (clickToZoom) {
            // Captures this call's URLs, signature and in-app URL; a later load with clickToZoom
            // true replaces the listener.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (imageLoaded == true) {
                        // Zooms the high-res version when there is one, otherwise the URL that was
                        // loaded.
                        final String photoUrl = StringHelpers.isNotEmpty(highResUrl) ? highResUrl : imageUrl;
                        ZoomableImageDialog dialog = ZoomableImageDialog.newInstance(photoUrl, signature);
                        // Acts only in a FragmentActivity that is not finishing; in any other
                        // context the tap does nothing.
                        if (getContext() instanceof FragmentActivity && !((FragmentActivity) getContext()).isFinishing()) {
                            // If an in app url is provided route to it
                            if (StringHelpers.isNotEmpty(inAppUrlIfZoomFails) && !inAppUrlIfZoomFails.equalsIgnoreCase(imageUrl)) {
                                // A non-empty in-app URL wins over the dialog unless it equals
                                // imageUrl when case is ignored, in which case the dialog opens.
                                AppRouter.routeUrl(inAppUrlIfZoomFails, v.getContext());
                            } else {
                                ((FragmentActivity) getContext()).getSupportFragmentManager()
                                        .beginTransaction()
                                        .add(dialog, ZoomableImageDialog.TAG)
                                        .commit();
                            }
                        }
                    }
                }
            });
        }
    }

    public void loadImageSimple(String imageUrl, String highResUrl, String signature, Drawable placeholder, Drawable error, ImageRounding rounding, boolean clickToZoom, boolean grayscale, boolean centerCrop, Integer resizeTo, String inAppUrlIfZoomFails) {
        loadImage(imageUrl, highResUrl, signature, placeholder, error, rounding, clickToZoom, grayscale, centerCrop, resizeTo, inAppUrlIfZoomFails, null, null);
    }
}
