/*
 * Presents a context menu as a list in a bottom sheet. Each static factory packs a position, an
 * item id and, for comments, visibility flags into the arguments, then shows the sheet. If the
 * FragmentManager has already saved state, the factory reports an error instead and returns null.
 * In onActivityCreated the arguments become a context info object. A ContextMenuWrapper is then
 * filled by configureMenu, the parent fragment and the activity, and its visible items are handed
 * to the adapter. Tapping a row passes its MenuItem to the parent fragment's onContextItemSelected
 * and dismisses the sheet.
 */
package app.threads.menu;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnono.apps.android.api.exception.FragmentManagerStateSavedException;

import app.di.providers.AppUtils;
import app.ui.contextmenu.ContextMenuWrapper;
import app.ui.contextmenu.ExtendedContextInfo;
import app.ui.contextmenu.ItemContextInfo;
import app.ui.contextmenu.ItemDetailContextInfo;
import app.thread.viewholders.CommentHolder;
import app.thread.viewholders.UserAdditionalInfoViewHolder;
import app.sheet.menu.BottomSheetMenuAdapter;
import app.threads.menu.base.RecyclerSheet;
import app.domain.model.JsonPayload;

public class ContextMenuBottomSheet extends RecyclerSheet {
	
	/**
	 * Showing after state is saved would commit a fragment transaction too late, so the error is
	 * reported and null returned; callers must handle a null sheet. Only position and id are
	 * stored, so onActivityCreated falls through to a plain ItemContextInfo.
	 */
	public static ContextMenuBottomSheet showForPosition(FragmentManager content, int position, long itemId) {
		if (content.isStateSaved()) {
			AppUtils.reportError(new FragmentManagerStateSavedException());
			return null;
		}
		ContextMenuBottomSheet bs = new ContextMenuBottomSheet();
		final Bundle b = new Bundle(2);
		b.putInt("arg:position", position);
		b.putLong("arg:itemId", itemId);
		bs.setArguments(b);
		bs.show(content, "ContextMenuBottomSheet");
		return bs;
	}
	
	/**
	 * Adds the holder's ignore and shown flags and sets is_comment, which makes onActivityCreated
	 * build an ExtendedContextInfo. The position is the holder's adapter position at the moment of
	 * the call.
	 */
	public static ContextMenuBottomSheet showForPost(FragmentManager content, UserAdditionalInfoViewHolder holder) {
		if (content.isStateSaved()) {
			AppUtils.reportError(new FragmentManagerStateSavedException());
			return null;
		}
		ContextMenuBottomSheet bs = new ContextMenuBottomSheet();
		final Bundle b = new Bundle(5);
		b.putInt("arg:position", holder.getAdapterPosition());
		b.putLong("arg:itemId", holder.additionalInfoId);
		b.putBoolean("arg:user_is_ignored", holder.userIgnored);
		b.putBoolean("arg:user_comment_is_shown", holder.showsContent);
		b.putBoolean("arg:is_comment", true);
		bs.setArguments(b);
		bs.show(content, "ContextMenuBottomSheet");
		return bs;
	}
	
	/**
	 * Same arguments as showForPost, but the item id comes from the holder's commentId.
	 */
	public static ContextMenuBottomSheet showForThread(FragmentManager content, CommentHolder holder) {
		if (content.isStateSaved()) {
			AppUtils.reportError(new FragmentManagerStateSavedException());
			return null;
		}
		ContextMenuBottomSheet bs = new ContextMenuBottomSheet();
		final Bundle b = new Bundle(5);
		b.putInt("arg:position", holder.getAdapterPosition());
		b.putLong("arg:itemId", holder.commentId);
		b.putBoolean("arg:user_is_ignored", holder.userIgnored);
		b.putBoolean("arg:user_comment_is_shown", holder.showsContent);
		b.putBoolean("arg:is_comment", true);
		bs.setArguments(b);
		bs.show(content, "ContextMenuBottomSheet");
		return bs;
	}
	
	/**
	 * The adapter is created with no items and filled only at the end, once every menu contributor
	 * has run, so notifyDataSetChanged is needed to show them.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final BottomSheetMenuAdapter adapter = new BottomSheetMenuAdapter(null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each row's tag holds the MenuItem it was bound from.
				MenuItem item = (MenuItem) v.getTag();
				getParentFragment().onContextItemSelected(item);
				dismiss();
			}
		});
		setSheetAdapter(adapter);
		
		final Bundle args = getArguments();
		final ItemContextInfo contextInfo;
		// Example: showForPosition(fm, 3, 42) sets neither is_comment nor is_deal, so the last
		// branch builds ItemContextInfo(3, 42).
		if(args.getBoolean("arg:is_comment", false) || args.getBoolean("arg:is_comment", false)){
			contextInfo = new ExtendedContextInfo(args.getInt("arg:position"), args.getLong("arg:itemId"), args.getBoolean("arg:user_is_ignored"), args.getBoolean("arg:user_comment_is_shown"));
		}else if (args.getBoolean("arg:is_deal")) {
			// Absent keys fall back to defaults: 0 for ids, order and thread type, -1 for the user
			// id, false for flags and null for strings. The second constructor argument is always
			// 0.
			contextInfo = new ItemDetailContextInfo((JsonPayload) args.getSerializable("arg:ocular_context"), 0, args.getLong("arg:itemId", 0),
				args.getLong("arg:thread_type", 0),
				args.getLong("arg:user_id", -1),
				args.getString("arg:username"),
				args.getString("arg:avatar"),
				args.getString("arg:thread_title"),
				args.getBoolean("arg:has_profile_user_type_banner"),
				args.getString("arg:user_type_icon_url"),
				args.getBoolean("arg:thread_saved"),
				args.getBoolean("arg:is_expired", false),
				args.getLong("arg:order", 0),
				args.getString("arg:thread_uri")
			);
		} else {
			contextInfo = new ItemContextInfo(args.getInt("arg:position"), args.getLong("arg:itemId"));
		}
		final Activity activity = getActivity();
		final ContextMenuWrapper menu = new ContextMenuWrapper(activity, contextInfo);
		// Runs before the fragment and activity callbacks, so those callbacks receive a menu that
		// already holds whatever the hook added.
		configureMenu(menu, contextInfo);
		Fragment f = getParentFragment();
		if (f != null) {// from fragment
			f.onCreateContextMenu(menu, recyclerView, contextInfo);
		}
		// The activity is asked as well, even when a parent fragment exists, so both can add items
		// to the same menu.
		activity.onCreateContextMenu(menu, recyclerView, contextInfo);
		// getVisibleItems is read only after all contributors have finished, so items they hide
		// are left out of the list.
		adapter.header = menu;
		adapter.contextMenuItems = menu.getVisibleItems();
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Empty by default; subclasses override it to add or adjust items before the parent fragment
	 * and activity see the menu.
	 */
	public void configureMenu(ContextMenuWrapper menu, ItemContextInfo contextInfo) {
	
	}
}
