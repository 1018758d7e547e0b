/*
 * Holds one voucher record together with the outlet it belongs to, and lets it pass between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * same 24 values in exactly the same order, because a Parcel stores no field names. CREATOR is how
 * the platform rebuilds an object from that stream. Most values, including the status and points
 * fields, are kept as strings and passed through unchanged. isSelected is a plain boolean that
 * CreditUpgradeActivity sets when it restores an earlier pick.
 */
package com.garvenix.android.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public class Voucher implements Parcelable {

    private String voucherId;
    private String title;
    private String description;
    private String photo;
    private String validFrom;
    private String validTill;
    /**
     * requiredPoint is stored as text, but CreditUpgradeActivity runs Integer.parseInt on it, so
     * there it must hold a plain base-10 integer such as "60" or a NumberFormatException is
     * thrown.
     */
    private String requiredPoint;
    private String termsAndConditions;
    private String bookmark;
    /**
     * isSelected is the only primitive field. The long constructor never sets it, so it starts
     * false, and it travels through the parcel as a single byte.
     */
    private boolean isSelected;
    /**
     * isRedeemed, isPurchased and isExpired are strings, not booleans, and are copied through as
     * given; nothing in this class interprets their values.
     */
    private String isRedeemed;
    private String isPurchased;
    private String isExpired;
    private String purchaseId;

    private String outletId;
    private String outletPhoto;
    private String outletName;
    private String street;
    private String street2;
    private String city;
    private String state;
    private String postalCode;
    private String countryCode;
    /**
     * additionalProperties starts as an empty HashMap and has no getter or setter here; only the
     * Parcel constructor replaces it, with whatever map readValue returns.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public String getOutletId() {
        return outletId;
    }

    public void setOutletId(String outletId) {
        this.outletId = outletId;
    }

    public String getOutletPhoto() {
        return outletPhoto;
    }

    public void setOutletPhoto(String outletPhoto) {
        this.outletPhoto = outletPhoto;
    }

    public String getOutletName() {
        return outletName;
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreet2() {
        return street2;
    }

    public void setStreet2(String street2) {
        this.street2 = street2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }


    /**
     * Leaves every string null and isSelected false, for callers that fill the object through
     * setters.
     */
    public Voucher() {
    }

    /**
     * Rebuilds an object from a parcel written by writeToParcel, reading the values in the same
     * order; adding, removing or reordering a read without the matching write shifts every later
     * field. The platform reaches it through CREATOR.
     */
    protected Voucher(Parcel in) {
        voucherId = in.readString();
        title = in.readString();
        description = in.readString();
        photo = in.readString();
        validFrom = in.readString();
        validTill = in.readString();
        requiredPoint = in.readString();
        termsAndConditions = in.readString();
        bookmark = in.readString();
        // The boolean comes back from one byte: any non-zero value is true, matching the 1 or 0
        // that writeToParcel writes.
        isSelected = in.readByte() != 0;
        isRedeemed = in.readString();
        isPurchased = in.readString();
        isExpired = in.readString();
        purchaseId = in.readString();
        outletId = in.readString();
        outletPhoto = in.readString();
        outletName = in.readString();
        street = in.readString();
        street2 = in.readString();
        city = in.readString();
        state = in.readString();
        postalCode = in.readString();
        countryCode = in.readString();
        // readValue rebuilds the map that writeValue stored, using the class loader of Map to
        // resolve its entries; the unchecked cast relies on the last value written being that map.
        additionalProperties = (Map<String, Object>) in.readValue(Map.class.getClassLoader());
    }

    /**
     * In this parameter list isPurchased comes before isRedeemed, the reverse of the field and
     * parcel order, so callers must pass them in this position. isSelected stays false and
     * additionalProperties stays empty.
     */
    public Voucher(String voucherId, String title, String description, String photo, String validFrom, String validTill, String requiredPoint,
                   String termsAndConditions, String bookmark, String isPurchased,
                   String isRedeemed, String isExpired, String purchaseId,

                   String outletId, String outletPhoto, String outletName, String street, String street2, String city,
                   String state, String postalCode, String countryCode
    ) {
        this.voucherId = voucherId;
        this.title = title;
        this.description = description;
        this.photo = photo;
        this.validFrom = validFrom;
        this.validTill = validTill;
        this.requiredPoint = requiredPoint;
        this.termsAndConditions = termsAndConditions;
        this.bookmark = bookmark;
        this.isPurchased = isPurchased;
        this.isRedeemed = isRedeemed;
        this.isExpired = isExpired;
        this.purchaseId = purchaseId;

        this.outletId = outletId;
        this.outletPhoto = outletPhoto;
        this.outletName = outletName;
        this.street = street;
        this.street2 = street2;
        this.city = city;
        this.state = state;
        this.postalCode = postalCode;
        this.countryCode = countryCode;

    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public void setPurchaseId(String purchaseId) {
        this.purchaseId = purchaseId;
    }

    public String getIsPurchased() {
        return isPurchased;
    }

    public void setIsPurchased(String isPurchased) {
        this.isPurchased = isPurchased;
    }

    public String getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(String isExpired) {
        this.isExpired = isExpired;
    }

    public String getIsRedeemed() {
        return isRedeemed;
    }

    public void setIsRedeemed(String isRedeemed) {
        this.isRedeemed = isRedeemed;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public String getValidTill() {
        return validTill;
    }

    public void setValidTill(String validTill) {
        this.validTill = validTill;
    }

    public String getRequiredPoint() {
        return requiredPoint;
    }

    public void setRequiredPoint(String requiredPoint) {
        this.requiredPoint = requiredPoint;
    }

    public String getTermsAndConditions() {
        return termsAndConditions;
    }

    public void setTermsAndConditions(String termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    public String getBookmark() {
        return bookmark;
    }

    public void setBookmark(String bookmark) {
        this.bookmark = bookmark;
    }

    /**
     * The Parcelable contract requires this static factory under exactly this name.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of nulls
     * of the requested size.
     */
    public static final Creator<Voucher> CREATOR = new Creator<Voucher>() {
        @Override
        public Voucher createFromParcel(Parcel in) {
            return new Voucher(in);
        }

        @Override
        public Voucher[] newArray(int size) {
            return new Voucher[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes values in the order the Parcel constructor reads them. writeString accepts null,
        // and the reader gets null back.
        dest.writeString(voucherId);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(photo);
        dest.writeString(validFrom);
        dest.writeString(validTill);
        dest.writeString(requiredPoint);
        dest.writeString(termsAndConditions);
        dest.writeString(bookmark);
        // The flag goes out as byte 1 or 0, which the reader turns back into a boolean.
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(isRedeemed);
        dest.writeString(isPurchased);
        dest.writeString(isExpired);
        dest.writeString(purchaseId);
        dest.writeString(outletId);
        dest.writeString(outletPhoto);
        dest.writeString(outletName);
        dest.writeString(street);
        dest.writeString(street2);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(postalCode);
        dest.writeString(countryCode);
        // writeValue stores the map as a tagged value; every key and value in it must be a type
        // Parcel can write, or the call throws at runtime.
        dest.writeValue(additionalProperties);
    }
}
