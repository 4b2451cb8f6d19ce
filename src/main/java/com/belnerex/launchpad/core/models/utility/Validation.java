package com.belnerex.launchpad.core.models.utility;

import java.util.ArrayList;
import java.util.List;

/** The field errors of a response envelope (read by ValidationAdapter). */
public class Validation {
    List<ErrorModel> errors = new ArrayList<>();

    public Validation() {}

    public Validation(List<ErrorModel> errors) {this.errors = errors;}

    public List<ErrorModel> getErrors() {return errors;}

    @Override
    public String toString() {return "Validation{errors=" + errors + '}';}
}
