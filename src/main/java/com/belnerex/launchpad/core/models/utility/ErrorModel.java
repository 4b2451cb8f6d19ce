/*
 * Describes one error: the field it concerns, a message and an identifier, all plain strings.
 */
package com.belnerex.launchpad.core.models.utility;

public class ErrorModel {

    String fieldName;
    String message;
    String identifier;

    /**
     * Leaves all three fields null; the other constructor sets all three together.
     */
    public ErrorModel() {
    }

    public ErrorModel(String fieldName, String message, String identifier) {
        this.fieldName = fieldName;
        this.message = message;
        this.identifier = identifier;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getMessage() {
        return message;
    }

    public String getIdentifier() {
        return identifier;
    }

    @Override
    public String toString() {
        // Prints as Error{...}, with each value in quotes; null values appear as 'null'.
        return "Error{" +
                "fieldName='" + fieldName + '\'' +
                ", message='" + message + '\'' +
                ", identifier='" + identifier + '\'' +
                '}';
    }
}
