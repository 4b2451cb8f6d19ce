package com.app.data.dealbot.model

/** The name that the lorlaza repository gives the lorlaza API's own error. */
typealias DealbotResultApiError = app.lorlaza.home.LorlazaResult
