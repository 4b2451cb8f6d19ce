/*
 * A rich-content sheet whose title depends on whether a username was given. The factory stores the
 * content key, the username and two title string resources. onCreate reads the resource ids, and
 * onActivityCreated sets the title after the base class has started loading the content.
 */
package app.threads.menu;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import com.pelnono.apps.android.api.content.RichContentKey;

public class IgnoredContentBottomSheet extends RichContentBottomSheet {
	
	/**
	 * Used when no username is present.
	 */
	public int titleResId;
	/**
	 * A format resource that receives the username as its argument.
	 */
	public int titleUsernameResId;
	
	/**
	 * Unlike the other factories here, it does not check whether the manager has saved state
	 * before showing.
	 */
	public static IgnoredContentBottomSheet showIgnoredContent(FragmentManager content, String username,
	                                                           RichContentKey key,
	                                                           int titleRedId,
	                                                           @StringRes int userTitleResId) {
		IgnoredContentBottomSheet bs = new IgnoredContentBottomSheet();
		Bundle b = new Bundle(4);
		b.putParcelable("arg:rich_content_key", key);
		b.putString("arg:username", username);
		b.putInt("com.belnerex.pelando:arg:title_res_id", titleRedId);
		b.putInt("com.belnerex.pelando:arg:title_username_res_id", userTitleResId);
		bs.setArguments(b);
		bs.show(content, "IgnoredContentBottomShe");
		return bs;
	}
	
	/**
	 * For a null or empty username the plain title is used; otherwise the username is formatted
	 * into the second resource.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final String name = getArguments().getString("arg:username");
		if (TextUtils.isEmpty(name)) {
			titleView.setText(getString(titleResId));
		} else {
			titleView.setText(getString(titleUsernameResId, name));
		}
	}
	
	/**
	 * Runs before onActivityCreated, so both resource ids are ready when the title is set.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle args = getArguments();
		titleResId = args.getInt("com.belnerex.pelando:arg:title_res_id");
		titleUsernameResId = args.getInt("com.belnerex.pelando:arg:title_username_res_id");
	}
}
