/*
 * A LinkMovementMethod that, when no link consumes a touch, passes it to the RichContentClickTag
 * stored on the TextView under rich_content_object_holder. It calls the tag's listener when the
 * holder's item view is clickable.
 */
package app.text.link;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.belnerex.pelando.R;

public class RichContentLinkMovementMethod extends LinkMovementMethod {
    public static RichContentLinkMovementMethod instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static RichContentLinkMovementMethod getInstance(){
        if(instance == null){
            instance = new RichContentLinkMovementMethod();
        }

        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event){
        final boolean parentResult = super.onTouchEvent(widget, buffer, event);

        if(!parentResult){
            final int action = event.getAction();

            // Both down and up pass this check, so one tap off a link calls the listener on each
            // of the two events.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                final RichContentClickTag tag = (RichContentClickTag) widget.getTag(R.id.rich_content_object_holder);

                // Without a tag the touch is still reported as consumed.
                if(tag == null) return true;

                if(tag.item.itemView.isClickable()) {
                    tag.clickListener.onRichContentClick(tag.item.itemView, tag.item);
                }
            }
        }

        return parentResult;
    }
}
