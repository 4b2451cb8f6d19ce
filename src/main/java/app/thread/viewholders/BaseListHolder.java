package app.thread.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A plain row of a list: its text. */
public class BaseListHolder extends RecyclerView.ViewHolder {
    public final TextView text;

    public BaseListHolder(View itemView) {
        super(itemView);
        text = itemView.findViewById(com.belnerex.pelando.R.id.text);
    }
}
