package com.pelnono.network.exception

/**
 * The server answered with data that the app could not use.
 */
class InvalidDataFromApiException : Exception()
