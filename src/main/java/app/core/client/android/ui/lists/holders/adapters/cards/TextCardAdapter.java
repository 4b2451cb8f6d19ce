/*
 * Renders a thread's rich description into a holder, collapsing it to nine lines unless the
 * expanded flag is set.
 */
package app.core.client.android.ui.lists.holders.adapters.cards;

import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.view.ViewGroup;

import app.richtext.span.RichContentRenderer;
import app.richtext.span.SmileyResolver;
import app.text.link.RichContentLinkMovementMethod;
import app.thread.viewholders.ThreadDescriptionViewHolder;
import com.bumptech.glide.RequestManager;

public abstract class TextCardAdapter<VH extends ThreadDescriptionViewHolder> {

    /**
     * The same spannable builder is handed to the renderer on every bind.
     */
    public final SpannableStringBuilder text;
    public final RequestManager requestManager;
    public SmileyResolver textRenderer;
    public boolean expanded = false;
    /** Whether the thread's detail shows a metadata row under the description. */
    public boolean hasExtraRow;

    public TextCardAdapter(
            final SpannableStringBuilder text, final SmileyResolver textRenderer,
            final RequestManager requestManager) {
        this.text = text;
        this.textRenderer = textRenderer;
        this.requestManager = requestManager;
    }

    public void bindText(final VH holder, final Cursor cursor, final int position) {
        // Binding always reads the cursor's first row and does not consult the position argument;
        // an empty cursor leaves the holder untouched.
        if (cursor.moveToFirst()) {
            RichContentRenderer.renderContent(holder.description, requestManager, text, cursor,
                    textRenderer, RichContentLinkMovementMethod.getInstance(), null);
            // Changing expanded alters the line limit only on the next bindText call, so the
            // holder must be rebound to show the change.
            if (expanded) {
                holder.description.setMaxLines(Integer.MAX_VALUE);
            } else {
                holder.description.setMaxLines(9);
            }
        }
    }

    public abstract VH createHolder(final ViewGroup parent);
}
