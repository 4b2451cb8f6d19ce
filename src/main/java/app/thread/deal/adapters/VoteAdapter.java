/*
 * Records the last vote direction in voteState, 1 for up and 0 for down, then forwards the tap to
 * the callbacks as a VoteListener with the GapViewHolder from the view tag.
 */
package app.thread.deal.adapters;

import android.view.View;

import app.thread.viewholders.GapViewHolder;

public abstract class VoteAdapter<VH extends GapViewHolder, OCL extends VoteAdapter.VoteListener> extends GapHelper<VH, OCL> {

    public int voteState;

    public VoteAdapter(OCL callbacks, String str) {
        super(callbacks, str);
    }

    public void onVoteUp(View view) {
        // voteState is written before the callback runs, so a listener reading it sees the new
        // value.
        voteState = 1;
        ((VoteListener) callbacks).onUpVote(view, (GapViewHolder) view.getTag());
    }

    public void onVoteDown(View view) {
        voteState = 0;
        ((VoteListener) callbacks).onDownVote(view, (GapViewHolder) view.getTag());
    }

    public interface VoteListener extends GapHelper.GapHelperCallbacks {
        void onDownVote(View view, GapViewHolder like);

        void onUpVote(View view, GapViewHolder like);
    }
}
