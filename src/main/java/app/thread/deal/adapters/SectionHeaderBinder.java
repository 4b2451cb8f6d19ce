package app.thread.deal.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belnerex.pelando.R;

import app.thread.viewholders.SectionHeaderHolder;

/**
 * Creates the header rows of a thread's sections; the list sets their icon and title.
 */
public class SectionHeaderBinder {
    public SectionHeaderHolder createHolder(ViewGroup parent) {
        return new SectionHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_section_header, parent, false));
    }
}
