package app.thread.deal.adapters;

import app.thread.viewholders.ListHolder;
import app.main.format.TimeFormatter;

/**
 * A group row adapter with a ListHolder that adds nothing to GroupRowAdapter.
 */
public class SimpleGroupAdapter extends GroupRowAdapter<ListHolder> {

    public SimpleGroupAdapter(TimeFormatter formatter, StringBuilder stringBuilder) {
        super(formatter, stringBuilder);
    }

}
