/*
 * A Button that turns a bound thread into an action. bindThread stores the thread and screen,
 * hides the button for a null or non-consumable thread, and picks the label from the thread kind.
 * On click, a non-ask thread may copy its voucher code, may open its visit URI in another app and
 * is always logged to analytics. Every click on a bound thread, including an ask, then notifies
 * the listener, after those steps. The button registers itself as its own click listener in setup.
 */
package com.belnerex.launchpad.ui.views.widgets.button;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.belnerex.junkdrawer.StringHelpers;
import com.belnerex.launchpad.ApplicationController;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.ui.util.WidgetStyle;
import com.belnerex.launchpad.utils.AnalyticsHelper;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;

/**
 * The button that "consumes" a thread: a deal opens its merchant's page, a voucher copies its code
 * and opens the page, an ask lets the user answer. The listener hears of each consumption.
 */
public class ConsumeThreadButton extends Button implements View.OnClickListener {

    public interface OnThreadConsumedListener {
        void onThreadConsumed(ThreadModel thread);
    }

    /**
     * Defaults to DETAIL; only the constructor that takes a style changes it, so an instance
     * inflated from XML keeps DETAIL.
     */
    protected WidgetStyle style = WidgetStyle.DETAIL;
    /**
     * Set by bindThread and read by onClick, so a click always acts on the most recently bound
     * thread and screen.
     */
    protected ThreadModel thread;
    protected AppRouter.Screens screen;
    protected OnThreadConsumedListener onThreadConsumedListener;

    public ConsumeThreadButton(Context context, WidgetStyle style) {
        super(context);
        this.style = style;
        setup();
    }

    public ConsumeThreadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        setGravity(Gravity.CENTER);
        setAllCaps(false);
        setTextColor(getResources().getColor(R.color.white));
        setBackgroundResource(R.drawable.consume_thread_button_background);
        // Since the button is its own OnClickListener, a later setOnClickListener call from
        // outside would replace this and stop onClick from running.
        setOnClickListener(this);
    }

    public void setOnThreadConsumedListener(OnThreadConsumedListener listener) {
        this.onThreadConsumedListener = listener;
    }

    /** Shows the action of the thread, or hides the button where it has none. */
    public void bindThread(ThreadModel thread, AppRouter.Screens screen) {
        // The thread and screen are stored before the visibility check, so a hidden button still
        // holds the thread it was last bound to.
        this.thread = thread;
        this.screen = screen;
        if (thread == null || !thread.isConsumable()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The ask check comes first, so an ask gets the answer label whatever its type is.
        if (thread.isAsk()) {
            setText(R.string.consume_thread_answer);
        } else if (thread.getType().isVoucher()) {
            setText(R.string.consume_thread_voucher);
        } else {
            setText(R.string.consume_thread_get_deal);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks before any bindThread, or after binding null, do nothing and do not reach the
        // listener.
        if (thread == null) {
            return;
        }
        // Asks skip the clipboard, the browser and analytics, and only reach the listener below.
        if (!thread.isAsk()) {
            // The code is copied only for a voucher with a non-empty code. The copy happens before
            // the page opens, so the code is already on the clipboard when the merchant page
            // appears.
            if (thread.getType() != null && thread.getType().isVoucher() && StringHelpers.isNotEmpty(thread.getCode())) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(thread.getCode(), thread.getCode()));
                Toast.makeText(getContext(), R.string.consume_thread_code_copied, Toast.LENGTH_SHORT).show();
            }
            if (StringHelpers.isNotEmpty(thread.getVisitUri())) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(thread.getVisitUri()));
                // The context here may not be an Activity, and starting an activity from a
                // non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
            // The event category comes from the screen given to bindThread; the label is the
            // thread id as text.
            ApplicationController.getAnalytics().trackEventWithAction(AnalyticsHelper.getEventCategory(screen),
                    "consume thread", String.valueOf(thread.getId()));
        }
        if (onThreadConsumedListener != null) {
            onThreadConsumedListener.onThreadConsumed(thread);
        }
    }
}
