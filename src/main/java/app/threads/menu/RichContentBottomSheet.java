/*
 * A base bottom sheet that loads one rich-content row by object id and type and renders it into
 * contentView with a smiley resolver. Rendering starts with a default resolver created in
 * onCreate. When a smiley task completes with result 1, the resolver is replaced and the content
 * loader is asked again, so the row is drawn with loaded smileys. In landscape, side margins are
 * applied to the sheet container.
 */
package app.threads.menu;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.pelnono.apps.android.api.content.RichContentKey;
import com.belnerex.pelando.R;

import app.forum.tasks.SmileyLoadTask;
import app.database.ContentCursorLoader;
import provider.ContentUris;
import app.richtext.span.DefaultSmileyProvider;
import app.richtext.span.RichContentRenderer;
import app.richtext.span.SmileyResolver;
import app.threads.menu.base.SmileysLoaderSheet;

public abstract class RichContentBottomSheet extends SmileysLoaderSheet {
	public RichContentKey contentKey;
	public SpannableStringBuilder contentText;
	public RequestManager requestManager;
	/**
	 * Starts as a DefaultSmileyProvider so content can be rendered before any smiley task has
	 * completed.
	 */
	public SmileyResolver contentRenderer;
	
	/**
	 * Matches one row of the rich-content table on both object id and object type. Other ids go to
	 * the smiley base class.
	 */
	@NonNull
	@Override
	public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
		switch (loaderId) {
			case R.id.loader_query_rich_content:
				// Read from the loader args, which loadContent fills only when it creates a new
				// loader.
				RichContentKey key = (RichContentKey) args.getParcelable("arg:rich_content_key");
				return new ContentCursorLoader(
						getContext(),
						ContentUris.richContentUri,
						new String[]{"rich_content_object_id", "rich_content_object_type", "rich_content_content", "rich_content_tags_info"},
						"rich_content_object_id = ? AND rich_content_object_type = ?",
						new String[]{String.valueOf(key.objectId), String.valueOf(key.objectType)},
						null);
			
			default:
				return super.onCreateLoader(loaderId, args);
		}
	}
	
	/**
	 * Clears the text so it no longer shows content from a cursor that is being released.
	 */
	@Override
	public void onLoaderReset(@NonNull Loader<Cursor> loader) {
		switch (loader.getId()) {
			case R.id.loader_query_rich_content:
				contentView.setText(null);
				break;
			default:
				super.onLoaderReset(loader);
				break;
		}
	}
	
	@Override
	public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
		switch (loader.getId()) {
			case R.id.loader_query_rich_content:
				bindContent(data);
				break;
			default:
				super.onLoadFinished(loader, data);
				break;
		}
	}
	
	/**
	 * An empty or null cursor leaves whatever is currently shown. Only the first row is rendered.
	 */
	public final void bindContent(Cursor data) {
		if (data != null && data.moveToFirst()) {
			RichContentRenderer.render(contentView, requestManager, contentText, data, contentRenderer, LinkMovementMethod.getInstance());
		}
	}
	
	/**
	 * Only result 1 replaces the resolver; any other value is ignored.
	 */
	public void onContentSelected(SmileyLoadTask task, int i) {
		switch (i) {
			case 1:
				contentRenderer = task.result;
				loadContent();
		}
	}
	
	/**
	 * initLoader reuses an existing loader and ignores args, so the bundle is built only when no
	 * loader exists yet. Called again after a resolver change, initLoader can redeliver the loaded
	 * row to onLoadFinished for rendering.
	 */
	public void loadContent() {
		final LoaderManager loaderManager = getLoaderManager();
		Bundle args = null;
		if (loaderManager.getLoader(R.id.loader_query_rich_content) == null) {
			args = new Bundle(1);
			args.putParcelable("arg:rich_content_key", contentKey);
		}
		loaderManager.initLoader(R.id.loader_query_rich_content, args, this);
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Resources r = getResources();
		// The sheet container's layout params are cast to CoordinatorLayout params, and the dialog
		// must already exist to find it.
		if (r.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			View view = getDialog().findViewById(com.batch.android.R.id.design_bottom_sheet);
			final CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
			p.setMargins(r.getDimensionPixelSize(R.dimen.rich_content_bottom_sheet_margin_left), 0, r.getDimensionPixelSize(R.dimen.rich_content_bottom_sheet_margin_right), 0);
			view.setLayoutParams(p);
		}
		// The key has to be set before loadContent, which copies it into the loader args.
		contentKey = getArguments().getParcelable("arg:rich_content_key");
		requestManager = Glide.with(this);
		contentText = new SpannableStringBuilder();
		loadContent();
		// The size list is passed only when the smiley loader is created; an existing loader is
		// reused with null args.
		if (getLoaderManager().getLoader(R.id.loader_query_smileys) == null) {
			Bundle args = new Bundle(1);
			args.putStringArray("arg:sizes", new String[]{"__smiley_16dp"});
			getLoaderManager().initLoader(R.id.loader_query_smileys, args, this.loaderCallbacks);
		} else {
			getLoaderManager().initLoader(R.id.loader_query_smileys, null, this.loaderCallbacks);
		}
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentRenderer = new DefaultSmileyProvider();
	}
}
