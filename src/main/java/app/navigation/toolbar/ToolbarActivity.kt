/*
 * Base activity whose subclass supplies the layout. onCreate inflates that layout, finds its
 * toolbar and installs it as the action bar, and the home button acts as a back press.
 */
package app.navigation.toolbar

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.resource.IdRes

abstract class ToolbarActivity : AppCompatActivity() {

    lateinit var toolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        // The layout from getLayoutResId must contain a Toolbar with id IdRes.toolbar, and it can
        // only be found after setContentView has run.
        toolbar = findViewById(IdRes.toolbar)

        setSupportActionBar(toolbar)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action bar's home/up button reports android.R.id.home, and it is consumed here as a
        // back press.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    abstract fun getLayoutResId(): Int
}
