package app.thread.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

/**
 * The row that shows more or less of a section; kind tells which section it toggles.
 */
public class ShowMoreHolder extends RecyclerView.ViewHolder {
    public final TextView text;
    public final int kind;
    public boolean expanded;

    public ShowMoreHolder(View itemView, int kind) {
        super(itemView);
        this.kind = kind;
        text = itemView.findViewById(R.id.show_more_text);
    }
}
