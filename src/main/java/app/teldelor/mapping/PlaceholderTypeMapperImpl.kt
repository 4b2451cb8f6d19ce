/*
 * Maps each placeholder type one-to-one to the ListScope with the same name.
 */
package app.teldelor.mapping

import app.domain.model.ListScope
import com.pelnono.network.apirepresentation.SearchDisplayApiRepresentation
import com.pelnono.network.apirepresentation.SearchDisplayApiRepresentation.PlaceholderType.MERCHANT
import com.pelnono.network.apirepresentation.SearchDisplayApiRepresentation.PlaceholderType.THREAD_GROUP
import com.pelnono.network.apirepresentation.SearchDisplayApiRepresentation.PlaceholderType.USER

/**
 * A mapper that transforms [SearchDisplayApiRepresentation.PlaceholderType] to [ListScope]
 * */
class PlaceholderTypeMapperImpl : PlaceholderTypeMapper {

	/**
	 * This when is an expression with no else branch, so it has to cover every PlaceholderType
	 * value; a new value stops compilation until a branch is added here.
	 */
	override fun apply(input: SearchDisplayApiRepresentation.PlaceholderType) = when (input) {
		USER -> ListScope.USER
		MERCHANT -> ListScope.MERCHANT
		THREAD_GROUP -> ListScope.THREAD_GROUP
	}
}
