package app.thread.deal.adapters;

import com.belnerex.pelando.R;

/**
 * The gap rows of a thread's comments, for comments not yet loaded.
 */
public class CommentsGapHelper extends ThreadGapHelper {

    public CommentsGapHelper(VoteAdapter.VoteListener callbacks, String idColumn) {
        super(callbacks, R.string.gap_comments, idColumn);
    }
}
