/*
 * Maps the wire type id onto ThreadType: isValid looks for a constant with that id, and toData
 * converts through fromId.
 */
@file:JvmName("ThreadTypeApiRepresentationKt")

package com.pelnono.network.apirepresentation

import pepper.thread.ThreadType

fun ThreadTypeApiRepresentation.isValid(): Boolean = ThreadType.values().any { it.id == this.id }

fun ThreadTypeApiRepresentation.toData(): ThreadType = ThreadType.fromId(this.id)
