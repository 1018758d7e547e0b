/*
 * Holds string keys shared by code that puts and reads extras or broadcast identifiers. A value
 * must match exactly on both sides, and only the first group is declared final.
 */
package com.garvenix.android.utils;

public class IntentKeys {

    //Intent keys
    public static final String PARCEL = "parcel";
    public static final String PARCEL_LIST = "parcel_list";
    public static final String IK_RESULT = "result";
    public static final String IK_URI = "uri";
    public static final String OFFLINE = "offline";
    /**
     * The stored value differs from the field name, so code matching on the raw string must use
     * upgrade_guest_perk.
     */
    public static final String UPGRADE = "upgrade_guest_perk";
    public static final String MERCHANT_SELECTION = "merchant_selection";
    /**
     * From here on the fields are non-final statics, so any assignment at runtime changes the key
     * that every caller sees from then on.
     */
    public static String broadCastPointsUpdates = "broadcastPointsUpdates";
    public static String currentBalance="currentBalance";
    public static String redeemVoucherCreate="redeemVoucherCreate";
    public static String redeemedPoints="redeemedPoints";
    /**
     * The stored value is set_image rather than the field name, like several other keys below.
     */
    public static String broadCastImgLocal="set_image";
    public static String broadCastImgOnline="broadcastImg";
    public static String cropImage="cropImage";
    public static String realPath="realPath";
    public static String broadcastVoucher="broadcastVoucher";
    public static String bonusPoints="bonusPoints";
    public static String dollarsEarned="dollarsEarned";
    public static String voucherId="voucherId";
    public static String dollarsTransferred="dollarsTransferred";
    public static String totalPoints="totalPoints";

    public static String referGuest="referGuest";
    public static String bookmarks="bookmarks";
    public static String bookmarkCreate="bookmarkCreate";
    public static String bookmarkRemove="bookmarkRemove";
    public static String tableName="tableName";
    public static String delete="delete";
    public static String rewards="rewards";
    public static String purchased="purchased";
    public static String apiId="apiId";
    public static String home="home";
    public static String tagPosition="tagPosition";
    public static String totalDollars="totalDollars";
    public static String sTermsPolicy="sTermsPolicy";
    /**
     * The value drops the leading s of the field name.
     */
    public static String sPushNotification="pushNotification";
    /**
     * The value carries an extra Event suffix compared with the field name.
     */
    public static String broadcastRedeem="broadcastRedeemEvent";
    public static String points="points";
    public static String screenName="screenName";
    public static String shoppe="shoppe";
    public static String voucher="voucher";
    public static String catalogue="catalogue";
	public static String editProfile="editProfile";
}
