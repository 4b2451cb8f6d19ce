package app.thread.deal.adapters;

/**
 * The cards of suggested discussions and feedback threads.
 */
public class FeedbackSuggestionHelper extends DealSuggestionHelper {

    public FeedbackSuggestionHelper(SuggestionState state, FeedbackSuggestionBinder binder, int minCardWidth, int maxCardWidth) {
        super(state, binder, minCardWidth, maxCardWidth);
    }
}
