/*
 * Builds the text of a WHERE condition by joining clauses with " AND ", and collects the
 * positional parameters in the order they are added. For example, addClause("a = ?", 1) followed
 * by addClause("b = ?", 2) gives "a = ? AND b = ?" with parameters [1, 2]. Nothing checks that the
 * number of placeholders matches the number of parameters. Both getters turn a null field into an
 * empty value, so callers never receive null.
 */
package com.belnerex.launchpad.core.models.utility;

import com.belnerex.junkdrawer.StringHelpers;

import java.util.ArrayList;

public class WhereClauseAndParameters
{
    /*
     * Fields
     */

    String clauses;
    ArrayList<Object> parameters;

    /*
     * Actions
     */

    public void addClause(String clause, Object... parameters)
    {
        // The clause text is appended before its parameters, so parameters stay in the same order
        // as their placeholders. A call with no varargs still creates the list.
        addClause(clause);

        if (this.parameters == null)
            this.parameters = new ArrayList<>();

        // Each vararg becomes a separate parameter. An array passed as the varargs is spread out
        // rather than added as one element.
        for (Object parameter : parameters)
            this.parameters.add(parameter);
    }

    public void addClause(String clause)
    {
        // A null or empty string counts as no clauses yet, so the first clause gets no leading "
        // AND ".
        if (StringHelpers.isEmpty(this.clauses))
            this.clauses = "";
        else
            this.clauses += " AND ";

        this.clauses += clause;
    }

    /*
     * Getters & Setters
     */

    public String getClauses()
    {
        if (this.clauses == null)
            this.clauses = "";

        return clauses;
    }

    public Object[] getParameters()
    {
        // If only the no-parameter addClause was used, this returns an empty array. toArray always
        // returns a new array, so writing into it does not change the stored list.
        if (this.parameters == null)
            this.parameters = new ArrayList<>();

        return this.parameters.toArray();
    }

    /*
     * Object
     */

    @Override
    public String toString()
    {
        return "WhereClauseAndParameters{" +
                "clauses='" + clauses + '\'' +
                ", parameters=" + parameters +
                '}';
    }
}
