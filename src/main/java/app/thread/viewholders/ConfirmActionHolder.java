/*
 * Holds the accept and decline buttons of a confirmation row. This class sets no click listeners,
 * so whoever binds the row must attach them.
 */
package app.thread.viewholders;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

public class ConfirmActionHolder extends RecyclerView.ViewHolder {
    public final Button ofCourseButton;
    public final Button noThanksButton;

    public ConfirmActionHolder(View view) {
        super(view);
        this.ofCourseButton = (Button) view.findViewById(R.id.of_course);
        this.noThanksButton = (Button) view.findViewById(R.id.no_thanks);
    }
}
