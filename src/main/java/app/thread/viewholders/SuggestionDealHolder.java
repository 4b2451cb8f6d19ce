package app.thread.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnerex.pelando.R;

/**
 * A thread suggested with a thread, as a card: its image, title, price and temperature.
 */
public class SuggestionDealHolder extends ThreadBaseHolder {
    public final ImageView image;
    public final TextView price;
    public final TextView temperature;

    public SuggestionDealHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.suggestion_thread_image);
        price = itemView.findViewById(R.id.suggestion_thread_price);
        temperature = itemView.findViewById(R.id.suggestion_thread_temperature);
    }
}
