/*
 * Shows a fixed splash block with a formatted blurb over a tiled background; everything is set
 * once in setup, with no data binding.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.squareup.phrase.Phrase;
import com.belnerex.junkdrawer.ViewHelpers;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedLinearLayout;
import com.belnerex.pelando.R;

public class DealAlertsSplashCell extends BaseXmlBackedLinearLayout {

    @Bind(R.id.header_subtitle) TextView keywordSplashTitle;

    public DealAlertsSplashCell(Context context) {
        super(context);
    }

    @Override
    protected void setup(Context context) {
        super.setup(context);
        // Phrase fills the {app_name} placeholder with the short app name; it throws if the blurb
        // lacks that key or has another placeholder left without a value.
        keywordSplashTitle.setText(Phrase.from(getResources().getString(R.string.keywords_splash_blurb))
                .put("app_name", getResources().getString(R.string.app_name_short))
                .format());

        int padding_lr = context.getResources().getDimensionPixelSize(R.dimen.margin_l);
        int padding_tb = context.getResources().getDimensionPixelSize(R.dimen.margin_xxl);
        this.setPadding(padding_lr, padding_tb, padding_lr, padding_tb);
        // Full width with wrapped height, replacing any params set earlier.
        this.setLayoutParams(new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The background bitmap is loaded from resources and tiled each time setup runs.
        ViewHelpers.setTiledBackground(this, ViewHelpers.loadBitmapDrawable(context, R.drawable.alerts_splash_background), true, false);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cell_deal_alerts_splash;
    }

    @Override
    protected Orientation getViewOrientation() {
        return Orientation.VERTICAL;
    }
}
