/*
 * Binds Cursor rows as Model objects: each content bind creates a fresh modelClass instance, loads
 * it from the already positioned cursor and passes it to bindModelToHolder.
 */
package com.belnerex.recyclerviewhelpers;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

import ollie.Model;

public abstract class OllieAdapter<T extends Model> extends CursorAdapter
{
    protected Class<T> modelClass;

    public OllieAdapter(LayoutType type,Class<T> modelClass)
    {
        // Starts with no cursor, so the content section stays empty until swapCursor or
        // changeCursor supplies one.
        super(type,null);
        this.modelClass = modelClass;
    }

    @Override
    public void bindCursorToHolder(RecyclerView.ViewHolder holder,final Cursor cursor)
    {
        try
        {
            // newInstance needs an accessible no-argument constructor. Any exception here or
            // during binding is printed, and that row is left unbound.
            T model = modelClass.newInstance();
            model.load(cursor);
            bindModelToHolder(holder, model);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public abstract void bindModelToHolder(RecyclerView.ViewHolder holder, T model);
}
