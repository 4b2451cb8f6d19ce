/*
 * Adapts a Cursor's rows into the content section of HeaderFooterAdapter: content count, item ids
 * and binding all read the current cursor, which must have an "_id" column. setCursor seeds this
 * state from the constructor, and swapCursor or changeCursor later replace it and trigger a full
 * refresh. A false cursorValid flag, a null cursor or a closed cursor all make the content section
 * empty instead of failing.
 */
package com.belnerex.recyclerviewhelpers;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

/**
 * A HeaderFooterAdapter backed by a Cursor.
 */
public abstract class CursorAdapter extends HeaderFooterAdapter
{
    protected Cursor cursor;
    protected int idColumnIndex;
    protected boolean cursorValid;

    public CursorAdapter(LayoutType type,Cursor c)
    {
        super(type);
        setCursor(c);
    }

    void setCursor(Cursor c)
    {
        boolean cursorPresent = c != null;
        cursor = c;
        cursorValid = cursorPresent;
        // getColumnIndexOrThrow throws IllegalArgumentException when "_id" is absent; -1 marks
        // that there is no cursor.
        idColumnIndex = cursorPresent?c.getColumnIndexOrThrow("_id"):-1;
        // Stable ids come from the "_id" column through getContentItemId. The RecyclerView library
        // allows this only before observers attach, which the constructor call meets.
        setHasStableIds(true);
    }

    public abstract void bindCursorToHolder(final RecyclerView.ViewHolder holder, Cursor cursor);
    @Override public void bindContentViewHolder(RecyclerView.ViewHolder holder,int contentPosition)
    {
        if (!cursorValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        // The cursor is positioned here, so bindCursorToHolder reads the row at contentPosition
        // without moving it.
        if (!cursor.moveToPosition(contentPosition)) {
            throw new IllegalStateException("couldn't move cursor to position " + contentPosition);
        }

        bindCursorToHolder(holder, cursor);
    }

    @Override public long getContentItemId(int contentPosition)
    {
        // Returns -1 when there is no cursor, it is invalid or closed, or it cannot move to
        // contentPosition.
        return hasStableIds() && cursorValid && cursor != null && !cursor.isClosed() && cursor.moveToPosition(contentPosition) ? cursor.getLong(idColumnIndex) : -1;
    }

    @Override public int getContentCount()
    {
        return cursorValid && cursor != null && !cursor.isClosed() ? cursor.getCount() : 0;
    }



    public Cursor getCursor()
    {
        return cursor;
    }

    public void changeCursor(Cursor c)
    {
        Cursor old = swapCursor(c);
        if (old != null)
        {
            old.close();
        }
    }

    public Cursor swapCursor(Cursor c)
    {
        // Passing the current cursor returns null, so changeCursor never closes the cursor still
        // in use.
        if (c == cursor)
        {
            return null;
        }

        int oldCount = Math.max(0,0 + (cursor==null?0:cursor.getCount()) - getContentCount());
        int newCount = c != null ? c.getCount() : 0;
        Cursor old = cursor;

        cursor = c;

        if (c != null)
        {
            idColumnIndex = c.getColumnIndexOrThrow("_id");
            cursorValid = true;
            notifyDataSetChanged();
        }
        else
        {
            idColumnIndex = -1;
            cursorValid = false;
            notifyDataSetChanged();
        }
        // The old cursor is returned still open; only changeCursor closes it.
        return old;
    }
}
