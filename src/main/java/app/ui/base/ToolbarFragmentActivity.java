/*
 * Tapping the toolbar scrolls the list fragment to the top. A subclass must set the fragment field
 * before the first tap, because the listener reads it only when clicked.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.View;

import app.content.editor.LinearListFragment;

public abstract class ToolbarFragmentActivity<F extends LinearListFragment>
        extends ToolbarActivity {

    public F fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.scrollToTop(true);
            }
        });

    }
}
