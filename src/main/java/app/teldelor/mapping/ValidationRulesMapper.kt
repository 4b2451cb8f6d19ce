/*
 * Builds ValidationRules by converting the optional email and username rules through RuleMapper; a
 * missing rule stays null.
 */
package app.teldelor.mapping

import app.teldelor.model.ValidationRules
import app.result.Mapper
import com.pelnono.network.apirepresentation.ValidationRulesApiRepresentation

class ValidationRulesMapper constructor(
	private val ruleMapper: RuleMapper
) : Mapper<ValidationRulesApiRepresentation, ValidationRules> {
	override fun apply(input: ValidationRulesApiRepresentation): ValidationRules {
		val email = input.email?.let { ruleMapper.apply(it) }
		val username = input.username?.let { ruleMapper.apply(it) }

		// The constructor arguments are positional, so the email rule must come before the
		// username rule.
		return ValidationRules(email, username)
	}
}
