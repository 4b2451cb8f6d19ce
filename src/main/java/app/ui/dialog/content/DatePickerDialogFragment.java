package app.ui.dialog.content;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.format.Time;
import android.widget.DatePicker;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;

import java.util.TimeZone;

/**
 * Date picker dialog
 */
public class DatePickerDialogFragment extends AppCompatDialogFragment implements DatePickerDialog.OnDateSetListener {

    public TimeListener listener;

    public Time time;

    public long timeZoneOffset;

    public DatePickerDialogFragment() {
    }

    /**
     * With showConfirmation, the creation time sets the earliest selectable day. Without it, no
     * arguments are set and there is no lower limit.
     */
    public static DatePickerDialogFragment newInstance(boolean showConfirmation) {
        DatePickerDialogFragment fragment;
        if (showConfirmation) {
            // Capture the date and time when the fragment is created
            long timeNow = System.currentTimeMillis();
            fragment = new DatePickerDialogFragment();
            Bundle args = new Bundle(1);
            args.putLong("arg:minStartTimeInMillis", timeNow);
            fragment.setArguments(args);
        } else {
            fragment = new DatePickerDialogFragment();
        }
        return fragment;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Fragment parentFragment = getParentFragment();
        try {
            listener = (TimeListener) parentFragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(parentFragment +" must implement DatePickerFragment.OnDateSetListener.");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Init time
        time = new Time("America/Sao_Paulo");

        // Check if there is minimum start time argument
        Bundle args = getArguments();
        // args is null when newInstance(false) was used.
        boolean hasStartTimeLimit = args != null && args.containsKey("arg:minStartTimeInMillis");

        // Use current time if no limit (now) or limit as specified in arguments
        if (hasStartTimeLimit) {
            time.set(args.getLong("arg:minStartTimeInMillis"));
        } else {
            time.setToNow();
        }

        // Time at beginning of day
        time.hour = time.minute = time.second = 0;
        time.normalize(true);

        // Create date picker dialog
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, time.year, time.month, time.monthDay);

        // Date picker of the dialog
        DatePicker picker = dialog.getDatePicker();

        // Timezone offset in milliseconds
        long now = System.currentTimeMillis();
        // The picker works in the device's default zone, so Sao Paulo times are shifted by the
        // difference of the two offsets. For example, Sao Paulo at UTC-3 with the device at UTC
        // gives -10,800,000 ms, and onDateSet subtracts the same value.
        timeZoneOffset = TimeZone.getTimeZone("America/Sao_Paulo").getOffset(now) - TimeZone.getDefault().getOffset(now);

        // Set min date
        if (hasStartTimeLimit) {
            // The lower bound is midnight of the start day, so the creation day itself stays
            // selectable.
            picker.setMinDate(time.toMillis(true) + timeZoneOffset);
        }

        // Set max to one year from now
        time.setToNow();
        // The upper bound keeps the current time of day, one year ahead. On 29 February, normalize
        // rolls it to 1 March.
        ++time.year;
        time.normalize(true);
        picker.setMaxDate(time.toMillis(true) + timeZoneOffset);

        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Dates are reported only while the picker is on screen and a listener is attached; other
        // callbacks are dropped.
        if (view.isShown() && listener != null) {
            // Update time with values selected by user
            time.year = year;
            time.month = monthOfYear;
            time.monthDay = dayOfMonth;
            // Only the date fields change. The time of day is the one set for the maximum date
            // when the dialog was built.
            time.normalize(true);
            // Selected time with the timezone offset removed
            long time_gmt = time.toMillis(true) - timeZoneOffset;
            // Call it back
            listener.onTimeSelected(time_gmt);
        }
    }

    public interface TimeListener {
        void onTimeSelected(long time);
    }
}
