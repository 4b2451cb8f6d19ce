/*
 * Holds an event row's icon, title, countdown text and background image. It also creates a
 * Destination and a ColorDrawable once per holder. eventLabel starts null.
 */
package app.thread.viewholders;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.model.Destination;

import com.belnerex.pelando.R;

public class EventHolder extends RecyclerView.ViewHolder {
    public final ImageView eventIcon;
    public final TextView eventTitle;
    public final TextView countdownText;
    public final ImageView eventBackground;
    public String eventLabel;
    public final Destination countdownTimer;
    public final ColorDrawable placeholderColor;

    public EventHolder(View itemView) {
        super(itemView);
        // ColorDrawable(0) is fully transparent, because the ARGB value 0 has zero alpha. Each
        // holder gets its own instance.
        this.placeholderColor = new ColorDrawable(0);
        this.eventIcon = (ImageView) itemView.findViewById(R.id.event_icon);
        this.eventTitle = (TextView) itemView.findViewById(R.id.event_title);
        this.countdownText = (TextView) itemView.findViewById(R.id.event_countdown);
        this.eventBackground = (ImageView) itemView.findViewById(R.id.event_background);
        // The Destination is built once per holder, and the final field keeps the same object
        // across rebinds.
        this.countdownTimer = new Destination();
    }
}
