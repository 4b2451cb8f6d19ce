/*
 * Implements CriteriaMapper by handing the payload to its toData extension, and adds no logic of
 * its own.
 */
package app.teldelor.mapping

import app.data.model.Criteria
import com.pelnono.network.apirepresentation.CriteriaApiRepresentation
import com.pelnono.network.apirepresentation.toData

class CriteriaMapperImpl : CriteriaMapper {

	override fun apply(input: CriteriaApiRepresentation): Criteria {
		return input.toData()
	}
}
