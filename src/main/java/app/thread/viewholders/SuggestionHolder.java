/*
 * Sets up loading placeholders for a suggestion row. After TwoLinesImageHolder finds the image and
 * both lines, the constructor builds one PlaceholderBuilder per view. It applies each builder
 * through a single PlaceholderManager, which the holder keeps. All three builders share the same
 * start and end colour resources.
 */
package app.thread.viewholders;

import android.content.Context;
import android.view.View;

import com.belnerex.pelando.R;

import app.placeholder.PlaceholderBuilder;
import app.placeholder.PlaceholderManager;

public class SuggestionHolder extends TwoLinesImageHolder {
    public final PlaceholderManager placeholderManager;

    public SuggestionHolder(View itemView) {
        super(itemView);
        Context context = itemView.getContext();
        this.placeholderManager = new PlaceholderManager();
        PlaceholderBuilder imageBuilder = new PlaceholderBuilder(context);
        imageBuilder.setStartColor(R.color.layout_suggestion_view_placeholder_start);
        imageBuilder.setEndColor(R.color.layout_suggestion_view_placeholder_end);
        // Only the image builder gets a corner radius; the two text lines keep the default.
        imageBuilder.setCornerRadius(R.dimen.thread_detail_suggestions_image_placeholder_corner_radius);
        placeholderManager.apply(this.image, imageBuilder);
        PlaceholderBuilder line1Builder = new PlaceholderBuilder(context);
        line1Builder.setStartColor(R.color.layout_suggestion_view_placeholder_start);
        line1Builder.setEndColor(R.color.layout_suggestion_view_placeholder_end);
        line1Builder.fullWidth = true;
        placeholderManager.apply(this.line1, line1Builder);
        PlaceholderBuilder line2Builder = new PlaceholderBuilder(context);
        line2Builder.setStartColor(R.color.layout_suggestion_view_placeholder_start);
        line2Builder.setEndColor(R.color.layout_suggestion_view_placeholder_end);
        line2Builder.maxWidth = line2Builder.context.getResources()
                .getDimensionPixelOffset(R.dimen.thread_detail_suggestions_line_2_placeholder_max_width);
        // fullWidth is set after maxWidth, so the line spans the row up to that cap.
        line2Builder.fullWidth = true;
        placeholderManager.apply(this.line2, line2Builder);
    }
}
