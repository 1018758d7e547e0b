package com.garvenix.android.models;

import android.support.annotation.Keep;

/**
 * One row of the referral dollars or points history. The no-argument instance is the list's
 * header placeholder.
 */
@Keep
public class Rewards {

    private String title;
    private String description;
    /**
     * Kept as the text it arrives in; nothing here parses it.
     */
    private String cDate;
    /**
     * The credit of a dollars row, or the point of a points row.
     */
    private String amount;
    /**
     * Empty for points rows.
     */
    private String currencyCode;

    /**
     * Every field stays null, so anything drawn from this instance must allow for that.
     */
    public Rewards() {
    }

    public Rewards(String title, String description, String cDate, String amount, String currencyCode) {
        this.title = title;
        this.description = description;
        this.cDate = cDate;
        this.amount = amount;
        this.currencyCode = currencyCode;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCDate() {
        return cDate;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
