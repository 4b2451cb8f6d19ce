package com.app.domain

/** The failure of a local store (preferences, sign-up steps), as its Result carries it. */
open class DomainError(val message: String? = null)
