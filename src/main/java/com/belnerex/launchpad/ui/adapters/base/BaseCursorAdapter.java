/*
 * Base for adapters that build one model of type T per row by loading it from that row's Cursor.
 */
package com.belnerex.launchpad.ui.adapters.base;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.belnerex.launchpad.core.models.base.Model;

import ollie.OllieAdapter;

public abstract class BaseCursorAdapter<T extends Model, V extends View> extends OllieAdapter<T, V> {
    protected BaseCursorAdapter(Class<T> modelClass, Context context) {
        super(modelClass, context);
    }

    public T getModel(int position) {
        T instance = null;
        try {
            instance = r.newInstance();
            // Any failure in creating or loading the instance is printed and turns into null, so
            // callers must accept a null model.
            instance.load((Cursor)getItem(position));
        } catch (Exception ex) {
            ex.printStackTrace();
            instance = null;
        }
        return instance;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }
}
