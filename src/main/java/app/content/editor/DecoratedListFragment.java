/*
 * Attaches to the page adapter, whenever one is set, the sections returned by
 * getItemDecorations(false), before passing the adapter on to the superclass.
 */
package app.content.editor;

import androidx.recyclerview.widget.RecyclerView;

import app.list.cursor.CursorListAdapter;
import app.threads.adapter.base.SectionedAdapter;

/**
 * Adds the sections from getItemDecorations to the adapter when it is set
 */
public abstract class DecoratedListFragment<RV extends RecyclerView, A extends CursorListAdapter> extends LoaderListFragment<RV, A> {
    @Override
    public void setPageAdapter(A pageAdapter) {
        SectionedAdapter[] decorations = getItemDecorations(false);
        // Nothing is added for a null adapter or for a null or empty section array. The base
        // getItemDecorations returns null, so sections appear only when a subclass overrides it,
        // and they are in place before super.setPageAdapter runs.
        if (decorations != null) {
            int count = decorations.length;
            if (pageAdapter != null && count > 0) {
                for (int i = 0; i < count; i++) {
                    pageAdapter.addSection(decorations[i]);
                }
            }
        }

        super.setPageAdapter(pageAdapter);
    }

    public SectionedAdapter[] getItemDecorations(boolean fromPage) {
        return null;
    }
}
