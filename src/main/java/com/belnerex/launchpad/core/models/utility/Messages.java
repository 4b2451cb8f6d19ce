package com.belnerex.launchpad.core.models.utility;

import java.util.ArrayList;
import java.util.List;

/** The messages of a response envelope: its errors (read by MessagesAdapter). */
public class Messages {
    List<ErrorModel> errors = new ArrayList<>();

    public Messages() {}

    public Messages(List<ErrorModel> errors) {this.errors = errors;}

    public List<ErrorModel> getErrors() {return errors;}

    @Override
    public String toString() {return "Messages{errors=" + errors + '}';}
}
