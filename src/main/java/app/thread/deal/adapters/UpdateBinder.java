/*
 * Creates and binds the rows for a thread's updates from an updates cursor. createHolder and
 * createViewHolder inflate different layouts, and both pass the new holder through withClick, so
 * every row routes its clicks the same way. bind moves the cursor to the row first, then reads the
 * creation time and renders the rich content from that same cursor row. The formatter, builders,
 * image loader and smiley resolver are handed to the superclass and shared by every row this
 * binder binds.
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
import app.richtext.span.RichContentRenderer;
import app.richtext.span.SmileyResolver;
import app.text.link.RichContentLinkMovementMethod;
import app.thread.viewholders.ThreadUpdateBasicHolder;
import app.thread.viewholders.ThreadUpdateDividerHolder;
import app.thread.viewholders.ThreadUpdateHolder;

/**
 * The updates the poster gave a thread, from an updates cursor: the update's date and rich text.
 * In the thread's detail each update row has a divider (createHolder); the thread's list of
 * updates has plain rows (createViewHolder). A click on a row goes to Listener.onItemClick.
 */
public class UpdateBinder extends RichRowBinder {
    public interface Listener {
        void onItemClick(View view, ThreadUpdateHolder holder);
    }

    public final Listener listener;

    public UpdateBinder(Context context, Listener listener, SpannableStringBuilder spannableBuilder, SmileyResolver smileyResolver, RequestManager imageLoader, TimeFormatter timeFormatter, StringBuilder timeBuilder) {
        super(context, spannableBuilder, smileyResolver, imageLoader, timeFormatter, timeBuilder);
        this.listener = listener;
    }

    public ThreadUpdateDividerHolder createHolder(ViewGroup parent) {
        return withClick(new ThreadUpdateDividerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_thread_update, parent, false)));
    }

    public ThreadUpdateBasicHolder createViewHolder(ViewGroup parent) {
        return withClick(new ThreadUpdateBasicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_thread_update_basic, parent, false)));
    }

    /**
     * The row's tag is its own holder, so one anonymous listener per row can find the clicked
     * holder when the click arrives. The holder comes back with its own type H, so both create
     * methods keep their concrete holder types.
     */
    public <H extends ThreadUpdateHolder> H withClick(H holder) {
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, (ThreadUpdateHolder) v.getTag());
            }
        });
        return holder;
    }

    public void bind(ThreadUpdateHolder holder, Cursor cursor, int position) {
        // If the cursor can't reach the position, the row keeps whatever text it showed from its
        // last bind.
        if (!cursor.moveToPosition(position)) {
            return;
        }
        holder.timeMillis = cursor.getLong(cursor.getColumnIndex("updates_created"));
        // timeBuilder is shared by every row, so its text is copied out with toString at once,
        // before another bind writes into it.
        timeFormatter.format(timeBuilder, holder.timeMillis);
        holder.created.setText(timeBuilder.toString());
        // The renderer reads from the cursor where it now stands, so this call must come after the
        // moveToPosition above.
        RichContentRenderer.render(holder.content, imageLoader, spannableBuilder, cursor, smileyResolver,
                RichContentLinkMovementMethod.getInstance());
    }
}
