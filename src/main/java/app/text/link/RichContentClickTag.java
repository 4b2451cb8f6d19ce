/*
 * Pairs a ThreadUpdateHolder with its click listener; RichContentLinkMovementMethod reads it from
 * a TextView tag to dispatch clicks.
 */
package app.text.link;

import app.thread.viewholders.ThreadUpdateHolder;
import app.thread.deal.adapters.RichContent;

public class RichContentClickTag {
    public final ThreadUpdateHolder item;
    public final RichContent.RichContentClickListener clickListener;

    public RichContentClickTag(ThreadUpdateHolder item, RichContent.RichContentClickListener clickListener){
        this.item = item;
        this.clickListener = clickListener;
    }
}
