/*
 * Lists sixty-one fixed identifiers, LogHotPluginSupport followed by PluginIdDefaultValue001 to
 * PluginIdDefaultValue060, each carrying a string equal to its own constant name. Because of that
 * equality, getValue() returns the same text as name(), and Enum.valueOf on a value returns its
 * constant, for example valueOf("PluginIdDefaultValue012") gives PluginIdDefaultValue012; the
 * match is exact and case-sensitive.
 */
package com.att.halox.common.bridge;

/**
 * Plugin ids and plugin class simple names known to the plugin runners.
 */
public enum PluginBridgeClassName {
    /**
     * Declared first, so its ordinal is 0 and values() lists it before every numbered id.
     */
    LogHotPluginSupport("LogHotPluginSupport"),
    /**
     * Each numbered id has an ordinal equal to its number: PluginIdDefaultValue001 is ordinal 1
     * and PluginIdDefaultValue060 is ordinal 60, so inserting or reordering constants shifts every
     * ordinal after the change.
     */
    PluginIdDefaultValue001("PluginIdDefaultValue001"),
    PluginIdDefaultValue002("PluginIdDefaultValue002"),
    PluginIdDefaultValue003("PluginIdDefaultValue003"),
    PluginIdDefaultValue004("PluginIdDefaultValue004"),
    PluginIdDefaultValue005("PluginIdDefaultValue005"),
    PluginIdDefaultValue006("PluginIdDefaultValue006"),
    PluginIdDefaultValue007("PluginIdDefaultValue007"),
    PluginIdDefaultValue008("PluginIdDefaultValue008"),
    /**
     * Three-digit zero padding makes text order match number order: "PluginIdDefaultValue009"
     * sorts before "PluginIdDefaultValue010", and since L sorts before P, sorting the values gives
     * the declaration order.
     */
    PluginIdDefaultValue009("PluginIdDefaultValue009"),
    PluginIdDefaultValue010("PluginIdDefaultValue010"),
    PluginIdDefaultValue011("PluginIdDefaultValue011"),
    PluginIdDefaultValue012("PluginIdDefaultValue012"),
    PluginIdDefaultValue013("PluginIdDefaultValue013"),
    PluginIdDefaultValue014("PluginIdDefaultValue014"),
    PluginIdDefaultValue015("PluginIdDefaultValue015"),
    PluginIdDefaultValue016("PluginIdDefaultValue016"),
    PluginIdDefaultValue017("PluginIdDefaultValue017"),
    PluginIdDefaultValue018("PluginIdDefaultValue018"),
    PluginIdDefaultValue019("PluginIdDefaultValue019"),
    PluginIdDefaultValue020("PluginIdDefaultValue020"),
    PluginIdDefaultValue021("PluginIdDefaultValue021"),
    PluginIdDefaultValue022("PluginIdDefaultValue022"),
    PluginIdDefaultValue023("PluginIdDefaultValue023"),
    PluginIdDefaultValue024("PluginIdDefaultValue024"),
    PluginIdDefaultValue025("PluginIdDefaultValue025"),
    PluginIdDefaultValue026("PluginIdDefaultValue026"),
    PluginIdDefaultValue027("PluginIdDefaultValue027"),
    PluginIdDefaultValue028("PluginIdDefaultValue028"),
    PluginIdDefaultValue029("PluginIdDefaultValue029"),
    PluginIdDefaultValue030("PluginIdDefaultValue030"),
    PluginIdDefaultValue031("PluginIdDefaultValue031"),
    PluginIdDefaultValue032("PluginIdDefaultValue032"),
    PluginIdDefaultValue033("PluginIdDefaultValue033"),
    PluginIdDefaultValue034("PluginIdDefaultValue034"),
    PluginIdDefaultValue035("PluginIdDefaultValue035"),
    PluginIdDefaultValue036("PluginIdDefaultValue036"),
    PluginIdDefaultValue037("PluginIdDefaultValue037"),
    PluginIdDefaultValue038("PluginIdDefaultValue038"),
    PluginIdDefaultValue039("PluginIdDefaultValue039"),
    PluginIdDefaultValue040("PluginIdDefaultValue040"),
    PluginIdDefaultValue041("PluginIdDefaultValue041"),
    PluginIdDefaultValue042("PluginIdDefaultValue042"),
    PluginIdDefaultValue043("PluginIdDefaultValue043"),
    PluginIdDefaultValue044("PluginIdDefaultValue044"),
    PluginIdDefaultValue045("PluginIdDefaultValue045"),
    PluginIdDefaultValue046("PluginIdDefaultValue046"),
    PluginIdDefaultValue047("PluginIdDefaultValue047"),
    PluginIdDefaultValue048("PluginIdDefaultValue048"),
    PluginIdDefaultValue049("PluginIdDefaultValue049"),
    PluginIdDefaultValue050("PluginIdDefaultValue050"),
    PluginIdDefaultValue051("PluginIdDefaultValue051"),
    PluginIdDefaultValue052("PluginIdDefaultValue052"),
    PluginIdDefaultValue053("PluginIdDefaultValue053"),
    PluginIdDefaultValue054("PluginIdDefaultValue054"),
    PluginIdDefaultValue055("PluginIdDefaultValue055"),
    PluginIdDefaultValue056("PluginIdDefaultValue056"),
    PluginIdDefaultValue057("PluginIdDefaultValue057"),
    PluginIdDefaultValue058("PluginIdDefaultValue058"),
    PluginIdDefaultValue059("PluginIdDefaultValue059"),
    PluginIdDefaultValue060("PluginIdDefaultValue060");

    /**
     * Final and set once by the constructor, so a constant's value is fixed for the life of the
     * process.
     */
    private final String value;

    /**
     * A new constant needs its own string here; nothing forces it to equal the name, so keep them
     * equal to preserve the valueOf lookup.
     */
    PluginBridgeClassName(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
