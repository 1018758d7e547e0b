package com.garvenix.android.countrycodeinfo;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.garvenix.android.models.CountryModel;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

/**
 * Looks countries up by dialling code or ISO code, using libphonenumber's region data and the
 * platform's country names.
 */
public class CountryCodeInfoController {

    private Context context;
    private PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();

    public CountryCodeInfoController(Context context) {
        this.context = context;
    }

    /**
     * The device's country: the SIM's, else the network's, else the default locale's.
     */
    public CountryModel getUserCountryCode() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSystemService may give null, so both lookups check for it.
        String iso = telephonyManager != null ? telephonyManager.getSimCountryIso() : null;
        if (TextUtils.isEmpty(iso) && telephonyManager != null)
            iso = telephonyManager.getNetworkCountryIso();
        // SIM and network codes come in lowercase; getData upper-cases them. An empty locale
        // country matches no supported region, so the result is null.
        if (TextUtils.isEmpty(iso))
            iso = Locale.getDefault().getCountry();
        return getData(iso);
    }

    /**
     * @param countryCode a dialling code without "+" (e.g. "44"), or an ISO alpha-2 code (e.g.
     *                    "GB")
     * @return the country, or null when the code matches none
     */
    public CountryModel getData(String countryCode) {
        String iso;
        // Up to three digits is a dialling code, e.g. "44" gives "GB", and a shared code such as
        // "1" gives its main region. Anything else is taken as an ISO code.
        if (countryCode.matches("\\d{1,3}"))
            iso = phoneNumberUtil.getRegionCodeForCountryCode(Integer.parseInt(countryCode));
        else
            iso = countryCode.toUpperCase(Locale.US);

        // Unknown codes give "ZZ" and non-geographic ones "001"; neither is a supported region.
        if (!phoneNumberUtil.getSupportedRegions().contains(iso))
            return null;

        // The name is in the device's default locale; the dialling code is derived again from the
        // region, e.g. "gb" gives "GB" and "44".
        return new CountryModel(new Locale("", iso).getDisplayCountry(),
                String.valueOf(phoneNumberUtil.getCountryCodeForRegion(iso)), iso);
    }
}
