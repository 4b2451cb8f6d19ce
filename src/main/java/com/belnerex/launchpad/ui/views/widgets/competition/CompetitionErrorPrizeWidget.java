/*
 * Shows a prize's error content: the error image, error title and error subtitle of a Prize. setup
 * pads the widget and disables clipping before the parent setup runs. showErrorPrize is called
 * afterwards to load the mascot, fill in the texts and attach the close handler.
 */
package com.belnerex.launchpad.ui.views.widgets.competition;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.joanzapata.iconify.widget.IconTextView;
import com.belnerex.launchpad.core.models.Prize;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedRelativeLayout;
import com.belnerex.pelando.R;

public class CompetitionErrorPrizeWidget extends BaseXmlBackedRelativeLayout {

    public CompetitionErrorPrizeWidget(Context context) {
        super(context);
    }

    @Override
    protected void setup(Context context) {
        // Adds margin_l padding on both sides; with clipping off, children may draw into that
        // padding and beyond the bounds.
        final int margin = getResources().getDimensionPixelSize(R.dimen.margin_l);
        setPadding(margin, 0, margin, 0);

        setClipChildren(false);
        setClipToPadding(false);

        super.setup(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widget_competition_error_prize;
    }

    @Bind(com.daimajia.easing.R.id.title)
    TextView title;

    @Bind(R.id.subtitle)
    TextView subtitle;

    @Bind(R.id.mascot)
    ImageView mascot;

    @Bind(R.id.close)
    IconTextView close;

    public void showErrorPrize(Prize prize, View.OnClickListener closeListener) {

        // A null error URL hides the mascot with GONE; any other URL is loaded by Glide at the
        // large mascot size.
        if (prize.getErrorImageUrl() != null) {
            Glide.with(getContext())
                    .load(prize.getErrorImageUrl())
                    .override(getContext().getResources().getDimensionPixelSize(R.dimen.competition_mascot_large_width), getContext().getResources().getDimensionPixelSize(R.dimen.competition_mascot_large_height))
                    .into(mascot);
            mascot.setVisibility(VISIBLE);
        } else {
            mascot.setVisibility(GONE);
        }

        close.setOnClickListener(closeListener);

        title.setText(prize.getErrorTitle());
        subtitle.setText(prize.getErrorSubtitle());
    }
}
