/*
 * Holds three panels of one row: request, positive and negative. Each panel has its own layout
 * group, yes and no buttons, text and image, fifteen views in all. The layout references let a
 * whole panel be shown or hidden at once. This class sets no visibility or listeners, so all three
 * panels keep whatever state the inflated layout gives them.
 */
package app.thread.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

public class FeelingsHolder extends RecyclerView.ViewHolder {
    public final ViewGroup requestLayout;
    public final Button requestYesButton;
    public final Button requestNoButton;
    public final TextView requestText;
    public final ImageView requestImage;
    public final ViewGroup positiveLayout;
    public final Button positiveYesButton;
    public final Button positiveNoButton;
    public final TextView positiveText;
    public final ImageView positiveImage;
    public final ViewGroup negativeLayout;
    public final Button negativeYesButton;
    public final Button negativeNoButton;
    public final TextView negativeText;
    public final ImageView negativeImage;

    public FeelingsHolder(View itemView) {
        super(itemView);
        // Every lookup searches the whole item view, not the panel's own layout. Each id must
        // therefore be distinct within the row, or the first match is returned.
        this.requestLayout = (ViewGroup) itemView.findViewById(R.id.layout_request_feelings);
        this.requestYesButton = (Button) itemView.findViewById(R.id.request_feelings_yes);
        this.requestNoButton = (Button) itemView.findViewById(R.id.request_feelings_no);
        this.requestText = (TextView) itemView.findViewById(R.id.request_feelings_text);
        this.requestImage = (ImageView) itemView.findViewById(R.id.request_feelings_image);
        // The positive panel repeats the request panel's five-view shape under its own ids.
        this.positiveLayout = (ViewGroup) itemView.findViewById(R.id.layout_positive_feelings);
        this.positiveYesButton = (Button) itemView.findViewById(R.id.positive_feelings_yes);
        this.positiveNoButton = (Button) itemView.findViewById(R.id.positive_feelings_no);
        this.positiveText = (TextView) itemView.findViewById(R.id.positive_feelings_text);
        this.positiveImage = (ImageView) itemView.findViewById(R.id.positive_feelings_image);
        // The negative panel follows the same shape, so code that binds one panel can handle all
        // three alike.
        this.negativeLayout = (ViewGroup) itemView.findViewById(R.id.layout_negative_feelings);
        this.negativeYesButton = (Button) itemView.findViewById(R.id.negative_feelings_yes);
        this.negativeNoButton = (Button) itemView.findViewById(R.id.negative_feelings_no);
        this.negativeText = (TextView) itemView.findViewById(R.id.negative_feelings_text);
        this.negativeImage = (ImageView) itemView.findViewById(R.id.negative_feelings_image);
    }
}
