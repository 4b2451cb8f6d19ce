/*
 * Wraps the parameterless ThreadListViewModel.showThreadListFromFooter as a Function0 callback.
 */
package com.pelnono.presentation.thread

import app.thread.list.ThreadListViewModel
import kotlin.jvm.internal.FunctionReference

/**
 * The arity of 0 matches Function0, and the descriptor's empty parameter list agrees with it.
 */
class ShowThreadListFromFooterRef(private val viewModel: ThreadListViewModel) : FunctionReference(
    0,
    viewModel,
    ThreadListViewModel::class.java,
    "showThreadListFromFooter",
    "showThreadListFromFooter()V",
    0
), Function0<Any?> {

    override fun invoke() {
        viewModel.showThreadListFromFooter()
    }
}
