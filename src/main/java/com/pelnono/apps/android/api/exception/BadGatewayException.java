package com.pelnono.apps.android.api.exception;

/**
 * <p>
 * Exique quand on reçoit un bad gateway
 */
public class BadGatewayException extends Exception {

    /**
     * Constructeur
     *
     * @param statusCode le code status http reçu
     */
    public BadGatewayException(int statusCode) {
        // For example, 502 gives "status statusCode = 502".
        super("status statusCode = " + statusCode);
    }
}
