/*
 * Adds a date text view to the base activity holder. It is found once by id, after the superclass
 * has looked up its own views.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.TextView;

import com.belnerex.pelando.R;

public abstract class BaseActivityDateViewHolder extends BaseActivityViewHolder {

    public final TextView dateText;

    public BaseActivityDateViewHolder(View itemView) {
        super(itemView);

        dateText = itemView.findViewById(R.id.pepper_activity_date);
    }
}
