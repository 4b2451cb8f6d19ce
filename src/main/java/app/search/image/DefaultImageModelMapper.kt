/*
 * Turns an API error into display text by handing it to CoroutineUtils.toText.
 */
package app.search.image

import app.common.coroutine.CoroutineUtils
import app.error2.ApiError
import app.model.Text

class DefaultImageModelMapper : ImageModelMapper {
    override fun apply(input: ApiError): Text = CoroutineUtils.toText(input)
}
