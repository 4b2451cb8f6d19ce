/*
 * Holds one text view, found by R.id.text, where R is the class imported at the top of the file.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.batch.android.R;

public class TextViewHolder extends RecyclerView.ViewHolder {

    public final TextView text;

    public TextViewHolder(View itemView) {
        super(itemView);

        text = itemView.findViewById(R.id.text);
    }
}
