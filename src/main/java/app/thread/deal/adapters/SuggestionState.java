package app.thread.deal.adapters;

/**
 * The state that the suggestion cards of one thread share; the helpers of the thread, deal and
 * content cards are built with the same instance.
 */
public class SuggestionState {
}
