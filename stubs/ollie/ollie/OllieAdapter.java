// Stand-in for the list adapter of the app's own build of the Ollie ORM (see Ollie.java): shows the rows
// of a cursor, one model of the given class a row, in views that the subclass makes (a: the view,
// b: the drop-down view) and binds (bindView).
package ollie;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class OllieAdapter<T extends Model, V extends View> extends BaseAdapter {
    /** The model class of the rows. */
    protected final Class<T> r;
    protected final Context context;
    private Cursor cursor;

    public OllieAdapter(Class<T> modelClass, Context context) {
        this.r = modelClass;
        this.context = context;
    }

    public abstract View a(Context context, Cursor cursor, ViewGroup parent);

    public View b(Context context, Cursor cursor, ViewGroup parent) {
        return a(context, cursor, parent);
    }

    protected abstract void bindView(V view, Context context, T model);

    public void setResults(Cursor results) {
        if (cursor != results && cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        cursor = results;
        notifyDataSetChanged();
    }

    public Cursor getResults() {
        return cursor;
    }

    @Override
    public int getCount() {
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    /** The cursor, moved to the row. */
    @Override
    public Object getItem(int position) {
        return cursor != null && cursor.moveToPosition(position) ? cursor : null;
    }

    @Override
    public long getItemId(int position) {
        if (cursor != null && cursor.moveToPosition(position)) {
            int column = cursor.getColumnIndex(Model._ID);
            return column >= 0 ? cursor.getLong(column) : position;
        }
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(a(context, (Cursor) getItem(position), parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(b(context, (Cursor) getItem(position), parent), position);
    }

    @SuppressWarnings("unchecked")
    private View bind(View view, int position) {
        T model = null;
        Cursor row = (Cursor) getItem(position);
        if (row != null) {
            try {
                model = r.newInstance();
                model.load(row);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        bindView((V) view, context, model);
        return view;
    }
}
