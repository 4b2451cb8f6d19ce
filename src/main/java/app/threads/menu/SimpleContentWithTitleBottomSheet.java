/*
 * A bottom sheet that shows a title and a description read from the first row of a caller-defined
 * content query. The factory stores the URI, the two column names, and the selection with its
 * arguments. onCreate copies them into fields and starts the content loader. onLoadFinished writes
 * columns 0 and 1 into titleView and contentView.
 */
package app.threads.menu;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.loader.content.Loader;

import com.pelnono.apps.android.api.exception.FragmentManagerStateSavedException;
import com.belnerex.pelando.R;

import app.database.ContentCursorLoader;
import app.di.providers.AppUtils;
import app.threads.menu.base.ContentWithTitleSheet;

public class SimpleContentWithTitleBottomSheet extends ContentWithTitleSheet {
	
	/**
	 * Holds exactly the title and description column names, in that order.
	 */
	public String[] projection;
	
	public Uri queryUri;
	
	public String selection;
	
	public String[] selectionArgs;
	
	/**
	 * Returns null and reports an error when the manager has already saved state.
	 */
	public static SimpleContentWithTitleBottomSheet showForQuery(FragmentManager content, Uri queryUri, String title, String description, String selection, String[] selectionArgs) {
		SimpleContentWithTitleBottomSheet bs = null;
		if (content.isStateSaved()) {
			AppUtils.reportError(new FragmentManagerStateSavedException());
		} else {
			bs = new SimpleContentWithTitleBottomSheet();
			Bundle b = new Bundle(4);
			b.putParcelable("com.belnerex.pelandoarg:query_uri", queryUri);
			// The order matters: bindFirstRow reads the title from index 0 and the description
			// from index 1.
			b.putStringArray("com.belnerex.pelandoarg:query_projection", new String[]{title, description});
			b.putString("com.belnerex.pelandoarg:query_selection", selection);
			b.putStringArray("com.belnerex.pelandoarg:query_selection_args", selectionArgs);
			bs.setArguments(b);
			bs.show(content, "SimpleContentW/TitleBS");
		}
		return bs;
	}
	
	/**
	 * The query has no sort order, so "first row" means whatever order the provider returns.
	 */
	@NonNull
	@Override
	public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
		switch (loaderId) {
			case R.id.loader_query_content:
				return new ContentCursorLoader(getContext(),
						(Uri) args.getParcelable("com.belnerex.pelandoarg:query_uri"),
						args.getStringArray("com.belnerex.pelandoarg:query_projection"),
						args.getString("com.belnerex.pelandoarg:query_selection"),
						args.getStringArray("com.belnerex.pelandoarg:query_selection_args"),
						null);
			
			default:
				return super.onCreateLoader(loaderId, args);
		}
	}
	
	/**
	 * Views keep their last text when the loader resets.
	 */
	@Override
	public void onLoaderReset(@NonNull Loader<Cursor> loader) {
		switch (loader.getId()) {
			case R.id.loader_query_content:
				break;
			default:
				super.onLoaderReset(loader);
				break;
		}
	}
	
	@Override
	public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
		switch (loader.getId()) {
			case R.id.loader_query_content:
				bindFirstRow(data);
				break;
			default:
				super.onLoadFinished(loader, data);
				break;
		}
	}
	
	/**
	 * Example: with projection {"name", "info"}, a row ("A", "B") sets the title to A and the
	 * content to B. Null or empty cursors leave both views unchanged.
	 */
	public final void bindFirstRow(Cursor data) {
		if (data != null && data.moveToFirst()) {
			titleView.setText(data.getString(0));
			contentView.setText(data.getString(1));
		}
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Without arguments no loader starts and the query fields stay null.
		if (args != null) {
			projection = args.getStringArray("com.belnerex.pelandoarg:query_projection");
			queryUri = args.getParcelable("com.belnerex.pelandoarg:query_uri");
			selection = args.getString("com.belnerex.pelandoarg:query_selection");
			selectionArgs = args.getStringArray("com.belnerex.pelandoarg:query_selection_args");
			Bundle b = null;
			if (getLoaderManager().getLoader(R.id.loader_query_rich_content) == null) {
				b = new Bundle(4);
				b.putParcelable("com.belnerex.pelandoarg:query_uri", queryUri);
				b.putStringArray("com.belnerex.pelandoarg:query_projection", projection);
				b.putString("com.belnerex.pelandoarg:query_selection", selection);
				b.putStringArray("com.belnerex.pelandoarg:query_selection_args", selectionArgs);
			}
			// A new loader is built by onCreateLoader from b; an existing loader under this id is
			// reused and b is ignored.
			getLoaderManager().initLoader(R.id.loader_query_content, b, this);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return getLayoutInflater().inflate(R.layout.content_with_title_bottom_sheet, container, false);
	}
}
