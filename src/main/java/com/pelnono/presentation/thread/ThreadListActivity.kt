/*
 * Shows a list of threads by adding a ThreadListFragment built from the Criteria in an
 * ExplorationDefinition extra. When that extra is absent, the HOT tab of DEALS is used. The
 * fragment is added only on first creation, after injection runs ahead of super.onCreate.
 */
package com.pelnono.presentation.thread

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import app.common.coroutine.CoroutineUtils
import app.domain.model.ThreadListTab
import app.domain.model.ThreadListWhereabouts
import app.R
import app.navigation.toolbar.ToolbarActivity
import com.pelnono.presentation.model.Criteria
import com.pelnono.presentation.model.ExplorationDefinition
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class ThreadListActivity : ToolbarActivity(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    private val layoutId = R.layout.activity_thread_list

    override fun getLayoutResId(): Int = layoutId

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        CoroutineUtils.inject(this)
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            // A missing extras bundle or key yields null, and that null reaches the fallback
            // below.
            val definition = intent.extras?.getParcelable<ExplorationDefinition>(EXTRA_DEFINITION)

            // Example: an intent with no definition produces Criteria(tab = HOT, whereabouts =
            // DEALS).
            val criteria = definition?.criteria ?: Criteria(
                tab = ThreadListTab.HOT,
                whereabouts = ThreadListWhereabouts.DEALS
            )

            supportFragmentManager.commit {
                add(R.id.activity_thread_list_content,
                    ThreadListFragment.newInstance(criteria, TAG_LIST))
            }
        }
    }

    /**
     * The new intent is neither stored nor applied here, so the list keeps the criteria it was
     * created with.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    companion object
}

/**
 * This key is private to the file; only onCreate reads it here.
 */
private const val EXTRA_DEFINITION = "com.pelnono.presentation.extra:exploration_definition"

private const val TAG_LIST = "main_list"
