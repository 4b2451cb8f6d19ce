package app.thread.deal.adapters;

import adapters.ThreadSuggestionAdapter;

/**
 * The row of threads suggested with a thread; remainingSpace is what a card leaves of the list's
 * width.
 */
public class SuggestionsBinder {
    public final ThreadSuggestionAdapter adapter;
    public final int remainingSpace;

    public SuggestionsBinder(ThreadSuggestionAdapter adapter, int remainingSpace) {
        this.adapter = adapter;
        this.remainingSpace = remainingSpace;
    }
}
