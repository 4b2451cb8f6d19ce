/*
 * Holds a gap row on top of GapViewHolder: a top block with a container, image and text, a middle
 * gap text, and a bottom block with text, image and container.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnerex.pelando.R;

public class GapHolder extends GapViewHolder {
    public final View topContainer;
    public final ImageView topImage;
    public final TextView topText;
    public final TextView gapText;
    public final TextView bottomText;
    public final ImageView bottomImage;
    public final View bottomContainer;

    public GapHolder(View view) {
        super(view);
        // The containers stay plain View references, so only View-level properties such as
        // visibility can be set on them. Their children are looked up separately, by their own
        // ids, in the whole item view.
        this.topContainer = view.findViewById(R.id.gap_top_container);
        this.topImage = (ImageView) view.findViewById(R.id.gap_top_image);
        this.topText = (TextView) view.findViewById(R.id.gap_top_text);
        this.gapText = (TextView) view.findViewById(R.id.gap_text);
        this.bottomText = (TextView) view.findViewById(R.id.gap_bottom_text);
        this.bottomImage = (ImageView) view.findViewById(R.id.gap_bottom_image);
        this.bottomContainer = view.findViewById(R.id.gap_bottom_container);
    }
}
