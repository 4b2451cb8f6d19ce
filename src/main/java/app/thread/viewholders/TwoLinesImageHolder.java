/*
 * Row with an image and two text lines, built on TrackedViewHolder. The fields are public and
 * final, so SuggestionHolder can apply its placeholders to the same views after this constructor
 * has run.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnerex.pelando.R;

public class TwoLinesImageHolder extends TrackedViewHolder {
    public final ImageView image;
    public final TextView line1;
    public final TextView line2;

    public TwoLinesImageHolder(View itemView) {
        super(itemView);
        this.image = (ImageView) itemView.findViewById(R.id.suggestion_two_lines_and_an_image_image);
        this.line1 = (TextView) itemView.findViewById(R.id.suggestion_two_lines_and_an_image_line_1);
        this.line2 = (TextView) itemView.findViewById(R.id.suggestion_two_lines_and_an_image_line_2);
    }
}
