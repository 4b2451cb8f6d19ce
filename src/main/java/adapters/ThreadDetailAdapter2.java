package adapters;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.richtext.span.SmileyResolver;
import app.list.cursor.CursorListAdapter;
import app.thread.viewholders.ThreadUpdateBasicHolder;
import app.shared.mobile.core.ui.adapters.viewholders.binders.ThreadDetailHelper;
import app.shared.text.RichTextFormatter;
import app.shared.text.spans.SpanFactory;
import app.shared.text.spans.SpanOptions;
import com.bumptech.glide.RequestManager;

/**
 * Single-type list: every row is created and bound by ThreadDetailHelper.
 */
public class ThreadDetailAdapter2 extends CursorListAdapter {

    public interface ThreadDetailCallbacks extends ThreadDetailHelper.Callbacks {}

    public final ThreadDetailHelper detailHelper;

    public ThreadDetailAdapter2(Context context, Cursor cursor,
                                ThreadDetailCallbacks callbacks,
                                SmileyResolver smileyProvider,
                                RequestManager imageLoader,
                                StringBuilder reusableBuilder) {
        super(null);
        Resources res = context.getResources();
        RichTextFormatter richTextFormatter = new RichTextFormatter(res,
                new SpanFactory(), new SpanOptions(true, false, true), 3);
        // The helper gets a fresh SpannableStringBuilder, but reusableBuilder comes from the
        // caller, so anything else holding it shares that builder.
        detailHelper = new ThreadDetailHelper(context, callbacks,
                new SpannableStringBuilder(), smileyProvider, imageLoader, richTextFormatter,
                reusableBuilder);
    }

    @Override
    public void bindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders come only from detailHelper.createViewHolder, so this cast matches.
        ThreadUpdateBasicHolder baseHolder = (ThreadUpdateBasicHolder) holder;
        detailHelper.bind(baseHolder, cursor, position);
    }

    @Override
    public RecyclerView.ViewHolder newBaseViewHolder(ViewGroup parent) {
        return detailHelper.createViewHolder(parent);
    }
}
