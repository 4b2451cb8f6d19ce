@file:JvmName("TopDisplayApiRepresentationKt")

package com.pelnono.network.apirepresentation

import app.data.model.TopDisplay2

fun TopDisplayApiRepresentation.toData(): TopDisplay2 {
    // Copies title, imageUrl and template by position into TopDisplay2.
    return TopDisplay2(title, imageUrl, template)
}
