/*
 * Wraps common View tree edits: detaching, clearing, swapping a child in place, API-dependent
 * background setting and tiled bitmap backgrounds. DataFiller builds on these to sync a
 * ViewGroup's children with a list by position: children are rebound when the subclass's canReuse
 * accepts them or swapped through replaceView otherwise, missing ones are created, and extras are
 * removed. Subclasses supply createView, bindView and canReuse.
 */
package com.belnerex.junkdrawer;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewHelpers {

    public static ViewGroup getParentGroup(View view) {
        // Assumes the parent is null or a ViewGroup; any other parent type fails the cast.
        return (ViewGroup) view.getParent();
    }

    public static void removeFromParent(View view) {
        ViewGroup as = getParentGroup(view);
        if (as != null) {
            as.removeView(view);
        }
    }

    public static void removeAllChildren(ViewGroup view) {
        view.removeAllViews();
    }

    public static View replaceView(View viewToRemove, View viewToAdd) {
        ViewGroup parent = getParentGroup(viewToRemove);
        if (parent != null) {
            // The new view takes the old one's index, so sibling order is kept; with no parent
            // nothing is added and null is returned.
            int index = parent.indexOfChild(viewToRemove);
            if (index >= 0) {
                parent.removeViewAt(index);
                parent.addView(viewToAdd, index);
            } else {
                parent.addView(viewToAdd);
            }
            return viewToAdd;
        }
        return null;
    }

    @TargetApi(16)
    public static void setBackground(View v, Drawable d) {
        // setBackground exists only from API 16, so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            v.setBackgroundDrawable(d);
        } else {
            v.setBackground(d);
        }
    }

    public static BitmapDrawable loadBitmapDrawable(Context context,
                                                    int drawableId) {
        Bitmap b = BitmapFactory.decodeResource(context.getResources(), drawableId);
        return new BitmapDrawable(context.getResources(), b);
    }

    @TargetApi(16)
    public static void setTiledBackground(View v, BitmapDrawable d,
                                          boolean tileX,
                                          boolean tileY) {
        // A false flag leaves that axis's existing tile mode untouched rather than resetting it.
        if (tileX) {
            d.setTileModeX(Shader.TileMode.REPEAT);
        }
        if (tileY) {
            d.setTileModeY(Shader.TileMode.REPEAT);
        }
        setBackground(v, d);
    }

    public static abstract class DataFiller<D> {
        List<D> items;

        /**
         * Synchronized on the filler instance. Example: 3 children and 5 items rebind or replace
         * positions 0 to 2 and append 3 and 4; 5 children and 2 items handle 0 and 1, then remove
         * the 3 children from index 2.
         */
        public synchronized void fill(ViewGroup view, List<D> items) {
            // The list is stored even when view is null, so getCount reflects the last list
            // passed.
            this.items = items;

            if (view != null) {
                if (items != null && items.size() != 0) {
                    for (int i = 0; i < items.size(); i++) {
                        D dataItem = items.get(i);
                        if (i < view.getChildCount()) {
                            View v = view.getChildAt(i);
                            if (v != null && canReuse(v, dataItem)) {
                                bindView(v, dataItem, i);
                            } else {
                                // Child can't be reused, so a new view takes its place
                                replaceView(v, createView(dataItem, i));
                            }
                        } else {
                            view.addView(createView(dataItem, i));
                        }
                    }
                    if (items.size() < view.getChildCount()) {
                        view.removeViews(items.size(), view.getChildCount() - items.size());
                    }
                } else {
                    // A null or empty list clears all children.
                    removeAllChildren(view);
                }
            }
        }

        public int getCount() {
            return items != null ? items.size() : 0;
        }

        public abstract View createView(D dataItem, int index);

        public abstract void bindView(View view, D dataItem, int index);

        public abstract boolean canReuse(View v, D dataItem);
    }

}
