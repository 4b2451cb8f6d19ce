/*
 * Builds a placeholder manager for a keyword tag row and attaches it to the item view, using a
 * builder set to the row's colors and corner radius.
 */
package app.thread.viewholders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.placeholder.PlaceholderBuilder;
import app.placeholder.PlaceholderManager;

public class KeywordTagViewHolder extends RecyclerView.ViewHolder {

    public final PlaceholderManager placeholderManager;

    public KeywordTagViewHolder(View itemView) {
        super(itemView);

        final Context context = itemView.getContext();

        final PlaceholderManager keywordTags = new PlaceholderManager();
        final PlaceholderBuilder builder = new PlaceholderBuilder(context);
        builder.setStartColor(R.color.keyword_tag_view_placeholder_start);
        builder.setEndColor(R.color.keyword_tag_view_placeholder_end);
        // cornerRadius is given a dimension resource id, not a pixel value, just as the two color
        // setters above take color ids.
        builder.cornerRadius = R.dimen.thread_detail_thread_keyword_placeholder_corner_radius;
        keywordTags.attach(itemView, builder);
        // The field is assigned only after attach has run on the local manager with the fully
        // configured builder.
        placeholderManager = keywordTags;
    }
}
