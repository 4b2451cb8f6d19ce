/*
 * Inflates the layout given by getLayoutResource, which is activity_toolbar unless a subclass
 * overrides it. It requires a Toolbar with id toolbar and installs it as the support action bar.
 * The home button goes to onBackPressed, so subclasses change leaving behaviour through the back
 * path.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.belnerex.pelando.R;

public abstract class ToolbarActivity extends BatchBaseActivity {

    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs inside onCreate, so subclasses can find their views right after super.onCreate
        // returns.
        setContentView(getLayoutResource());
        toolbar = findViewById(R.id.toolbar);

        if (toolbar == null) {
            throw new RuntimeException(
                    "Your content must have a " + Toolbar.class.getName() + " whose id attribute " +
                            "is 'R.id.toolbar'");
        }

        // Done only after the null check, so the action bar is always a real toolbar.
        setSupportActionBar(toolbar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns the layout to inflate.
     *
     * @return the layout resource ID.
     */
    public int getLayoutResource() {
        return R.layout.activity_toolbar;
    }
}
