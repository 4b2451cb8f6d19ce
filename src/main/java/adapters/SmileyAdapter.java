/*
 * Grid of smiley images whose names are fetched once from the SmileyResolver at construction. Each
 * row resolves its drawable by name with the same key string, keeps the name on its holder and
 * shows it as a tooltip. Clicks go through one shared SmileyClickHelper, which the listener
 * reaches via the holder stored as the view's tag.
 */
package adapters;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.richtext.span.SmileyResolver;
import androidx.appcompat.widget.TooltipCompat;

import app.thread.viewholders.SmileyViewHolder;
import app.thread.deal.adapters.SmileyClickHelper;
import app.thread.deal.adapters.SmileyClickListener;

public class SmileyAdapter extends RecyclerView.Adapter {

    public interface SmileyCallbacks extends SmileyClickHelper.Callbacks {
    }

    public final SmileyClickHelper smileyClickHelper;
    public SmileyResolver smileyProvider;
    public String[] smileyNames;

    public SmileyAdapter(SmileyResolver smileyProvider, SmileyCallbacks listener) {
        this.smileyProvider = smileyProvider;
        // Fetched once here. getItemCount follows this array's length, so the list changes only if
        // smileyNames is reassigned.
        this.smileyNames = smileyProvider.getNames("__smiley_24dp");
        this.smileyClickHelper = new SmileyClickHelper(listener);
    }

    @Override
    public int getItemCount() {
        return smileyNames.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SmileyViewHolder smileyHolder = (SmileyViewHolder) holder;
        String smileyName = smileyNames[position];
        Drawable drawable = smileyProvider.getDrawable(smileyHolder.itemView.getContext(),
                smileyNames[position], "__smiley_24dp");
        // Stored on the holder so the click path can tell which smiley was picked without using
        // the position.
        smileyHolder.smileyName = smileyName;
        smileyHolder.image.setImageDrawable(drawable);
        TooltipCompat.setTooltipText(smileyHolder.image, smileyName);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smiley, parent, false);
        RecyclerView.ViewHolder smileyHolder = new SmileyViewHolder(view);
        // The holder goes on the view's tag so the click listener can get back to it.
        smileyHolder.itemView.setTag(smileyHolder);
        smileyHolder.itemView.setOnClickListener(new SmileyClickListener(smileyClickHelper));
        return smileyHolder;
    }
}
