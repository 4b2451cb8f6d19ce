@file:JvmName("TopDisplayApiRepresentationKt")

package com.pelnono.network.apirepresentation

import app.data.model.TopDisplay

fun TopDisplayApiRepresentation.toData(): TopDisplay {
    // Copies title, imageUrl and template by position into TopDisplay.
    return TopDisplay(title, imageUrl, template)
}
