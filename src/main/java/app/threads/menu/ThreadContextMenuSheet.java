/*
 * Builds and shows a bottom-sheet context menu for one thread row. createAndShow copies the row
 * holder's fields into fragment arguments and shows the sheet under the tag
 * "ThreadContextMenuBottom". configureMenu inflates the menu items and a compact header, fills the
 * header from an ItemDetailContextInfo with expired styling, and sets which list actions are
 * available. onCreate prepares the shared state configureMenu reads: the subtitle builder, the two
 * text colours and the time formatter. Clicking the avatar opens the profile and clicking the
 * header opens the thread. Both then remove the sheet by its tag through the parent fragment's
 * child fragment manager.
 */
package app.threads.menu;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelnono.apps.android.api.exception.FragmentManagerStateSavedException;
import com.pelnono.apps.android.app.activity.UserProfileActivity;
import com.belnerex.pelando.R;

import app.common.coroutine.CoroutineUtils;
import app.ui.deal.glide.target.TextViewDrawableTarget;
import app.di.providers.AppUtils;
import app.ui.activity.base.CommentNavigator;
import app.thread.viewholders.BaseThreadHolder;
import app.thread.viewholders.ThreadBaseHolder;
import app.ui.contextmenu.ContextMenuWrapper;
import app.ui.contextmenu.ItemContextInfo;
import app.ui.contextmenu.ItemDetailContextInfo;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.domain.model.JsonPayload;
import app.main.format.RelativeTimeFormatter;
import app.main.format.TimeFormatter;
import app.main.format.config.Clock;
import app.main.format.config.FormatOptions;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class ThreadContextMenuSheet extends ContextMenuBottomSheet {

    /**
     * Created in onCreate and reused by every configureMenu call, which uses it to write the time
     * for detail.score into subtitleBuilder.
     */
    public TimeFormatter iconFactory;

    /**
     * Resolved in onCreate. The username, title and date texts use it when detail.hidden is false.
     */
    public int textColor;
    /**
     * Replaces textColor on all three header texts when detail.hidden is true.
     */
    public int expiredTextColor;
    /**
     * Created in onCreate. configureMenu writes the formatted time into it, adds the expired
     * suffix for hidden items, and then sets it on the date view.
     */
    public StringBuilder subtitleBuilder;

    /**
     * Builds the sheet from a list row's holder and shows it. When fragmentManager.isStateSaved() is true,
     * nothing is shown. A FragmentManagerStateSavedException is reported instead of thrown, and
     * the caller gets null.
     */
    public static ThreadContextMenuSheet createAndShow(FragmentManager fragmentManager, JsonPayload ocularContext,
                                                       ThreadBaseHolder threadBaseHolder) {
        if (fragmentManager.isStateSaved()) {
            AppUtils.reportException(new FragmentManagerStateSavedException());
            return null;
        } else {
            final ThreadContextMenuSheet sheet = new ThreadContextMenuSheet();
            // The capacity of 14 equals the number of keys put when the holder is a
            // BaseThreadHolder, or one more than otherwise. It is only a sizing hint.
            final Bundle args = new Bundle(14);
            args.putBoolean("arg:is_deal", true);
            args.putSerializable("arg:ocular_context", ocularContext);

            args.putLong("arg:itemId", threadBaseHolder.threadId);
            args.putString("arg:username", threadBaseHolder.username);
            args.putString("arg:avatar", threadBaseHolder.userIconUrl);
            args.putBoolean("arg:has_profile_user_type_banner", threadBaseHolder.hasProfileUserTypeBanner);
            args.putString("arg:user_type_icon_url", threadBaseHolder.userTypeIconUrl);
            args.putString("arg:thread_title", threadBaseHolder.headerTitleText);
            args.putLong("arg:thread_type", threadBaseHolder.threadTypeId);
            args.putLong("arg:user_id", threadBaseHolder.lastUpdateId);
            args.putBoolean("arg:is_expired", threadBaseHolder.expired);
            args.putLong("arg:order", threadBaseHolder.lastActivity);
            args.putString("arg:thread_uri", threadBaseHolder.dealUri);
            // The saved flag exists only on BaseThreadHolder. For other holders the key is absent,
            // and readers get their own default.
            if (threadBaseHolder instanceof BaseThreadHolder) {
                args.putBoolean("arg:thread_saved", ((BaseThreadHolder) threadBaseHolder).saved);
            }
            sheet.setArguments(args);
            // The click handlers in configureMenu look the sheet up by this exact tag in the
            // parent's child fragment manager. The tag and the manager passed here must match that
            // lookup, or the sheet is not removed.
            sheet.show(fragmentManager, "ThreadContextMenuBottom");
            return sheet;
        }
    }

    @Override
    public void configureMenu(ContextMenuWrapper menu, ItemContextInfo info) {
        // Needs an attached activity, because its MenuInflater fills the wrapper.
        final MenuInflater menuInflater = getActivity().getMenuInflater();
        // Only detail info produces items and a header. For any other info type the menu stays
        // empty.
        if (info instanceof ItemDetailContextInfo) {
            final ItemDetailContextInfo detail = (ItemDetailContextInfo) info;
            final Context context = getContext();
            menuInflater.inflate(R.menu.fragment_threads_context_menu_compact_deal, menu);
            // Inflated without a parent, because menu.setHeaderView below attaches it.
            View header = getLayoutInflater().inflate(R.layout.bottom_sheet_compact_thread_header, null, false);
            ImageView userImage = (ImageView) header.findViewById(R.id.bottom_sheet_compact_thread_header_user_image);
            TextView username = (TextView) header.findViewById(R.id.bottom_sheet_compact_thread_header_username);
            TextView orderDate = (TextView) header.findViewById(R.id.bottom_sheet_compact_thread_header_order_date);
            TextView threadTitle = (TextView) header.findViewById(R.id.bottom_sheet_compact_thread_header_thread_title);
            userImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the profile from detail.updatedAt and detail.flagged before the sheet
                    // is removed.
                    UserProfileActivity.startWithBanner(getActivity(), detail.updatedAt, detail.flagged);
                    // Close this sheet once the profile has been opened
                    FragmentManager fm = getParentFragment().getChildFragmentManager();
                    // When no fragment carries the tag in this manager, nothing is removed and the
                    // sheet stays open.
                    Fragment fr = fm.findFragmentByTag("ThreadContextMenuBottom");
                    if (fr != null) {
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.remove(fr);
                        transaction.commit();
                    }
                }
            });
            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the thread from detail.item, detail.id and detail.createdAt, then
                    // removes the sheet the same way as the avatar click.
                    CommentNavigator.startThread(getActivity(), detail.item, detail.id, detail.createdAt, null);
                    FragmentManager fm = getParentFragment().getChildFragmentManager();
                    Fragment fr = fm.findFragmentByTag("ThreadContextMenuBottom");
                    if (fr != null) {
                        FragmentTransaction transaction = fm.beginTransaction();
                        transaction.remove(fr);
                        transaction.commit();
                    }
                }
            });

            username.setText(detail.title);
            com.bumptech.glide.RequestManager glide = com.bumptech.glide.Glide.with(this);
            // The user-type icon is loaded only when detail.code holds a URL.
            if (!TextUtils.isEmpty(detail.code)) {
                // There are two tint variants, and detail.hidden picks which one is used. The
                // icon is square: the same thread_user_type_icon_size is used for width and
                // height.
                RequestOptions options = new RequestOptions().transform(CoroutineUtils.tintTransformation(context,
                        R.color.thread_user_type_icon));
                RequestOptions expiredOptions = new RequestOptions().transform(
                        CoroutineUtils.tintTransformation(context,
                                R.color.thread_user_type_icon_expired));
                int size = context.getResources().getDimensionPixelSize(R.dimen.thread_user_type_icon_size);
                glide.load(detail.code)
                        .apply(detail.hidden ? expiredOptions : options)
                        .into(new TextViewDrawableTarget(username, size, size));
            } else {
                // Clears the compound drawables when there is no icon URL, so no icon is shown
                // next to the name.
                username.setCompoundDrawablesRelative(null, null, null, null);
            }
            threadTitle.setText(detail.url);
            menu.setHeaderView(header);

            // The avatar options start with CENTER_INSIDE downsampling and a placeholder. The tint
            // transform is added further down, once detail.hidden has been read.
            RequestOptions options = new RequestOptions()
                    .downsample(DownsampleStrategy.CENTER_INSIDE).placeholder(R.drawable.placeholder_user_image_32dp);

            // The formatter writes the relative time for detail.score into the shared builder, and
            // that text becomes the date line.
            iconFactory.format(subtitleBuilder, detail.score);
            // A hidden item counts as expired. The divider and the expired label are appended
            // after the time, and all three texts switch to expiredTextColor.
            if (detail.hidden) {
                subtitleBuilder
                        .append(getString(R.string.thread_date_divider))
                        .append(getString(R.string.thread_expired));
                orderDate.setTextColor(expiredTextColor);
                username.setTextColor(expiredTextColor);
                threadTitle.setTextColor(expiredTextColor);
            } else {
                username.setTextColor(textColor);
                threadTitle.setTextColor(textColor);
                orderDate.setTextColor(textColor);
            }
            orderDate.setText(subtitleBuilder);
            // transform returns the options to use, so the result is assigned back. The avatar
            // transformation differs for hidden items.
            options = options.transform(CoroutineUtils.avatarTransformation(context, detail.hidden));

            // The avatar image URL comes from detail.subtitle.
            glide.load(detail.subtitle).apply(options).into(userImage);

            // Exactly one of three cases applies. When createdAt is 4, both actions are hidden.
            // Otherwise, a pinned item shows only "remove from list", and an unpinned one shows
            // only "save for later". Visibility and enabled state are set together, so a hidden
            // item cannot be triggered.
            MenuItem savedForLaterItem = menu.findItem(R.id.menu_save_for_later);
            MenuItem removeFromListItem = menu.findItem(R.id.menu_remove_from_list);
            if (detail.createdAt == 4L) {
                savedForLaterItem.setVisible(false);
                savedForLaterItem.setEnabled(false);
                removeFromListItem.setVisible(false);
                removeFromListItem.setEnabled(false);
            } else if (detail.pinned) {
                savedForLaterItem.setVisible(false);
                savedForLaterItem.setEnabled(false);
                removeFromListItem.setVisible(true);
                removeFromListItem.setEnabled(true);
            } else {
                savedForLaterItem.setVisible(true);
                savedForLaterItem.setEnabled(true);
                removeFromListItem.setVisible(false);
                removeFromListItem.setEnabled(false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new builder is made for each fragment instance, before any configureMenu call uses it.
        subtitleBuilder = new StringBuilder();
        final Context context = getContext();
        textColor = androidx.core.content.ContextCompat.getColor(context, R.color.thread_detail_context_menu_text);
        expiredTextColor = context.getColor(R.color.thread_detail_context_menu_text_expired);
        // Built once here and kept in iconFactory, so configureMenu never creates a formatter of
        // its own.
        this.iconFactory = new RelativeTimeFormatter(getResources(), new Clock(), new FormatOptions(true, false, true), 3);
    }
}
