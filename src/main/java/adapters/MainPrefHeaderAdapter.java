/*
 * Puts a profile header row in front of another adapter's rows in a settings list. Position 0 is
 * the header, with view type -1. Every other position and view type is forwarded to
 * wrappedAdapter, with the position reduced by one. The header shows the user's name and avatar
 * when isLoggedIn is set and a log-in prompt otherwise. A click on it opens profile editing or
 * MssuActivity through the SettingsFragment passed in as the listener.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.apps.android.app.activity.AdvancedUserProfileEditionActivity;
import com.pelnono.presentation.mssu.MssuActivity;
import com.belnerex.pelando.R;

import app.common.coroutine.CoroutineUtils;
import app.preferences2.SettingsFragment;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

public class MainPrefHeaderAdapter extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    public final Listener listener;
    public final RequestOptions avatarRequest;

    public final RecyclerView.Adapter wrappedAdapter;
    /**
     * Header state is set from outside, and new values appear only once row 0 is bound again.
     */
    public boolean isLoggedIn;
    public String userName;
    public String avatarUrl;


    public MainPrefHeaderAdapter(Context context, RecyclerView.Adapter wrappedAdapter, Listener listener) {
        this.wrappedAdapter = wrappedAdapter;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        isLoggedIn = false;
        // The avatar key from CoroutineUtils is the Glide signature, so a new key makes Glide load
        // the avatar again instead of reusing its cache. The same placeholder covers both loading
        // and errors.
        this.avatarRequest = RequestOptions.signatureOf(CoroutineUtils.getAvatarKey(context))
                .downsample(DownsampleStrategy.AT_MOST)
                .placeholder(R.drawable.placeholder_user_image_64dp)
                .error(R.drawable.placeholder_user_image_64dp);
    }

    @Override
    public int getItemCount() {
        return wrappedAdapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            // -1 marks the header, so the wrapped adapter must not use -1 as one of its own view
            // types.
            return -1;
        } else {
            return wrappedAdapter.getItemViewType(position - 1);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            ProfileHeaderViewHolder header = (ProfileHeaderViewHolder) holder;

            if (isLoggedIn) {
                header.nameView.setText(userName);
                com.bumptech.glide.Glide.with(holder.itemView.getContext())
                        .load(avatarUrl)
                        .apply(avatarRequest)
                        .into(header.avatarView);
                header.instructionsView.setText(R.string.settings_edit_your_profile);
            } else {
                // The placeholder is set directly, so a view last bound with a loaded avatar shows
                // the placeholder again.
                header.avatarView.setImageResource(R.drawable.placeholder_user_image_64dp);
                header.nameView.setText(R.string.settings_log_in);
                header.instructionsView.setText(R.string.settings_log_in_details);
            }
        } else {
            wrappedAdapter.onBindViewHolder(holder, position - 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -1) {
            View view = inflater.inflate(R.layout.row_main_pref_header, parent, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isLoggedIn is read at click time, not at bind time. The listener must be a
                    // SettingsFragment, or the cast throws ClassCastException.
                    if (MainPrefHeaderAdapter.this.isLoggedIn) {
                        SettingsFragment fragment = (SettingsFragment) MainPrefHeaderAdapter.this.listener;
                        AdvancedUserProfileEditionActivity.start(fragment.getContext(), fragment.userId);
                    } else {
                        SettingsFragment fragment = (SettingsFragment) MainPrefHeaderAdapter.this.listener;
                        MssuActivity.startMssuForResultFromFragment(fragment, fragment.getDestination());
                    }
                }
            });
            return new ProfileHeaderViewHolder(view);
        } else {
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    public static class ProfileHeaderViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView nameView;
        public TextView instructionsView;

        /**
         * The three header views are looked up once, when the holder is created.
         */
        public ProfileHeaderViewHolder(View view) {
            super(view);
            this.avatarView = (ImageView) view.findViewById(R.id.main_pref_header_user_image);
            this.nameView = (TextView) view.findViewById(R.id.main_pref_header_user_name);
            this.instructionsView = (TextView) view.findViewById(R.id.main_pref_header_instructions);
        }
    }

    public interface Listener {
    }
}
