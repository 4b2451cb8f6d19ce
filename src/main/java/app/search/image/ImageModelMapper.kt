/*
 * Contract for turning an ApiError into display Text through Transformer.
 */
package app.search.image

import app.error2.ApiError
import app.model.Text
import app.result.Transformer

interface ImageModelMapper : Transformer<ApiError, Text>
