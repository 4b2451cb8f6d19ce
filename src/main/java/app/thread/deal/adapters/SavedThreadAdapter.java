/*
 * Base adapter for thread rows with a save toggle. On bind, it reads threads_saved and sets the
 * save icon, text and text color to match. When a holder is created, it makes the save icon
 * visible and sends its clicks to the listener's onSaveClick. The two colors are resolved once in
 * the constructor.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.pelando.R;

import app.thread.viewholders.BaseKeywordHolder;
import app.main.format.TimeFormatter;
import com.bumptech.glide.RequestManager;

public abstract class SavedThreadAdapter<L extends SavedThreadAdapter.SaveListener, VH extends BaseKeywordHolder>
        extends ThreadRowAdapter<L, VH> {

    /**
     * The colors are read once here so that bind does not hit resources for every row.
     */
    public final int savedColor;
    public final int unsavedColor;

    public SavedThreadAdapter(Context context, L listener, SpannableStringBuilder titleHelper, RequestManager requests, TimeFormatter formatter, StringBuilder stringBuilder) {
        super(context, listener, titleHelper, requests, formatter, stringBuilder);

        savedColor = context.getColor(R.color.deal_thread_detail_saved);
        unsavedColor = context.getColor(R.color.deal_thread_detail_save_enabled);
    }

    @Override
    public void bind(VH holder, Cursor cursor, int position, boolean absolute) {
        super.bind(holder, cursor, position, absolute);

        int savedColumnIndex = cursor.getColumnIndex("threads_saved");
        // Only a stored value of exactly 1 counts as saved; 0 and any other value show the unsaved
        // state.
        boolean saved = 1 == cursor.getInt(savedColumnIndex);

        // Icon, color and text are set in both branches, so a recycled holder never keeps the
        // previous thread's save state.
        holder.saveIcon.setImageResource(saved ? R.drawable.ic_save_for_later_saved_24dp : R.drawable.ic_save_for_later_not_saved_24dp);
        holder.saveText.setTextColor(saved ? savedColor : unsavedColor);
        holder.saveText.setText(saved ? R.string.thread_saved : R.string.thread_save);
    }

    @Override
    public VH createViewHolder(ViewGroup parent) {
        @SuppressWarnings("unchecked")
        VH holder = (VH) (BaseKeywordHolder) super.createViewHolder(parent);

        // The tag lets the single click handler find which row's save icon was tapped.
        holder.saveIcon.setTag(holder);
        holder.saveIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveListener l = listener;
                BaseKeywordHolder holder = (BaseKeywordHolder) v.getTag();
                l.onSaveClick(v, holder);
            }
        });

        // The icon is shown for every holder this adapter creates.
        holder.saveIcon.setVisibility(View.VISIBLE);

        return holder;
    }

    public interface SaveListener extends RowListener {
        void onSaveClick(View v, BaseKeywordHolder threads);
    }
}
