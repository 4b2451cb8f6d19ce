/*
 * Tab layout activity that requires a floating action button with id R.id.fab in its layout and
 * hands it to subclasses through onFabReady once it is found.
 */
package app.ui.base;

import android.os.Bundle;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belnerex.pelando.R;

/**
 * FabTabActivity adds support for FloatingActionButton.
 */
public abstract class FabTabActivity extends TabLayoutActivity {

    public FloatingActionButton fab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fab = this.findViewById(R.id.fab);

        if (fab == null) {
            throw new RuntimeException("Your content must have a com.google.android.material.floatingactionbutton.FloatingActionButton whose id " +
                    "attribute is 'R.id.fab'");
        }

        // onFabReady runs after the tab layout setup in super.onCreate, and only with a non-null
        // button, because a missing one throws first.
        this.onFabReady(fab);

    }

    /**
     * @param fab the ready fab.
     */
    public abstract void onFabReady(FloatingActionButton fab);

    @Override
    public int getLayoutResource() {
        return R.layout.activity_fab_tab_layout;
    }

}
