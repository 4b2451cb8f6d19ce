package app.thread.deal.adapters;

import adapters.KeywordListAdapter;

/**
 * The row of keywords suggested for a thread: their list, and whether there are any.
 */
public class KeywordSuggestionsBinder {
    public final KeywordListAdapter adapter;
    public boolean hasSuggestions;

    public KeywordSuggestionsBinder(KeywordListAdapter adapter) {
        this.adapter = adapter;
    }
}
