package app.lorlaza.home

/** The name that the remote store gives the lorlaza API's own error. */
typealias LorlazaError = LorlazaResult
