package app.ui.base;

import android.content.Intent;

import com.batch.android.Batch;

/**
 * Forwards new intents to the Batch SDK.
 */
public abstract class BatchBaseActivity extends androidx.appcompat.app.AppCompatActivity {

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Batch sees each new intent after the superclass has handled it.
        Batch.onNewIntent(this, intent);
    }
}
