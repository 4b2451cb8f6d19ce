/*
 * Narrows Mapper so implementations turn an MssuDataInternalRepresentation into a ScreenData2.
 */
package app.auth.navigation

import app.auth.flow.ScreenData2
import app.teldelor.model.MssuDataInternalRepresentation
import app.result.Mapper

internal interface NextScreenMapper : Mapper<MssuDataInternalRepresentation, ScreenData2>
