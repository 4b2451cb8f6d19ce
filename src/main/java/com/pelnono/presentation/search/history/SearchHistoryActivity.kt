/*
 * Shows the search history in a toolbar screen by adding SearchHistoryFragment once, on first
 * creation. The activity is injected before super.onCreate, and it exposes androidInjector so its
 * fragments can be injected.
 */
package com.pelnono.presentation.search.history

import android.os.Bundle
import androidx.fragment.app.commit
import app.common.coroutine.CoroutineUtils
import com.belnerex.pelando.R
import app.navigation.toolbar.ToolbarActivity
import app.search.history.SearchHistoryFragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class SearchHistoryActivity : ToolbarActivity(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    private val layoutId = R.layout.activity_search_history

    override fun getLayoutResId(): Int = layoutId

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        CoroutineUtils.inject(this)
        super.onCreate(savedInstanceState)

        // After recreation the fragment manager has already restored the fragment, so adding it
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(R.id.activity_search_history_content,
                    SearchHistoryFragment())
            }
        }
    }

    companion object
}
