/*
 * Builds a list row that creates a banner AdView in code, sets its ad unit id from a string
 * resource, sizes it as an anchored adaptive banner for the row's usable width in dp, and adds it
 * to the row's ad container. All of this runs once, in the constructor, so a recycled holder keeps
 * the same AdView and the same size.
 */
package app.thread.viewholders;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.belnerex.pelando.R;

public class AdHolder extends RecyclerView.ViewHolder {
    public AdView adView;

    public AdHolder(View itemView) {
        super(itemView);
        this.adView = new AdView(itemView.getContext());
        ViewGroup container = (ViewGroup) itemView.findViewById(R.id.ad_view_container);
        this.adView.setAdUnitId(itemView.getContext().getString(R.string.banner_ad_unit_id_threads));
        // size the banner to the container's inner width, in dp
        DisplayMetrics displayMetrics = container.getContext().getResources().getDisplayMetrics();
        // Measures the container against the full screen width with an exact spec. The height spec
        // is passed as the raw value -2.
        container.measure(View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.EXACTLY), -2);
        // The cast requires the container's layout params to be RecyclerView.LayoutParams, or
        // construction throws ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) container.getLayoutParams();
        // Removes both horizontal margins and converts pixels to dp. For example, 1080 px measured
        // with 16 px margins at density 2.625 gives (1080 - 32) / 2.625 = 399 dp after truncation.
        int adWidth = (int) ((container.getMeasuredWidth() - layoutParams.leftMargin - layoutParams.rightMargin)
                / displayMetrics.density);
        this.adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(container.getContext(), adWidth));
        container.addView(this.adView);
    }
}
