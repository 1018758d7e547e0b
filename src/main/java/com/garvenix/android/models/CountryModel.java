package com.garvenix.android.models;

/**
 * A country as CountryCodeInfoController finds it: display name, dialling code without "+" and
 * ISO 3166 alpha-2 code.
 */
public class CountryModel {

    /**
     * Spelled as its getter; holds the platform display name in the default locale.
     */
    private String coutryName;
    private String dialingCode;
    private String isoCode;

    public CountryModel(String coutryName, String dialingCode, String isoCode) {
        this.coutryName = coutryName;
        this.dialingCode = dialingCode;
        this.isoCode = isoCode;
    }

    public String getCoutryName() {
        return coutryName;
    }

    public String getDialingCode() {
        return dialingCode;
    }

    public String getIsoCode() {
        return isoCode;
    }
}
