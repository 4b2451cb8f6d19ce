package app.thread.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

/** A thread row with the save-for-later control: its icon and its label. */
public class BaseKeywordHolder extends RecyclerView.ViewHolder {
    public final ImageView saveIcon;
    public final TextView saveText;

    public BaseKeywordHolder(View itemView) {
        super(itemView);
        saveIcon = itemView.findViewById(R.id.thread_save_icon);
        saveText = itemView.findViewById(R.id.thread_save_text);
    }
}
