package app.common.coroutine;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.core.content.ContextCompat;

import com.belnerex.pelando.R;

import app.popover.AutoDismissPopover;

/**
 * Tells the keyword alert list what the keyword edit screen did: its result 2 is a saved keyword,
 * 3 a deleted one. Other results show nothing.
 */
public class ResultHelper extends AutoDismissPopover {

    public ResultHelper(LayoutInflater inflater) {
        super(inflater, AnimationUtils.loadAnimation(inflater.getContext(), R.anim.popover_slide_in_top),
                AnimationUtils.loadAnimation(inflater.getContext(), R.anim.popover_slide_out_top));
    }

    public void showResult(int resultCode, ViewGroup parent) {
        int title;
        if (resultCode == 2) {
            title = R.string.keyword_alert_saved;
        } else if (resultCode == 3) {
            title = R.string.keyword_alert_deleted;
        } else {
            return;
        }
        showAutoDismissText(parent, R.drawable.ic_check_badge_24dp, parent.getContext().getString(title), null,
                ContextCompat.getColor(parent.getContext(), R.color.popover_success), Gravity.TOP);
    }
}
