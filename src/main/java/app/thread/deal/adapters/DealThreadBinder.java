/*
 * Creates the single detail row of a deal and binds it from the thread cursor. createViewHolder
 * wires the vote, get-deal, merchant, code and save views to the Listener once, capturing the
 * holder directly instead of reading it from a tag. bind reads the cursor's first row and sets
 * texts, visibility, vote state and the get-deal button. claimingCode is read at bind time, so a
 * change shows only once the row is bound again.
 */
package app.thread.deal.adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnerex.pelando.R;
import com.bumptech.glide.RequestManager;

import app.main.format.TimeFormatter;
import app.thread.viewholders.BaseKeywordHolder;
import app.thread.viewholders.DealDetailViewHolder;

/**
 * The deal row at the top of a deal's detail, from the thread cursor: title, price, the best
 * price before, discount, shipping costs, voucher code, temperature and merchant, the vote
 * buttons, the get-deal button (enabled when the deal has a link) and the save control.
 */
public class DealThreadBinder {
    public interface Listener {
        void upvoteClicked(View view, DealDetailViewHolder holder);

        void onDownvoteClicked(View view, DealDetailViewHolder holder);

        void onGetDealClicked(View view, DealDetailViewHolder holder);

        void onMerchantClicked(View view, DealDetailViewHolder holder);

        void onCodeClicked(View view, DealDetailViewHolder holder);

        void onSaveClick(View view, BaseKeywordHolder holder);
    }

    public final Context context;
    public final Listener listener;
    public final SpannableStringBuilder titleBuilder;
    public final RequestManager imageLoader;
    public final TimeFormatter formatter;
    public final StringBuilder builder;
    /** Whether the deal's code is being claimed; the get-deal button shows it loading. */
    public boolean claimingCode;

    public DealThreadBinder(Context context, Listener listener, SpannableStringBuilder titleBuilder, RequestManager imageLoader, TimeFormatter formatter, StringBuilder builder) {
        this.context = context;
        this.listener = listener;
        this.titleBuilder = titleBuilder;
        this.imageLoader = imageLoader;
        this.formatter = formatter;
        this.builder = builder;
    }

    public DealDetailViewHolder createViewHolder(ViewGroup parent) {
        // holder is final so the click listeners below can capture it; each listener therefore
        // always reports this same holder.
        final DealDetailViewHolder holder = new DealDetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_deal_thread_detail, parent, false));
        holder.votePlusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.upvoteClicked(v, holder);
            }
        });
        holder.voteMinusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDownvoteClicked(v, holder);
            }
        });
        holder.getDealButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGetDealClicked(v, holder);
            }
        });
        holder.merchant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMerchantClicked(v, holder);
            }
        });
        holder.voucherCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCodeClicked(v, holder);
            }
        });
        // saveText may be null in this layout; it is then neither wired here nor bound below.
        if (holder.saveText != null) {
            holder.saveText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSaveClick(v, holder);
                }
            });
        }
        return holder;
    }

    public void bind(DealDetailViewHolder holder, Cursor c, int position) {
        // bind always reads the cursor's first row; an empty cursor leaves the views as they were.
        if (!c.moveToFirst()) {
            return;
        }
        holder.title.setText(c.getString(c.getColumnIndex("threads_title")));
        showText(holder.price, c, "threads_price");
        showText(holder.nextBestPrice, c, "threads_next_best_price");
        showText(holder.priceDiscount, c, "threads_price_discount");
        // Free shipping overrides the shipping price. A flag of 1 shows the free-shipping text and
        // forces the view visible; any other value shows the price column, which is hidden when
        // empty.
        boolean freeShipping = c.getInt(c.getColumnIndex("threads_is_shipping_free")) == 1;
        if (freeShipping) {
            holder.shippingCosts.setText(R.string.deal_free_shipping);
            holder.shippingCosts.setVisibility(View.VISIBLE);
        } else {
            showText(holder.shippingCosts, c, "threads_shipping_price");
        }
        showText(holder.voucherCode, c, "threads_code");
        holder.temperature.setText(context.getString(R.string.temperature, c.getString(c.getColumnIndex("threads_temperature_rating"))));
        // merchants_name may be absent from this cursor; the index is then -1, the merchant
        // becomes null and its view is hidden.
        int merchantColumn = c.getColumnIndex("merchants_name");
        String merchant = merchantColumn < 0 ? null : c.getString(merchantColumn);
        holder.merchant.setText(merchant);
        holder.merchant.setVisibility(TextUtils.isEmpty(merchant) ? View.GONE : View.VISIBLE);
        boolean canVote = c.getInt(c.getColumnIndex("threads_can_vote")) == 1;
        // The sign of the previous vote picks the selected button: 1 selects plus, -1 selects
        // minus, 0 selects neither. A can-vote flag other than 1 disables both buttons.
        int previousVote = c.getInt(c.getColumnIndex("threads_previous_vote"));
        holder.votePlusButton.setEnabled(canVote);
        holder.voteMinusButton.setEnabled(canVote);
        holder.votePlusButton.setSelected(previousVote > 0);
        holder.voteMinusButton.setSelected(previousVote < 0);
        // The loading state follows claimingCode, while the button is enabled only for a non-empty
        // deal link, so a deal without a link shows it disabled.
        holder.getDealButton.setLoadingStateEnabled(claimingCode);
        holder.getDealButton.setEnabled(!TextUtils.isEmpty(c.getString(c.getColumnIndex("threads_deal_uri"))));
        boolean saved = c.getInt(c.getColumnIndex("threads_saved")) == 1;
        if (holder.saveText != null) {
            holder.saveText.setText(saved ? R.string.thread_saved : R.string.thread_save);
        }
        // The start, expiry and update times are stored on the holder rather than shown here.
        holder.startTime = c.getLong(c.getColumnIndex("threads_start_date"));
        holder.endTime = c.getLong(c.getColumnIndex("threads_expiration_date"));
        holder.lastUpdated = c.getLong(c.getColumnIndex("threads_updated"));
    }

    /** Shows the column's text, or hides the view when the column is empty. */
    public static void showText(android.widget.TextView view, Cursor c, String column) {
        // The text is set either way, and an empty or null column hides the view with GONE, so it
        // takes no space. For example, an empty voucher code removes the code view, while "SAVE10"
        // shows it.
        String text = c.getString(c.getColumnIndex(column));
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
