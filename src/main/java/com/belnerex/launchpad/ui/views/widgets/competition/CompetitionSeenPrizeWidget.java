/*
 * A vertical card that presents a prize with a claim button, styled from the colours and text in
 * the Prize. After setup, populateSeenPrize loads the mascot, styles the button and background,
 * and attaches the handlers. The first tap on the card or the button swaps the button for a
 * spinner of the same size and reports the claim once. The close icon calls its own listener.
 */
package com.belnerex.launchpad.ui.views.widgets.competition;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.joanzapata.iconify.widget.IconTextView;
import com.belnerex.junkdrawer.ViewHelpers;
import com.belnerex.launchpad.core.models.Prize;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedLinearLayout;
import com.belnerex.pelando.R;

public class CompetitionSeenPrizeWidget extends BaseXmlBackedLinearLayout {

    @Bind(R.id.mascot)
    ImageView mascot;

    /**
     * The claim handler sets this to null after the swap, which marks the claim as already sent.
     */
    @Bind(com.facebook.R.id.button)
    Button button;

    @Bind(R.id.close)
    IconTextView close;

    @Bind(R.id.content_container)
    FrameLayout contentContainer;

    public CompetitionSeenPrizeWidget(Context context) {
        super(context);
    }

    @Override
    protected void setup(Context context) {
        // margin_l side padding, with clipping off, lets children draw outside it.
        final int margin = getResources().getDimensionPixelSize(R.dimen.margin_l);
        setPadding(margin, 0, margin, 0);

        setClipChildren(false);
        setClipToPadding(false);

        super.setup(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widget_competition_seen_prize;
    }

    @Override
    protected Orientation getViewOrientation() {
        return Orientation.VERTICAL;
    }

    public interface OnClaimPrizeClickedListener {
        void onClaimPrizeClicked(Prize prize);
    }

    public void populateSeenPrize(final Prize prize, final View.OnClickListener listener, final OnClaimPrizeClickedListener claimListener) {

        // A null URL hides the mascot; otherwise Glide loads it at the regular mascot size rather
        // than the large one.
        if (prize.getMascotImageUrl() != null) {
            Glide.with(getContext())
                    .load(prize.getMascotImageUrl())
                    .override(getContext().getResources().getDimensionPixelSize(R.dimen.competition_mascot_width), getContext().getResources().getDimensionPixelSize(R.dimen.competition_mascot_height))
                    .into(mascot);
            mascot.setVisibility(VISIBLE);
        } else {
            mascot.setVisibility(GONE);
        }

        GradientDrawable buttonDrawable = new GradientDrawable();
        buttonDrawable.setCornerRadius(getContext().getResources().getDimensionPixelSize(R.dimen.padding_l));
        buttonDrawable.setColor(Color.parseColor(prize.getButtonBackgroundColor()));
        ViewHelpers.setBackground(button, buttonDrawable);
        button.setTextColor(Color.parseColor(prize.getButtonForegroundColor()));
        button.setText(prize.getButtonText().toUpperCase());
        // Shared by the card and the button. The button null check makes later taps do nothing, so
        // claimListener fires at most once.
        View.OnClickListener prizeCliked = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (button != null) {
                    ProgressBar pb = new ProgressBar(button.getContext());
                    pb.setIndeterminate(true);

                    // SRC_IN tints the spinner with the button's background colour, so it keeps
                    // the button's colour.
                    pb.getIndeterminateDrawable().setColorFilter(
                            Color.parseColor(prize.getButtonBackgroundColor()),
                            PorterDuff.Mode.SRC_IN
                    );

                    // Using the button's measured size, for example 200x48 px, keeps the layout
                    // from shifting when the spinner takes its place. Before the button has been
                    // measured, both values are 0.
                    pb.setLayoutParams(new ViewGroup.LayoutParams(
                            button.getMeasuredWidth(),
                            button.getMeasuredHeight()
                    ));

                    // The swap happens before the listener call, so the spinner is already showing
                    // while the claim is handled.
                    ViewHelpers.replaceView(button, pb);
                    button = null;
                    claimListener.onClaimPrizeClicked(prize);
                }
            }
        };
        contentContainer.setOnClickListener(prizeCliked);
        button.setOnClickListener(prizeCliked);
        close.setOnClickListener(listener);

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
        // These are x/y radius pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the top corners are rounded.
        float radii[] = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
        backgroundDrawable.setCornerRadii(radii);

        ViewHelpers.setBackground(contentContainer, backgroundDrawable);
    }
}
