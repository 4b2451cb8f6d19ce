/*
 * Makes and fills the header row of a discussion or feedback thread detail. createHolder inflates
 * the row and wires its save text to the listener. bind later sets that text and the save icon
 * from the thread's saved flag. The holder is kept as the save text's tag, which is how the click
 * handler finds it again.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.pelando.R;
import com.bumptech.glide.RequestManager;

import app.main.format.TimeFormatter;
import app.richtext.span.SmileyResolver;
import app.thread.viewholders.BaseKeywordHolder;
import app.thread.viewholders.KeywordHolder;

/**
 * The row at the top of a discussion's or feedback thread's detail: its save control, which tells
 * whether the thread is saved and goes to Listener.onSaveClick.
 */
public class DiscussionHeaderBinder {
    public interface Listener {
        void onSaveClick(View view, BaseKeywordHolder holder);
    }

    public final Context context;
    public final Listener listener;
    public final SpannableStringBuilder titleBuilder;
    public final RequestManager imageLoader;
    public final TimeFormatter formatter;
    public final SmileyResolver smileyResolver;

    public DiscussionHeaderBinder(Context context, Listener listener, SpannableStringBuilder titleBuilder, RequestManager imageLoader, TimeFormatter formatter, SmileyResolver smileyResolver) {
        this.context = context;
        this.listener = listener;
        this.titleBuilder = titleBuilder;
        this.imageLoader = imageLoader;
        this.formatter = formatter;
        this.smileyResolver = smileyResolver;
    }

    public KeywordHolder createHolder(ViewGroup parent) {
        KeywordHolder holder = new KeywordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_discussion_thread_detail, parent, false));
        holder.saveText.setTag(holder);
        holder.saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSaveClick(v, (BaseKeywordHolder) v.getTag());
            }
        });
        return holder;
    }

    /**
     * Always reads the cursor's first row, whatever position is, since the header stands for one
     * thread; on an empty cursor the row keeps whatever it showed before.
     */
    public void bind(KeywordHolder holder, Cursor c, int position) {
        if (c.moveToFirst()) {
            // Only a value of exactly 1 counts as saved. A 1 gives the thread_saved text with the
            // icon selected, while 0 or any other number gives thread_save with the icon
            // unselected.
            boolean saved = c.getInt(c.getColumnIndex("threads_saved")) == 1;
            holder.saveText.setText(saved ? R.string.thread_saved : R.string.thread_save);
            holder.saveIcon.setSelected(saved);
        }
    }
}
