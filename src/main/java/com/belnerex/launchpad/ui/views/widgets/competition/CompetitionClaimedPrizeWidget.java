/*
 * A card for a claimed prize, styled entirely from the colours and text carried by the
 * ClaimedPrize. create stores the prize and only then runs setup, because choosing the layout
 * reads the prize's instructions. populate must come after that; it binds the image, colours,
 * texts and click handlers. Taps on the card or on its button both report the prize to the
 * listener, while the close icon has its own handler.
 */
package com.belnerex.launchpad.ui.views.widgets.competition;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.joanzapata.iconify.widget.IconTextView;
import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.junkdrawer.ViewHelpers;
import com.belnerex.launchpad.core.models.ClaimedPrize;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedRelativeLayout;
import com.belnerex.pelando.R;

public class CompetitionClaimedPrizeWidget extends BaseXmlBackedRelativeLayout {

    /**
     * This constructor does not set the prize; building through create keeps prize non-null by the
     * time getLayoutResource runs.
     */
    public CompetitionClaimedPrizeWidget(Context context, boolean isSecretlyAFactoryConstructor) {
        super(context, isSecretlyAFactoryConstructor);
    }

    public static CompetitionClaimedPrizeWidget create(Context context, final ClaimedPrize prize) {
        CompetitionClaimedPrizeWidget widget = new CompetitionClaimedPrizeWidget(context, false);
        widget.prize = prize;
        widget.setup(context);
        return widget;
    }

    @Override
    protected void setup(Context context) {
        // Horizontal margin_l padding, with clipping turned off, lets children draw into the
        // padding and past the widget's bounds.
        final int margin = getResources().getDimensionPixelSize(R.dimen.margin_l);
        setPadding(margin, 0, margin, 0);

        setClipChildren(false);
        setClipToPadding(false);

        super.setup(context);
    }

    @Override
    protected int getLayoutResource() {
        // Empty instructions pick the plain layout, and anything else picks the instructions
        // layout. prize is dereferenced here, so it must be set before setup runs.
        return (StringHelpers.isEmpty((CharSequence) prize.getInstructions()))
                ? R.layout.widget_competition_claimed_prize
                : R.layout.widget_competition_claimed_prize_instructions;
    }

    ClaimedPrize prize;

    @Bind(com.daimajia.easing.R.id.title)
    TextView title;

    @Bind(R.id.subtitle)
    TextView subtitle;

    @Bind(com.facebook.R.id.button)
    Button button;

    @Bind(R.id.instructions)
    TextView instructions;

    @Bind(R.id.mascot)
    ImageView mascot;

    @Bind(R.id.content_container)
    LinearLayout contentContainer;

    @Bind(R.id.close)
    IconTextView close;

    public void populate(final OnClaimedPrizeClickedListener listener, View.OnClickListener closeListener) {

        // Without an image URL the mascot is hidden with GONE, so it takes no space. Otherwise
        // Glide loads it scaled to the large mascot dimensions.
        if (prize.getPrizeImageUrl() != null) {
            Glide.with(getContext())
                    .load(prize.getPrizeImageUrl())
                    .override(getContext().getResources().getDimensionPixelSize(R.dimen.competition_mascot_large_width), getContext().getResources().getDimensionPixelSize(R.dimen.competition_mascot_large_height))
                    .into(mascot);
            mascot.setVisibility(VISIBLE);
        } else {
            mascot.setVisibility(GONE);
        }

        GradientDrawable buttonDrawable = new GradientDrawable();
        buttonDrawable.setCornerRadius(getContext().getResources().getDimensionPixelSize(R.dimen.padding_l));
        // Color.parseColor throws IllegalArgumentException on a colour string it cannot parse, so
        // every colour in the prize must be valid.
        buttonDrawable.setColor(Color.parseColor(prize.getButtonBackgroundColor()));
        ViewHelpers.setBackground(button, buttonDrawable);
        button.setTextColor(Color.parseColor(prize.getButtonForegroundColor()));
        // The button text must not be null; it is upper-cased using the default locale.
        button.setText(prize.getButtonText().toUpperCase());
        // One listener is shared by the card and the button, so both report the same prize.
        View.OnClickListener prizeCliked = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPrizeClicked(prize);
            }
        };
        contentContainer.setOnClickListener(prizeCliked);
        button.setOnClickListener(prizeCliked);
        close.setOnClickListener(closeListener);

        GradientDrawable backgroundDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {
                        Color.parseColor(prize.getBackgroundGradientTopColor()),
                        Color.parseColor(prize.getBackgroundGradientBottomColor())
                });
        backgroundDrawable.setStroke(
                getContext().getResources().getDimensionPixelSize(R.dimen.padding_s),
                Color.parseColor(prize.getBackgroundStrokeColor())
        );
        float radius = getContext().getResources().getDimensionPixelSize(R.dimen.padding_l);
        // GradientDrawable reads these as x/y radius pairs for top-left, top-right, bottom-right
        // and bottom-left. With padding_l at, say, 16px, the top corners get 16px and the bottom
        // two stay square.
        float radii[] = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
        backgroundDrawable.setCornerRadii(radii);

        ViewHelpers.setBackground(contentContainer, backgroundDrawable);

        int color = Color.parseColor(prize.getForegroundColor());
        title.setText(prize.getTitle());
        title.setTextColor(color);
        subtitle.setText(prize.getSubtitle());
        subtitle.setTextColor(color);
        // The null check matters because the plain layout may lack the instructions view, which
        // leaves the field null.
        if (StringHelpers.isNotEmpty(prize.getInstructions()) && instructions != null) {
            instructions.setText(prize.getInstructions());
            instructions.setTextColor(color);
            instructions.setVisibility(VISIBLE);
        } else {
            if (instructions != null) {
                instructions.setVisibility(GONE);
            }
        }
    }

    public interface OnClaimedPrizeClickedListener {
        void onPrizeClicked(ClaimedPrize prize);
    }
}
