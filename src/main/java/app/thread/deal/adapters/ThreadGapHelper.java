package app.thread.deal.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnerex.pelando.R;

import app.thread.viewholders.GapViewHolder;

/**
 * The gap rows of a list, for items not yet loaded: the row tells what is missing (labelRes), one
 * button loads the items above the gap (onUpVote), the other those below (onDownVote). While
 * either loads, the row shows its progress instead of the buttons.
 */
public class ThreadGapHelper extends VoteAdapter<GapViewHolder, VoteAdapter.VoteListener> {
    public final int labelRes;

    public ThreadGapHelper(VoteAdapter.VoteListener callbacks, int labelRes, String idColumn) {
        super(callbacks, idColumn);
        this.labelRes = labelRes;
    }

    @Override
    public GapViewHolder createViewHolder(ViewGroup parent) {
        GapViewHolder holder = new GapViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_gap, parent, false));
        ((TextView) holder.itemView.findViewById(R.id.gap_label)).setText(labelRes);
        View up = holder.itemView.findViewById(R.id.gap_load_up);
        View down = holder.itemView.findViewById(R.id.gap_load_down);
        up.setTag(holder);
        down.setTag(holder);
        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVoteUp(v);
            }
        });
        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVoteDown(v);
            }
        });
        return holder;
    }

    @Override
    public void bindDefaultGap(GapViewHolder holder) {
        showLoading(holder, false);
    }

    @Override
    public void bindGapTypeOne(GapViewHolder holder) {
        showLoading(holder, true);
    }

    @Override
    public void bindGapTypeTwo(GapViewHolder holder) {
        showLoading(holder, true);
    }

    public static void showLoading(GapViewHolder holder, boolean loading) {
        holder.itemView.findViewById(R.id.gap_load_up).setVisibility(loading ? View.GONE : View.VISIBLE);
        holder.itemView.findViewById(R.id.gap_load_down).setVisibility(loading ? View.GONE : View.VISIBLE);
        holder.itemView.findViewById(R.id.gap_progress).setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
