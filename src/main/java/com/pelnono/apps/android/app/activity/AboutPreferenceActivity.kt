/*
 * Shows the about settings fragment inside the toolbar activity's content container.
 */
package com.pelnono.apps.android.app.activity

import android.os.Bundle
import com.batch.android.R
import app.preferences2.AboutSettingsFragment
import app.ui.base.ToolbarActivity

class AboutPreferenceActivity : ToolbarActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.content, AboutSettingsFragment(), null)
            transaction.commit()
        }
    }
}
