/*
 * A tag holder that also finds a progress bar and keeps the keyword text, which is null until
 * binding code sets it.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.ProgressBar;

import com.belnerex.pelando.R;

public class KeywordProgressViewHolder extends BaseTagViewHolder {

    public final ProgressBar progressBar;

    public String keywordText;

    public KeywordProgressViewHolder(View itemView) {
        super(itemView);

        progressBar = itemView.findViewById(R.id.keyword_tag_progress_bar);
    }
}
