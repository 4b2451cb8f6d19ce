/*
 * Holds a single nullable temperature value with a getter and setter.
 */
package com.belnerex.launchpad.core.models.utility;

public class Vote
{
    /*
     * Fields
     */

    Double temperature;

    /*
     * Getters & Setters
     */

    public Double getTemperature()
    {
        return temperature;
    }

    public void setTemperature(Double temperature)
    {
        this.temperature = temperature;
    }
}
