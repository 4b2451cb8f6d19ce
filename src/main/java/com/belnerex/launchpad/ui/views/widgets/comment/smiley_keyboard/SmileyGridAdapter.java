/*
 * Feeds the smiley list to a grid. The item count is the length of Smiley.getAll(), each cell is
 * an ImageView showing that smiley's image resource, and the item id is simply the position.
 * getView reuses the cell it is handed when there is one, so a cell is inflated only when the grid
 * has none to recycle.
 */
package com.belnerex.launchpad.ui.views.widgets.comment.smiley_keyboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belnerex.launchpad.ui.util.Smiley;
import com.belnerex.pelando.R;

/**
 * Adapter used to display the smiley grid keyboard.
 */
public class SmileyGridAdapter extends BaseAdapter {

    /**
     * Needed only to get a LayoutInflater when a new cell has to be inflated.
     */
    private Context context;

    /**
     * Instantiates a new instance of SmileyGridAdapter
     *
     * @param context - Context
     */
    public SmileyGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return Smiley.getAll().length;
    }

    @Override
    public Object getItem(int position) {
        return Smiley.getByIndex(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView b;
        if (convertView == null) {
            // if it's not recycled, inflate a new view
            b = (ImageView) LayoutInflater.from(context).inflate(R.layout.smiley_grid_item, parent, false);
        } else {
            b = (ImageView) convertView;
        }

        // position indexes the array directly, so it must lie in 0..getCount()-1.
        b.setImageResource(Smiley.getAll()[position].getImageResourceId());

        return b;
    }
}
