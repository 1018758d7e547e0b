/*
 * Round-trips one Voucher through an Android Parcel under Robolectric and checks that fields from
 * the middle and end of its constructor arguments come back equal, along with the selection flag
 * that is set after construction.
 */
package com.garvenix.android.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A voucher handed from a list to the detail screen comes out of its Parcel unchanged. */
@RunWith(RobolectricTestRunner.class)
public class VoucherTest {

    @Test
    public void survivesAParcelWithRedeemedAndPurchasedKeptApart() {
        // The purchased and redeemed values sit next to each other and are distinct, so reading
        // them back in the wrong order would fail the two asserts on them.
        Voucher voucher = new Voucher("9", "Dinner", "For two", "p.png", "2026-01-01", "2026-12-31", "120",
                "Terms", "1", "purchased", "redeemed", "0", "44",
                "3", "o.png", "Harbour Grill", "1 Quay", "", "Sydney", "NSW", "2000", "61");
        voucher.setSelected(true);

        Parcel parcel = Parcel.obtain();
        voucher.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so it is reset to zero before
        // createFromParcel reads the fields back.
        parcel.setDataPosition(0);
        Voucher copy = Voucher.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("120", copy.getRequiredPoint());
        assertEquals("purchased", copy.getIsPurchased());
        assertEquals("redeemed", copy.getIsRedeemed());
        assertEquals("44", copy.getPurchaseId());
        assertEquals("Harbour Grill", copy.getOutletName());
        assertEquals("61", copy.getCountryCode());
        assertTrue(copy.isSelected());
    }
}
