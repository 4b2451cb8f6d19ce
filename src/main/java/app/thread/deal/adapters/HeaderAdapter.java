/*
 * Header row at the top of a discussion or feedback thread. createRow inflates the header layout
 * into an ExtendedHolder, and bind fills it from cursor columns: the username, the submission time
 * formatted by the shared formatter, and the poster's avatar loaded through Glide with a circle
 * crop.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnerex.pelando.R;

import app.thread.viewholders.ExtendedHolder;
import app.thread.viewholders.ThreadHeaderViewHolder;
import app.main.format.TimeFormatter;
import com.bumptech.glide.RequestManager;

public class HeaderAdapter extends ThreadRowAdapter {

    public interface Listener extends ThreadRowAdapter.RowListener {
    }

    public HeaderAdapter(Context context, Listener listener, SpannableStringBuilder titleHelper, RequestManager requests, TimeFormatter formatter, StringBuilder stringBuilder) {
        super(context, listener, titleHelper, requests, formatter, stringBuilder);
    }

    @Override
    public ThreadHeaderViewHolder createRow(ViewGroup parent) {
        View itemView = app.util.ScreenArgs.inflate(parent, R.layout.row_header_discussion_feedback_thread, parent, false);

        // ExtendedHolder is returned under the ThreadHeaderViewHolder type, which is the type bind
        // casts the holder to.
        return new ExtendedHolder(itemView);
    }

    /** The poster's name and avatar, and when the thread was posted. */
    @Override
    public void bind(Context context, RecyclerView.ViewHolder holder, Cursor c) {
        // The cast assumes the holder came from createRow; any other holder type throws
        // ClassCastException.
        ThreadHeaderViewHolder header = (ThreadHeaderViewHolder) holder;
        header.userName.setText(c.getString(c.getColumnIndex("users_username")));
        // The formatter writes into the shared builder, and the result is read on the next line
        // before any other bind can reuse the builder.
        formatter.format(stringBuilder, c.getLong(c.getColumnIndex("threads_submitted")));
        header.dateSubmitted.setText(stringBuilder.toString());
        // circleCrop crops the avatar to a circle before Glide puts it into the image view.
        imageLoader.load(c.getString(c.getColumnIndex("users_icon_list_url"))).circleCrop().into(header.userImage);
    }
}
