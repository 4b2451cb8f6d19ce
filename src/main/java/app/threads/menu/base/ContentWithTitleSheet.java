/*
 * Abstract bottom sheet showing a title and a content text, inflated from
 * content_with_title_bottom_sheet under AppTheme. It implements Cursor loader callbacks that all
 * throw, so any subclass that starts a Cursor loader with itself as callbacks must override them.
 */
package app.threads.menu.base;

import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnerex.pelando.R;

public abstract class ContentWithTitleSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment implements androidx.loader.app.LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Both views are found in onViewCreated and stay null until then.
     */
    public TextView contentView;
    public TextView titleView;

    @Override
    public androidx.loader.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Every id is rejected, because this base class defines no Cursor loaders.
        throw new IllegalArgumentException("Unknown loader id: " + id);
    }

    @Override
    public void onLoaderReset(androidx.loader.content.Loader<Cursor> loader) {
        throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
    }

    @Override
    public void onLoadFinished(androidx.loader.content.Loader<Cursor> loader, Cursor data) {
        throw new IllegalArgumentException("Unknown loader id: " + loader.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wrapping the activity in AppTheme makes the layout inflate with that theme, whatever
        // theme the dialog context has.
        final ContextThemeWrapper wrapper = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
        return inflater.cloneInContext(wrapper)
                .inflate(R.layout.content_with_title_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        titleView = (TextView) view.findViewById(R.id.content_with_title_bottom_sheet_title);
        contentView = (TextView) view.findViewById(R.id.content_with_title_bottom_sheet_content);
    }
}
