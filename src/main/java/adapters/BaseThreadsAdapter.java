/*
 * Extends the thread detail adapter so that, when a section added to it is an ad banner section,
 * that section is also kept as this adapter's listener; every section is first handed to the
 * parent. The Listener interface declares no methods, so the field only holds a reference to that
 * section.
 */
package adapters;

import android.content.Context;
import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.delegates.AdBannerThreadAdapter;
import app.threads.adapter.base.SectionedAdapter;
import app.core.client.android.ui.lists.holders.adapters.cards.TextCardAdapter;
import app.richtext.span.SmileyResolver;
import com.bumptech.glide.RequestManager;

public abstract class BaseThreadsAdapter<HVH extends RecyclerView.ViewHolder, TMVH extends RecyclerView.ViewHolder, L extends ThreadDetailAdapter.ThreadDetailCallbacks, DVHM extends TextCardAdapter> extends ThreadDetailAdapter<HVH, TMVH, L, DVHM> {

    public interface Listener {

    }

    public Listener listener;

    public BaseThreadsAdapter(Context context, Cursor cursor, L listener, RequestManager requestManager, SmileyResolver smileyResolver) {
        super(context, cursor, listener, requestManager, smileyResolver);
    }

    @Override
    public void addSection(SectionedAdapter section) {
        super.addSection(section);

        // Only an ad banner section replaces the listener, and a later banner overwrites an
        // earlier one; other sections leave it as it was.
        if (section instanceof AdBannerThreadAdapter) {
            this.listener = (AdBannerThreadAdapter) section;
        }
    }
}
