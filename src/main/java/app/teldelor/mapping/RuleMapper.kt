/*
 * Maps a network field rule to the app's rule, carrying its maximum and minimum character counts.
 */
package app.teldelor.mapping

import app.teldelor.model.Rule
import app.result.Mapper
import com.pelnono.network.apirepresentation.RuleApiRepresentation

class RuleMapper : Mapper<RuleApiRepresentation, Rule> {

    override fun apply(input: RuleApiRepresentation) =
        Rule(input.maxCharacterCount, input.minCharacterCount)
}
