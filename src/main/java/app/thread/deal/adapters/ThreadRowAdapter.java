package app.thread.deal.adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;
import com.bumptech.glide.RequestManager;

import app.common.coroutine.CoroutineUtils;
import app.main.format.TimeFormatter;
import app.thread.viewholders.BaseThreadHolder;
import app.thread.viewholders.ThreadBaseHolder;
import app.thread.viewholders.ThreadUserHolder;

/**
 * Creates the rows of one kind of thread and binds them from a threads cursor: the thread's ids,
 * title and expiry. A click on a row goes to RowListener.onThreadClick with the row's holder.
 */
public abstract class ThreadRowAdapter<L extends ThreadRowAdapter.RowListener, VH extends RecyclerView.ViewHolder> {
    public interface RowListener {
        void onThreadClick(View view, ThreadBaseHolder holder);
    }

    public final Context context;
    public final L listener;
    public final SpannableStringBuilder titleHelper;
    public final RequestManager imageLoader;
    public final TimeFormatter formatter;
    public final StringBuilder stringBuilder;
    public final int textColor;
    public final int expiredTextColor;

    public ThreadRowAdapter(Context context, L listener, SpannableStringBuilder titleHelper, RequestManager requests, TimeFormatter formatter, StringBuilder stringBuilder) {
        this.context = context;
        this.listener = listener;
        this.titleHelper = titleHelper;
        this.imageLoader = requests;
        this.formatter = formatter;
        this.stringBuilder = stringBuilder;
        textColor = CoroutineUtils.getColor(context, R.color.thread_title_text);
        expiredTextColor = CoroutineUtils.getColor(context, R.color.thread_title_text_expired);
    }

    public ThreadRowAdapter(Context context, L listener, RequestManager requests, TimeFormatter formatter, StringBuilder stringBuilder) {
        this(context, listener, new SpannableStringBuilder(), requests, formatter, stringBuilder);
    }

    public abstract RecyclerView.ViewHolder createRow(ViewGroup parent);

    /**
     * The holder is its row's tag, so the one click listener finds the clicked row.
     */
    @SuppressWarnings("unchecked")
    public VH createViewHolder(ViewGroup parent) {
        RecyclerView.ViewHolder holder = createRow(parent);
        holder.itemView.setTag(holder);
        if (holder instanceof ThreadBaseHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onThreadClick(v, (ThreadBaseHolder) v.getTag());
                }
            });
        }
        return (VH) holder;
    }

    /**
     * Binds the cursor's row at position; a position the cursor can't reach leaves the row as it
     * was.
     */
    public void bind(VH holder, Cursor cursor, int position) {
        if (cursor.moveToPosition(position)) {
            bind(holder.itemView.getContext(), holder, cursor);
        }
    }

    /** Binds the cursor's current row. */
    public void bind(Context context, VH holder, Cursor c) {
        if (!(holder instanceof ThreadBaseHolder)) {
            return;
        }
        ThreadBaseHolder row = (ThreadBaseHolder) holder;
        row.threadId = c.getLong(c.getColumnIndex("threads_id"));
        row.threadTypeId = c.getLong(c.getColumnIndex("threads_type"));
        row.headerTitleText = c.getString(c.getColumnIndex("threads_title"));
        row.expired = c.getInt(c.getColumnIndex("threads_expired")) == 1;
        // A feedback row (ThreadUserHolder) has no save button, and its list's cursor no saved state.
        if (row instanceof BaseThreadHolder && !(row instanceof ThreadUserHolder)) {
            ((BaseThreadHolder) row).saved = c.getInt(c.getColumnIndex("threads_saved")) == 1;
        }
        if (row.titleText != null) {
            row.titleText.setText(row.headerTitleText);
            row.titleText.setTextColor(row.expired ? expiredTextColor : textColor);
        }
    }
}
