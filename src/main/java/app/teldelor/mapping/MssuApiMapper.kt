/*
 * Converts the network form of an MSSU response into its internal form. It copies the next screen
 * value and maps screen information and validation rules through injected mappers.
 */
package app.teldelor.mapping

import app.teldelor.model.MssuDataInternalRepresentation
import app.result.Mapper
import com.pelnono.network.apirepresentation.MssuApiRepresentation

internal class MssuApiMapper(private val screenInformationMapper: ScreenInformationMapper,
                    private val validationRulesMapper: ValidationRulesMapper) : Mapper<MssuApiRepresentation, MssuDataInternalRepresentation> {

    override fun apply(input: MssuApiRepresentation): MssuDataInternalRepresentation = with(input) {
        // Missing validation rules or a missing additional screen stay null rather than failing. A
        // present additional screen goes back through this same apply, so the nesting depth
        // follows the response.
        MssuDataInternalRepresentation(
                nextScreen,
                screenInformationMapper.apply(screenInformation),
                input.additionalScreen?.let(::apply),
                input.validationRulesApiRepresentation?.let { validationRulesMapper.apply(it) })
    }
}
