/*
 * Declares the contract for deriving a yes/no flag from each flow screen.
 */
package app.destination.mapper

import app.auth.flow.ScreenData2
import app.result.Mapper

interface DestinationFlagMapper : Mapper<ScreenData2, Boolean>
