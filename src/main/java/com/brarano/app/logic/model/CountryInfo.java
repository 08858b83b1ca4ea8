/*
 * Read-only serializable record of a country, its calling code and short name; it has no setters,
 * so the fields get values only from outside ordinary calls, such as deserialization.
 */
package com.brarano.app.logic.model;

import java.io.Serializable;

/**
 * A country with its calling code.
 */
public class CountryInfo implements Serializable {

    private static final long serialVersionUID = 3114470930180562411L;

    private String country;
    private String code;
    private String shortName;

    public String getCountry() {
        return country;
    }

    public String getCode() {
        return code;
    }

    public String getShortName() {
        return shortName;
    }
}
