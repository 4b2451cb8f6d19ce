/*
 * Runs a countdown by posting messages to itself. Each handled message formats intervalMillis into
 * textBuilder, shows it in the listener's countdownView, and schedules the next message about a
 * second later. Rescheduling stops once endTimeMillis, compared on the SystemClock.elapsedRealtime
 * clock, has passed.
 */
package app.event.countdown;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.pelnono.apps.android.app.activity.EventActivity;

import app.timeformat.ResourcesTimeFormatter;
import app.main.format.TimeFormatter;
import app.main.format.config.Clock;

public class CountdownHandler extends Handler {
    public interface CountdownListener {}

    public final StringBuilder textBuilder;
    public final TimeFormatter timeFormatter;
    public final CountdownListener activity;
    public long endTimeMillis;
    public long intervalMillis;
    public boolean running = true;

    public CountdownHandler(CountdownListener activity, Resources resources) {
        this.activity = activity;
        this.textBuilder = new StringBuilder();

        Clock formatterConfig = new Clock();

        timeFormatter = new ResourcesTimeFormatter(resources, formatterConfig);
    }

    @Override
    public void handleMessage(Message msg) {
        if (running) {
            return;
        }

        final long endDiff = this.endTimeMillis - SystemClock.elapsedRealtime();
        long delay;

        if (endDiff > 0) {
            final long retEndDiff = endDiff;
            final long start = SystemClock.elapsedRealtime();

            // The cast below requires the listener to be an EventActivity; any other
            // implementation throws ClassCastException.
            timeFormatter.format(textBuilder, intervalMillis);

            //noinspection ConstantConditions
            ((EventActivity) activity).countdownView.setText(textBuilder.toString());

            long diffTime = SystemClock.elapsedRealtime() - start;

            // Time spent formatting is subtracted from the delay. Under a second left: 400 ms left
            // and 30 ms spent gives 370, floored at 0. Otherwise 1000 minus spent, raised by 1000
            // until non-negative: 2300 spent gives 700.
            if (retEndDiff < 1000) {
                long value = retEndDiff - diffTime;

                delay = value >= 0 ? value : 0;
            } else {
                delay = 1000 - diffTime;

                while (delay < 0) {
                    delay += 1000;
                }
            }

            sendMessageDelayed(obtainMessage(60109), delay);
        }
    }

}
