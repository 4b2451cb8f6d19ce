/*
 * Base for onboarding screens. Subclasses supply colours, title text, image, an optional content
 * view and an optional action button through abstract getters, and onViewCreated builds the shared
 * layout from them. The image gets either a coloured background or, on Lollipop and later, an oval
 * outline. The image container is sized from dimension resources, and the background pattern is
 * tiled at half opacity. Static helpers build a title view with inline icons and a flat action
 * button for subclasses to return, and errors go through FlashMessage only while the fragment is
 * added.
 */
package com.belnerex.launchpad.ui.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.joanzapata.iconify.IconDrawable;
import com.squareup.phrase.Phrase;
import com.belnerex.junkdrawer.ViewHelpers;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.ui.font.FontIcons;
import com.belnerex.launchpad.ui.fragments.base.BaseFragment;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.views.base.MaxWidthLinearLayout;
import com.belnerex.pelando.R;

import java.util.List;

public abstract class BaseOnboardingFragment extends BaseFragment {
    @Bind(R.id.background_pattern)
    View backgroundPattern;

    @Bind(R.id.content_container)
    MaxWidthLinearLayout contentContainer;

    @Bind(R.id.image_container)
    RelativeLayout imageContainer;

    @Bind(R.id.image)
    ImageView imageView;

    @Bind(R.id.title)
    TextView titleLabel;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_onboarding, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getBackgroundColorRes must return a colour resource id because it is resolved with
        // getColor.
        view.setBackgroundColor(getResources().getColor(getBackgroundColorRes()));

        String titleMessage = getTitleText();
        // A null title hides the label instead of showing empty text.
        if (titleMessage != null) {
            titleLabel.setText(titleMessage);
            titleLabel.setTextColor(getResources().getColor(getTitleColorRes()));
        } else {
            titleLabel.setVisibility(View.GONE);
        }

        imageView.setImageDrawable(getImageDrawable());
        int imageColor = getImageBackgroundRes();
        // A transparent colour or a non-positive id skips the coloured background. Otherwise the
        // next line's cast expects onboarding_image_background to be a GradientDrawable, and
        // setColor tints it.
        if (imageColor != R.color.transparent && imageColor > 0) {
            ViewHelpers.setBackground(imageView, getResources().getDrawable(R.drawable.onboarding_image_background));
            GradientDrawable imageBackground = (GradientDrawable)imageView.getBackground();
            imageBackground.setColor(getResources().getColor(imageColor));
        } else {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The outline is a circle with the onboarding image dimension as its diameter,
                // placed at the view's top-left corner.
                imageView.setOutlineProvider(new ViewOutlineProvider() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void getOutline(View view, Outline outline) {
                        int imageDimen = getResources().getDimensionPixelSize(R.dimen.onboarding_image_width_height);
                        outline.setOval(0, 0, imageDimen, imageDimen);
                    }
                });
            }
        }



        // The content view is added before the action button, so the button appears after it in
        // the container.
        View contentView = getContentView();
        if (contentView != null) {
            contentContainer.addView(contentView);
        }

        Button actionButton = getActionButton();
        if (actionButton != null) {
            contentContainer.addView(actionButton);
        }

        // Height is the image size plus two margin_xl plus two fab_elevation_lollipop; with 120px,
        // 16px and 6px that is 120 + 32 + 12 = 164px. Width fills the parent, and these params
        // replace the ones set by the layout.
        imageContainer.setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        getActivity().getResources().getDimensionPixelSize(R.dimen.onboarding_image_width_height) +
                                getActivity().getResources().getDimensionPixelSize(R.dimen.margin_xl) * 2 +
                                getActivity().getResources().getDimensionPixelSize(R.dimen.fab_elevation_lollipop) * 2));

        // The hooks run after the image and the container size are set, so overrides see the final
        // values.
        onImageContainerReady(imageContainer);
        onImageViewReady(imageView);

        // The pattern view's background must be a BitmapDrawable. An alpha of 127 out of 255 gives
        // about half opacity before the drawable goes to setTiledBackground.
        BitmapDrawable patternDrawable = (BitmapDrawable)backgroundPattern.getBackground();
        patternDrawable.setAlpha(127);
        ViewHelpers.setTiledBackground(backgroundPattern, patternDrawable, true, false);
    }

    /**
     * The text is a Phrase pattern that must contain the {gear} and {overflow} keys. Phrase
     * rejects a put for a key the pattern lacks and a format with keys left unfilled. Each key
     * becomes a one-character span drawing the settings or more-actions icon at title text size.
     */
    public static View createTitleView(CharSequence text, Context context) {
        TextView view = new TextView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setTextColor(context.getResources().getColor(R.color.white));

        int iconSize = context.getResources().getDimensionPixelSize(R.dimen.text_title);

        // The single space is the character the ImageSpan draws over, covering index 0 to 1.
        SpannableString gearSpan = new SpannableString(" ");

        gearSpan.setSpan(new ImageSpan(new IconDrawable(context, FontIcons.icon_settings)
                .sizePx(iconSize)
                .colorRes(R.color.white_transparent_50), ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString overflowSpan = new SpannableString(" ");

        overflowSpan.setSpan(new ImageSpan(new IconDrawable(context, FontIcons.icon_moreactions)
                .sizePx(iconSize)
                .colorRes(R.color.white_transparent_50), ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.setText(Phrase.from(text)
                .put("gear", gearSpan)
                .put("overflow", overflowSpan)
                .format());

        // The size is given in pixels because the dimension was read with getDimensionPixelSize.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_title));
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        return view;
    }

    public static Button createActionButton(String text, Context context) {
        Button button = new Button(context);
        button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        button.setText(text);
        // With no transformation method, the text is shown exactly as given rather than in the
        // button's default caps.
        button.setTransformationMethod(null);
        button.setTextColor(context.getResources().getColor(R.color.white_transparent_75));
        ViewHelpers.setBackground(button, context.getResources().getDrawable(R.drawable.transparent_button));
        return button;
    }

    /**
     * Empty hooks that subclasses may override to adjust the container or the image after setup.
     */
    protected void onImageContainerReady(RelativeLayout imageContainer) {
    }

    protected void onImageViewReady(ImageView imageView) {
    }

    public abstract int getBackgroundColorRes();

    public abstract int getTitleColorRes();

    public abstract int getImageBackgroundRes();

    public abstract View getContentView();

    public abstract Button getActionButton();

    public abstract String getTitleText();

    public abstract Drawable getImageDrawable();
    
    /**
     * Shows messages only while the fragment is attached, so getActivity is available.
     */
    @Override
    public void showErrors(List<ErrorModel> list, FlashMessage.Style style) {
        if (isAdded()) {
            FlashMessage.showMessages(getActivity(), style, list, false, FlashMessage.Action.NONE, 0, null);
        }
    }

    @Override
    public void clearMessages() {
        if (isAdded()) {
            FlashMessage.dismissSnackbar();
        }
    }
}
