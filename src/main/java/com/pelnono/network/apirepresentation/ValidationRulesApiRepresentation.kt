/*
 * Holds optional email and username rules read from JSON; either may be null.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidationRulesApiRepresentation(
        val email: RuleApiRepresentation?,
        val username: RuleApiRepresentation?)
