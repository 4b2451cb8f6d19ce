/*
 * Acts as a function from a context to a foreground color span whose color comes from a thread's
 * time validity status, resolved against the context passed to each call.
 */
package app.thread.holder

import android.content.Context
import android.text.style.ForegroundColorSpan
import app.binding.Formatter
import app.common.coroutine.resolve
import app.binding.ImageBinder
import app.thread.display.ThreadTimeValidityStatusDisplayModel.ThreadTimeValidityStatus

class ForegroundSpanFunction(
        context: Context,
        private val status: ThreadTimeValidityStatus,
        body: ThreadBodyHolder,
        formatter: Formatter,
        imageBinder: ImageBinder
) : (Context) -> ForegroundColorSpan {

    override fun invoke(context: Context): ForegroundColorSpan = ForegroundColorSpan(status.color.resolve(context))
}
