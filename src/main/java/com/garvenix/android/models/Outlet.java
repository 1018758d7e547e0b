/*
 * Holds nine string fields of an outlet and round-trips them through a Parcel. writeToParcel
 * writes them in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order. The no-argument constructor leaves every field null, and writeString
 * and readString carry null through unchanged.
 */
package com.garvenix.android.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

/**
 * A merchant outlet from outlet/list. Passed between screens as the "parcel" extra.
 */
@Keep
public class Outlet implements Parcelable {

    private String outletId;
    private String photo;
    private String name;
    private String street;
    private String street2;
    private String city;
    private String state;
    private String postalCode;
    private String countryCode;

    public Outlet() {
    }

    public Outlet(String outletId, String photo, String name, String street, String street2, String city,
                  String state, String postalCode, String countryCode) {
        this.outletId = outletId;
        this.photo = photo;
        this.name = name;
        this.street = street;
        this.street2 = street2;
        this.city = city;
        this.state = state;
        this.postalCode = postalCode;
        this.countryCode = countryCode;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them.
     */
    protected Outlet(Parcel in) {
        outletId = in.readString();
        photo = in.readString();
        name = in.readString();
        street = in.readString();
        street2 = in.readString();
        city = in.readString();
        state = in.readString();
        postalCode = in.readString();
        countryCode = in.readString();
    }

    public String getOutletId() {
        return outletId;
    }

    public String getPhoto() {
        return photo;
    }

    public String getName() {
        return name;
    }

    public String getStreet() {
        return street;
    }

    public String getStreet2() {
        return street2;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Android finds this static field by the name CREATOR when rebuilding an Outlet, e.g. from
     * getParcelableExtra. newArray backs typed array reads.
     */
    public static final Creator<Outlet> CREATOR = new Creator<Outlet>() {
        @Override
        public Outlet createFromParcel(Parcel in) {
            return new Outlet(in);
        }

        @Override
        public Outlet[] newArray(int size) {
            return new Outlet[size];
        }
    };

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so there are no special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A field that is added or moved must change here and in the Parcel constructor together,
        // or every later field reads the wrong value. For example, swapping street and street2
        // here alone would show street2 as the street.
        dest.writeString(outletId);
        dest.writeString(photo);
        dest.writeString(name);
        dest.writeString(street);
        dest.writeString(street2);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(postalCode);
        dest.writeString(countryCode);
    }
}
