package lorlaza.source.mapper

import app.lorlaza.home.LorlazaResult
import com.app.data.NetworkError
import com.app.domain.ApiError
import app.result.Mapper

/**
 * Interface used to map lorlaza network errors to the domain error type
 */
interface ActionMapper : Mapper<NetworkError<LorlazaResult>, ApiError>
