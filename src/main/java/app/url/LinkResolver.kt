/*
 * Contract for turning a string into RichText through the Transformer interface.
 */
package app.url

import app.domain.model.RichText
import app.result.Transformer

interface LinkResolver : Transformer<String, RichText>
