/*
 * Base for the envelopes here, holding validation results and messages; each subclass's toString
 * prints this part first.
 */
package com.belnerex.launchpad.core.models.envelopes.base;

import com.belnerex.launchpad.core.models.utility.Messages;
import com.belnerex.launchpad.core.models.utility.Validation;

public class Envelope {

    Validation validation;
    Messages messages;

    /**
     * Both parts start as new objects, so the getters return non-null values on a freshly built
     * envelope.
     */
    public Envelope() {
        this.validation = new Validation();
        this.messages = new Messages();
    }

    public Validation getValidation() {
        return validation;
    }

    public Messages getMessages() {
        return messages;
    }

    @Override
    public String toString() {
        // Labels itself EmptyEnvelope, and subclass output follows this text.
        return "EmptyEnvelope{" +
                "validation=" + validation +
                ", messages=" + messages +
                '}';
    }
}
