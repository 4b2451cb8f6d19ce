package app.ui.base;

import android.os.Bundle;

import com.google.android.material.appbar.AppBarLayout;
import com.belnerex.pelando.R;

/**
 * AppBarBaseActivity adds support for AppBarLayout.
 */
public abstract class AppBarBaseActivity extends ToolbarActivity {

    public AppBarLayout appBarLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appBarLayout = this.findViewById(R.id.appbar_layout);

        // Subclass layouts must include R.id.appbar_layout, or onCreate fails at once.
        if (appBarLayout == null) {
            throw new RuntimeException("Your content must have a com.google.android.material.appbar.AppBarLayout whose id attribute is " +
                    "'R.id.appbar_layout'");
        }

        // This runs only on restore; a fresh start keeps whatever state the layout declares.
        if (savedInstanceState != null) {

            // Force the appbar layout to be in its expanded state when restoring from a saved state
            appBarLayout.setExpanded(true, false);

        }

    }

    @Override
    public int getLayoutResource() {
        // Overriding layouts must still contain appbar_layout, or the check in onCreate throws.
        return R.layout.activity_appbar_layout;
    }

}
